package com.weldemex.kuozhi.module.plugin.service;

import com.weldemex.kuozhi.bean.plugin.VipLevel;

import rx.Observable;

public interface IPluginService {
    Observable<VipLevel> getVipLevel(int id, String token);
}
