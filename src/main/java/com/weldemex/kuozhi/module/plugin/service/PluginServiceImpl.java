package com.weldemex.kuozhi.module.plugin.service;

import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.module.plugin.dao.api.PluginAPI;
import com.weldemex.kuozhi.util.RxUtils;
import com.weldemex.kuozhi.util.http.HttpUtils;

import rx.Observable;

public class PluginServiceImpl implements IPluginService {

    @Override
    public Observable<VipLevel> getVipLevel(int id, String token) {
        return HttpUtils.getInstance().addTokenHeader(token).createApi(PluginAPI.class).getVipLevel(id)
                .compose(RxUtils.switch2Main());
    }
}
