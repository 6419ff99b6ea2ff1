/*
 * Builds Retrofit instances for the app's API from one static Retrofit.Builder, one disk cache and
 * one header interceptor, all held in static fields. Each getInstance call stores a new
 * RequestInterceptor, then points the shared builder at a base URL and a fresh OkHttpClient from
 * getClient. getClient reads that interceptor, so it must be set before getClient runs. Whichever
 * overload first creates the builder fixes its converters for every later call.
 */
package com.weldemex.kuozhi.util.http;

import android.os.Build;
import android.text.TextUtils;

import com.weldemex.kuozhi.bean.study.goods.Specs;
import com.weldemex.kuozhi.util.http.interceptor.AddCookiesInterceptor;
import com.weldemex.kuozhi.util.http.interceptor.ApiErrorCollectInterceptor;
import com.weldemex.kuozhi.util.http.interceptor.ApiSignInterceptor;
import com.weldemex.kuozhi.util.http.interceptor.NetWorkCacheInterceptor;
import com.weldemex.kuozhi.util.http.interceptor.ReceivedCookiesInterceptor;
import com.weldemex.kuozhi.util.http.interceptor.RequestInterceptor;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.peldedex.cda.WeldemexApp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Shared by both overloads and reconfigured by every getInstance call before build().
     */
    private static Retrofit.Builder retrofitBuilder;
    private static Cache mCache;
    private static RequestInterceptor mRequestInterceptor;

    public static Retrofit getInstance(Map<String, String> header, boolean followRedirects) {
        // Double-checked creation; this overload adds only the Gson converter.
        if (retrofitBuilder == null) {
            synchronized (RetrofitClient.class) {
                if (retrofitBuilder == null) {
                    retrofitBuilder = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create(createErrorTypeGson()))
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
                }
            }
        }
        // e.g. model "Pixel 5" and SDK "30" give "Pixel 5 Android-kuozhi 30".
        String userAgentValue = String.format("%s%s%s",
            Build.MODEL == null ? "null " : Build.MODEL, " Android-kuozhi ", Build.VERSION.SDK);
        // Writes into the caller's map, so that map afterwards carries these two headers.
        header.put("Accept", "application/vnd.weldemex.v2+json");
        header.put("User-Agent", userAgentValue);
        mRequestInterceptor = new RequestInterceptor(header);
        retrofitBuilder
                .baseUrl(getBaseUrl())
                .client(getClient(followRedirects));
        return retrofitBuilder.build();
    }

    public static Retrofit getInstance(String baseUrl, Map<String, String> header, boolean followRedirects) {
        if (retrofitBuilder == null) {
            // Converters are tried in the order added, so ToStringConverterFactory is consulted
            // before Gson.
            retrofitBuilder = new Retrofit.Builder()
                    .addConverterFactory(ToStringConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(createErrorTypeGson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        }
        // A null header map keeps the interceptor from an earlier call.
        if (header != null) {
            mRequestInterceptor = new RequestInterceptor(header);
        }
        retrofitBuilder
                .baseUrl(baseUrl)
                .client(getClient(followRedirects));
        return retrofitBuilder.build();
    }

    private static OkHttpClient getClient(boolean followRedirects) {
        // The 10 MiB cache under the app cache directory is created once and shared by every
        // client built afterwards.
        if (mCache == null) {
            String cachePath = WeldemexApp.app.getCacheDir() + "/api_cache";
            mCache = new Cache(new File(cachePath), 10 * 1024 * 1024);
        }
        // Application interceptors run in the order added, starting with the header interceptor
        // and then signing; NetWorkCacheInterceptor is registered both as an application and as a
        // network interceptor.
        return new OkHttpClient.Builder()
                .followRedirects(followRedirects)
                .cache(mCache)
                .addInterceptor(mRequestInterceptor)
                .addInterceptor(new ApiSignInterceptor())
                .addInterceptor(new AddCookiesInterceptor())
                .addInterceptor(new ReceivedCookiesInterceptor())
                .addInterceptor(new NetWorkCacheInterceptor())
                .addInterceptor(new ApiErrorCollectInterceptor())
                .addNetworkInterceptor(new NetWorkCacheInterceptor())
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .eventListener(new SimpleEventListener())
                .build();
    }

    public static String getBaseUrl() {
        String baseUrl;
        // Falls back to a fixed demo host when the app or its host is not set.
        if (WeldemexApp.app != null && !TextUtils.isEmpty(WeldemexApp.app.host)) {
            baseUrl = WeldemexApp.app.host + "/api/";
        } else {
            baseUrl = "http://demo.example/api/";
        }
        return baseUrl;
    }

    /**
     * 反序列化时跳过带有 @Expose(deserialize = false) 且类型为 Specs.Service[] 的字段
     */
    public static Gson createErrorTypeGson() {
        return new GsonBuilder().addDeserializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                final Expose annotation = f.getAnnotation(Expose.class);
                if (annotation != null) {
                    // Both conditions must hold; other fields, annotated or not, are deserialized
                    // normally.
                    return !annotation.deserialize() && f.getDeclaredType() == Specs.Service[].class;
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
    }


}
