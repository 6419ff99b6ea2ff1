/*
 * An OkHttp interceptor that, after each response, keeps only the name=value part of every
 * Set-Cookie header and stores the set under the request's host, in the file AddCookiesInterceptor
 * reads.
 */
package com.weldemex.kuozhi.util.http.interceptor;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.peldedex.cda.WeldemexApp;

/**
 * Keeps the cookies that a response sets, per host, in place of those kept before.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        // A response without Set-Cookie leaves the stored set as it was.
        if (!setCookies.isEmpty()) {
            HashSet<String> cookies = new HashSet<>();
            for (String setCookie : setCookies) {
                // For example, sid=abc; Path=/; HttpOnly is kept as sid=abc, and the expiry and
                // path attributes are dropped.
                cookies.add(setCookie.split(";")[0]);
            }
            WeldemexApp.app.getSharedPreferences(AddCookiesInterceptor.XML_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putStringSet(chain.request().url().host(), cookies)
                    .apply();
        }
        return response;
    }
}
