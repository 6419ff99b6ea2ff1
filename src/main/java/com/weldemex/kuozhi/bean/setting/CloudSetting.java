/*
 * SerializedName maps the JSON key sms_enabled onto smsEnabled when Gson parses it.
 */
package com.weldemex.kuozhi.bean.setting;

import com.google.gson.annotations.SerializedName;

/**
 * The school's cloud settings: whether SMS is on.
 */
public class CloudSetting {
    @SerializedName("sms_enabled")
    public boolean smsEnabled;
}
