/*
 * Names the app-setting preference file and its key for the network proxy switch.
 */
package com.weldemex.kuozhi.util.sharedprefs;

public interface SharedPrefsConstants {
    interface AppSetting {
        String XML_NAME = "app_setting";
        String NET_PROXY_SWITCH = "net_proxy_switch"; //代理开关
    }
}
