/*
 * Adds a fixed set of headers to every request and replaces redirect responses. On a redirect it
 * calls /systeminfo?version=2 on a host and returns that response with its body swapped for the
 * Location value, or for the text "qrcode_exipred" when there is none.
 */
package com.weldemex.kuozhi.util.http.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestInterceptor implements Interceptor {
    private Map<String, String> mHeaderMaps;

    /**
     * The map must not be null, since intercept calls size() on it.
     */
    public RequestInterceptor(Map<String, String> headerMaps) {
        mHeaderMaps = headerMaps;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (mHeaderMaps.size() > 0) {
            for (Map.Entry<String, String> entry : mHeaderMaps.entrySet()) {
                // addHeader appends, so a header already on the request is kept alongside the new
                // value rather than replaced.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request finalRequest = builder.build();
        LogUtils.d("url: " + finalRequest.url().url().toString());
        Response response = chain.proceed(finalRequest);


        // isRedirect is true for codes 300, 301, 302, 303, 307 and 308.
        if (response.isRedirect()) { // 如果需要重定向
            // Closing releases the body; the header read next is still available.
            response.close();
            String location = response.header("location");
            if (!TextUtils.isEmpty(location)) {
                // 重定向
                URL url = new URL(location);
                // The follow-up goes to the host named in Location and reuses the builder, so the
                // added headers are sent again; only protocol and host are kept, so any port, path
                // and query are dropped.
                Response newResponse = chain.proceed(builder.url(url.getProtocol() + "://" + url.getHost() + "/systeminfo?version=2").build());
                // The caller sees the redirect target as body text, typed with the follow-up's
                // content type; the follow-up's own body is then closed.
                response = newResponse.newBuilder().body(ResponseBody.create(newResponse.body().contentType(), location)).build();
                newResponse.close();
            } else {
                // Without a Location, the host comes from the request that received the redirect.
                URL url = new URL(response.request().url().toString());
                Response newResponse = chain.proceed(builder.url(url.getProtocol() + "://" + url.getHost() + "/systeminfo?version=2").build());
                response = newResponse.newBuilder().body(ResponseBody.create(newResponse.body().contentType(), "qrcode_exipred")).build();
                newResponse.close();
            }
        }


        return response;
    }
}
