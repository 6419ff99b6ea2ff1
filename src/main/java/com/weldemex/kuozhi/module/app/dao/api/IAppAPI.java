/*
 * Retrofit declarations; paths without a leading slash resolve against the base address that
 * HttpUtils supplies.
 */
package com.weldemex.kuozhi.module.app.dao.api;

import com.weldemex.kuozhi.bean.app.AppUpdateInfo;
import com.weldemex.kuozhi.bean.app.QiqiuyunSearchSiteResultBean;
import com.weldemex.kuozhi.bean.app.http.ApiResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The app's own requests: registering the device with the school, asking an update server for a
 * newer version, and searching for schools.
 */
public interface IAppAPI {
    /**
     * FormUrlEncoded with FieldMap sends each map entry as a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("app/devices")
    Observable<Boolean> mobileRegisterInstalled(@FieldMap Map<String, String> params);

    /**
     * Url replaces the base address with the given one, and QueryMap appends each entry, e.g. {v:
     * 2} adds ?v=2.
     */
    @GET
    Observable<AppUpdateInfo> checkUpdate(@Url String url, @QueryMap Map<String, String> params);

    /**
     * keywords becomes a query parameter, e.g. schools/search?keywords=art.
     */
    @GET("schools/search")
    Observable<ApiResponse<QiqiuyunSearchSiteResultBean>> searchSchools(@Query("keywords") String keywords);
}
