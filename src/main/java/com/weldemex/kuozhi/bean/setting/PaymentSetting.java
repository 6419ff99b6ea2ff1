/*
 * Parsed from the payment key of the settings object at start-up.
 */
package com.weldemex.kuozhi.bean.setting;

import lombok.Data;

/**
 * The school's payment settings: whether payment is on.
 */
@Data
public class PaymentSetting {
    private boolean enabled;
}
