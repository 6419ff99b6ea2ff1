/*
 * Parsed from the face key; enabled stays false when the face object lacks it.
 */
package com.weldemex.kuozhi.bean.setting;

import lombok.Data;

/**
 * The school's face recognition setting.
 */
@Data
public class FaceSetting {
    private boolean enabled;
}
