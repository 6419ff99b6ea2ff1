/*
 * A contract for app-wide data: the three network methods match IAppAPI's signatures, and the rest
 * are get and set pairs over locally kept values.
 */
package com.weldemex.kuozhi.module.app.dao;

import com.weldemex.kuozhi.bean.app.AppUpdateInfo;
import com.weldemex.kuozhi.bean.app.QiqiuyunSearchSiteResultBean;
import com.weldemex.kuozhi.bean.app.http.ApiResponse;

import java.util.Map;

import rx.Observable;

/**
 * App-wide data: the app's network calls and its local settings.
 */
public interface IAppDao {
    Observable<Boolean> mobileRegisterInstalled(Map<String, String> params);

    Observable<AppUpdateInfo> checkUpdate(String url, Map<String, String> params);

    Observable<ApiResponse<QiqiuyunSearchSiteResultBean>> searchSchools(String keywords);

    /**
     * Getters and setters pair by name, e.g. getSplashValue with setSplashValue.
     */
    boolean getSplashValue();

    void setSplashValue(boolean showSplash);

    int getOfflineTypeValue();

    void setOfflineTypeValue(int type);

    boolean getDeviceRegisterValue();

    void setDeviceRegisterValue(boolean value);

    int getMsgSoundValue();

    void setMsgSoundValue(int value);

    int getMsgVibrateValue();

    void setMsgVibrateValue(int vibrate);

    int getMediaSpeedPlaybackValue();

    void setMediaSpeedPlaybackValue(int playback);

    /**
     * The proxy switch pairs save with get rather than set with get, but the pairing works the
     * same way.
     */
    void saveNetProxySwitch(boolean openSwitch);

    boolean getNetProxySwitch();
}
