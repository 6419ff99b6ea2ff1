/*
 * Passes every request on and returns the response untouched, logging the method, URL and status
 * whenever the status is 400 or above. Requests that fail with an exception never reach the log
 * line.
 */
package com.weldemex.kuozhi.util.http.interceptor;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs each API request that the server answers with an error status.
 */
public class ApiErrorCollectInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() >= 400) {
            LogUtils.e("接口错误 " + response.code() + ": " + response.request().method() + " " + response.request().url());
        }
        return response;
    }
}
