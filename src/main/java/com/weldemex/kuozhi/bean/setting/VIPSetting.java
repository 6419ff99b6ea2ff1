/*
 * Parsed from the vip key of the settings object at start-up; Lombok generates the accessors.
 */
package com.weldemex.kuozhi.bean.setting;

import lombok.Data;

/**
 * The school's VIP setting: whether VIP is on, and whether prices are shown per "month" or per
 * year.
 */
@Data
public class VIPSetting {
    private boolean enabled;
    private String buyType;
}
