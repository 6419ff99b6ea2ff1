/*
 * Wraps the Retrofit proxy of IAppAPI, so every method returns the proxy's Observable composed
 * with RxUtils.switch2Main; it implements the Retrofit interface itself and is used the same way.
 */
package com.weldemex.kuozhi.module.app.dao.api;

import com.weldemex.kuozhi.bean.app.AppUpdateInfo;
import com.weldemex.kuozhi.bean.app.QiqiuyunSearchSiteResultBean;
import com.weldemex.kuozhi.bean.app.http.ApiResponse;
import com.weldemex.kuozhi.util.RxUtils;
import com.weldemex.kuozhi.util.http.HttpUtils;

import java.util.Map;

import rx.Observable;

/**
 * Sends the app's requests to the current school's API; results arrive on the main thread.
 */
public class AppAPIImpl implements IAppAPI {

    /**
     * Calls createApi on every request rather than keeping a proxy, so each request is built from
     * HttpUtils' state at the moment it is made.
     */
    private IAppAPI api() {
        return HttpUtils.getInstance().createApi(IAppAPI.class);
    }

    @Override
    public Observable<Boolean> mobileRegisterInstalled(Map<String, String> params) {
        // As with any Retrofit Observable, nothing is sent until the caller subscribes.
        return api().mobileRegisterInstalled(params).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<AppUpdateInfo> checkUpdate(String url, Map<String, String> params) {
        return api().checkUpdate(url, params).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ApiResponse<QiqiuyunSearchSiteResultBean>> searchSchools(String keywords) {
        return api().searchSchools(keywords).compose(RxUtils.switch2Main());
    }
}
