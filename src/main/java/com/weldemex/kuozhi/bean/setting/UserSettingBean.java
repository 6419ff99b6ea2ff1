/*
 * Parsed from the user key of the settings object, with SerializedName mapping nickname_enabled
 * and avatar_alert.
 */
package com.weldemex.kuozhi.bean.setting;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The school's user settings: whether users may change their nickname, and whether they are asked
 * for an avatar.
 */
@Data
public class UserSettingBean {
    @SerializedName("nickname_enabled")
    private boolean nicknameEnabled;

    @SerializedName("avatar_alert")
    private String avatarAlert;

    /**
     * The defaults, for a school that sends no user settings.
     */
    public void init() {
        nicknameEnabled = false;
        avatarAlert = "none";
    }
}
