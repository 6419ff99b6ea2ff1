package com.weldemex.kuozhi.module.plugin.dao.api;

import com.weldemex.kuozhi.bean.plugin.VipLevel;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

public interface PluginAPI {
    @GET("plugins/vip/vip_levels/{id}")
    Observable<VipLevel> getVipLevel(@Path("id") int id);
}
