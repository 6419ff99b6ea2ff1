/*
 * Parsed from the user_v3 key; user_terms_enabled already matches its JSON key, so it needs no
 * SerializedName.
 */
package com.weldemex.kuozhi.bean.setting;

import lombok.Data;

/**
 * The school's user settings, v3 API: the sign-up terms.
 */
public class UserSettingBean_v3 {
    public Auth auth;

    @Data
    public static class Auth {
        private boolean user_terms_enabled;
    }
}
