package com.weldemex.kuozhi.util.http.interceptor;

import android.text.TextUtils;

import com.weldemex.kuozhi.util.AppUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.peldedex.cda.WeldemexApp;

public class NetWorkCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cacheControl = request.cacheControl().toString();
        boolean isNet = AppUtil.isNetAvailable(WeldemexApp.app);
        // 没有网络时强制读缓存
        if (!isNet && !TextUtils.isEmpty(cacheControl)) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response originalResponse = chain.proceed(request);
        // No directives gives no-store; with directives, online responses get max-age=0 and
        // offline ones five days, 5*24*60*60 = 432000 seconds.
        String cacheControlStr = "no-store";
        if (!TextUtils.isEmpty(cacheControl)) {
            int maxAge = 0;
            if (!isNet) {
                // 缓存时间
                maxAge = 5 * 24 * 60 * 60;
            }
            cacheControlStr = "public, max-age=" + maxAge;
        }
        return originalResponse.newBuilder()
                .header("Cache-Control", cacheControlStr)
                .removeHeader("Pragma")
                .build();
    }
}
