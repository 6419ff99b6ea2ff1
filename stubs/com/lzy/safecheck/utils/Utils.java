/*
 * Needs a host and a port other than -1.
 */
package com.lzy.safecheck.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the safe-check library's Utils (not served). isWifiProxy tells whether an HTTP
 * proxy is set, as Android sets one for a Wi-Fi network: the http.proxyHost and http.proxyPort
 * system properties.
 */
public class Utils {
    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }
}
