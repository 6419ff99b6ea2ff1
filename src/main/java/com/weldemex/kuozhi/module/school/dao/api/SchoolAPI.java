/*
 * Retrofit declarations for a school's public data; getSettings returns raw JSON, which
 * StartActivity.saveSettings splits by key.
 */
package com.weldemex.kuozhi.module.school.dao.api;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.bean.school.ApiSign;
import com.weldemex.kuozhi.bean.school.ApiSignConfig;
import com.weldemex.kuozhi.bean.school.SiteInfo;

import java.util.HashMap;

import retrofit2.http.GET;
import rx.Observable;

/**
 * The school's site info, settings (one object, a key per kind of setting), API signing and
 * enabled plugins.
 */
public interface SchoolAPI {
    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * in the base address, while the other paths stay relative to it.
     */
    @GET("/systeminfo?version=2")
    Observable<SiteInfo> getSiteInfo();

    @GET("settings")
    Observable<JsonObject> getSettings();

    @GET("settings/api_security")
    Observable<ApiSignConfig> getApiSignConfig();

    @GET("security_sign")
    Observable<ApiSign> getApiSign();

    @GET("plugins/enabled")
    Observable<HashMap<String, Boolean>> getPluginsEnabled();
}
