/*
 * Forwards every call unchanged: the three network requests go to an IAppAPI, and the stored
 * settings go to IAppSharedPref objects. Splash, offline type, device registration, message sound,
 * message vibration and playback speed are served by mAppSetting, while the net proxy switch is
 * served by mAppSharedPref. Both are AppSharedPrefImpl instances with no instance fields, so they
 * read and write the same stored preferences. The constructor builds all collaborators itself, so
 * an instance is usable as soon as it is created.
 */
package com.weldemex.kuozhi.module.app.dao;

import com.weldemex.kuozhi.bean.app.AppUpdateInfo;
import com.weldemex.kuozhi.bean.app.QiqiuyunSearchSiteResultBean;
import com.weldemex.kuozhi.bean.app.http.ApiResponse;
import com.weldemex.kuozhi.module.app.dao.api.AppAPIImpl;
import com.weldemex.kuozhi.module.app.dao.api.IAppAPI;
import com.weldemex.kuozhi.module.app.dao.file.AppSharedPrefImpl;
import com.weldemex.kuozhi.module.app.dao.file.IAppSharedPref;

import java.util.Map;

import rx.Observable;

public class AppDaoImpl implements IAppDao {
    private IAppAPI mAppAPI;
    private IAppSharedPref mAppSharedPref;
    /**
     * A second AppSharedPrefImpl; since that class keeps only static keys, values written through
     * it are also visible through mAppSharedPref.
     */
    private IAppSharedPref mAppSetting;

    public AppDaoImpl() {
        mAppAPI = new AppAPIImpl();
        mAppSharedPref = new AppSharedPrefImpl();
        mAppSetting = new AppSharedPrefImpl();
    }

    @Override
    public Observable<Boolean> mobileRegisterInstalled(Map<String, String> params) {
        return mAppAPI.mobileRegisterInstalled(params);
    }

    @Override
    public Observable<AppUpdateInfo> checkUpdate(String url, Map<String, String> params) {
        return mAppAPI.checkUpdate(url, params);
    }

    @Override
    public Observable<ApiResponse<QiqiuyunSearchSiteResultBean>> searchSchools(String keywords) {
        return mAppAPI.searchSchools(keywords);
    }

    @Override
    public boolean getSplashValue() {
        return mAppSetting.getSplashValue();
    }

    @Override
    public void setSplashValue(boolean showSplash) {
        mAppSetting.setSplashValue(showSplash);
    }

    @Override
    public int getOfflineTypeValue() {
        return mAppSetting.getOfflineTypeValue();
    }

    @Override
    public void setOfflineTypeValue(int type) {
        mAppSetting.setOfflineTypeValue(type);
    }

    @Override
    public boolean getDeviceRegisterValue() {
        return mAppSetting.getDeviceRegisterValue();
    }

    @Override
    public void setDeviceRegisterValue(boolean value) {
        mAppSetting.setDeviceRegisterValue(value);
    }

    @Override
    public int getMsgSoundValue() {
        return mAppSetting.getMsgSoundValue();
    }

    @Override
    public void setMsgSoundValue(int value) {
        mAppSetting.setMsgSoundValue(value);
    }

    @Override
    public int getMsgVibrateValue() {
        return mAppSetting.getMsgVibrateValue();
    }

    @Override
    public void setMsgVibrateValue(int vibrate) {
        mAppSetting.setMsgVibrateValue(vibrate);
    }

    @Override
    public int getMediaSpeedPlaybackValue() {
        return mAppSetting.getMediaSpeedPlaybackValue();
    }

    @Override
    public void setMediaSpeedPlaybackValue(int playback) {
        mAppSetting.setMediaSpeedPlaybackValue(playback);
    }

    /**
     * Only the proxy switch goes through mAppSharedPref, and its storage is a different file from
     * the "config" file the other settings use.
     */
    @Override
    public void saveNetProxySwitch(boolean openSwitch) {
        mAppSharedPref.saveNetProxySwitch(openSwitch);
    }

    @Override
    public boolean getNetProxySwitch() {
        return mAppSharedPref.getNetProxySwitch();
    }
}
