/*
 * Small helpers for preparing the shared HttpUtils instance and normalising school URLs.
 */
package com.weldemex.kuozhi.util.http;

import android.text.TextUtils;

public class HttpHelper {

    public static HttpUtils createHttpInstance(String mUrl) {
        HttpUtils httpUtils = HttpUtils.getInstance();
        // An empty URL returns the shared instance unchanged.
        if (!TextUtils.isEmpty(mUrl)) {
            httpUtils
                    .setUrl(mUrl + "/api/")
                    .addTokenHeader("Accept", "application/vnd.weldemex.v2+json");
        }
        return httpUtils;
    }

    public static String completeWithHttp(String url) {
        // 拼接http协议
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return "http://" + url;
        } else {
            return url;
        }
    }
}
