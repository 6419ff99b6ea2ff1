/*
 * An OkHttp interceptor that looks up the cookie set saved under the request's host name and sends
 * each entry as its own Cookie header. When nothing is saved, the request goes on unchanged.
 */
package com.weldemex.kuozhi.util.http.interceptor;

import android.content.Context;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.peldedex.cda.WeldemexApp;

/**
 * Sends the cookies that ReceivedCookiesInterceptor kept for the request's host.
 */
public class AddCookiesInterceptor implements Interceptor {
    /**
     * Package-private so that ReceivedCookiesInterceptor writes the same preference file this
     * class reads.
     */
    static final String XML_NAME = "cookies";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The key is the host alone, so different ports and schemes on one host share one set.
        Set<String> cookies = WeldemexApp.app.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE)
                .getStringSet(request.url().host(), null);
        if (cookies == null || cookies.isEmpty()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (String cookie : cookies) {
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
