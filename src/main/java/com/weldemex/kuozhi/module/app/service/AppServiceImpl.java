/*
 * Wraps IAppDao with request assembly and setting semantics. Update checks build a parameter map
 * from separate strings and send it through the DAO's checkUpdate call, and both upgrade overloads
 * reuse that same call. Stored int settings are exposed as on/off toggles by comparing against
 * fixed codes: 1 for mobile-network video, message sound and playback speed, 2 for vibration. The
 * DAO made in the constructor is the only state.
 */
package com.weldemex.kuozhi.module.app.service;

import com.blankj.utilcode.util.AppUtils;
import com.weldemex.kuozhi.bean.app.AppUpdateInfo;
import com.weldemex.kuozhi.bean.app.QiqiuyunSearchSiteResultBean;
import com.weldemex.kuozhi.bean.app.http.ApiResponse;
import com.weldemex.kuozhi.module.app.dao.AppDaoImpl;
import com.weldemex.kuozhi.module.app.dao.IAppDao;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class AppServiceImpl implements IAppService {
    private IAppDao mAppDao;


    public AppServiceImpl() {
        mAppDao = new AppDaoImpl();
    }

    @Override
    public Observable<Boolean> mobileRegisterInstalled(Map<String, String> params) {
        return mAppDao.mobileRegisterInstalled(params);
    }

    @Override
    public Observable<AppUpdateInfo> checkUpdate(String url, String currentSchoolUrl, String os,
                                                 String osVersion, String model) {
        Map<String, String> params = new HashMap<>();
        // Keys are snake_case, while upgrade sends camelCase names such as schoolUrl; a null
        // argument is stored as a null value, which HashMap accepts.
        params.put("school_url", currentSchoolUrl);
        params.put("os", os);
        params.put("os_version", osVersion);
        params.put("model", model);
        return mAppDao.checkUpdate(url, params);
    }

    @Override
    public Observable<AppUpdateInfo> upgrade(String url, String version, String versionCode, String sourceUrl,
                                             String os, String osVersion, String uuid,
                                             String currentSchoolName, String currentSchoolUrl) {
        // Sends eight parameters through the same DAO checkUpdate call as checkUpdate above, so
        // only the url and keys differ between the two requests.
        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        params.put("versionCode", versionCode);
        params.put("downloadSource", sourceUrl);
        params.put("clientOs", os);
        params.put("clientOsVersion", osVersion);
        params.put("clientUuid", uuid);
        params.put("schoolName", currentSchoolName);
        params.put("schoolUrl", currentSchoolUrl);
        return mAppDao.checkUpdate(url, params);
    }

    @Override
    public Observable<AppUpdateInfo> upgrade(String url, Map<String, String> params) {
        // Passes the caller's map through with no keys added.
        return mAppDao.checkUpdate(url, params);
    }

    @Override
    public Observable<ApiResponse<QiqiuyunSearchSiteResultBean>> searchSchools(String keywords) {
        return mAppDao.searchSchools(keywords);
    }

    /**
     * 启动页
     */
    @Override
    public boolean isSplashed() {
        // The stored value starts true and setSplashed writes false, so this returns true only
        // until setSplashed has run once.
        return mAppDao.getSplashValue();
    }

    @Override
    public void setSplashed() {
        mAppDao.setSplashValue(false);
    }

    /**
     * 使用移动网络观看视频
     */
    @Override
    public boolean isWatchVideoByGPRSEnabled() {
        // Only the exact code 1 counts as enabled; the stored default of 0 leaves this off on a
        // fresh install.
        return 1 == mAppDao.getOfflineTypeValue();
    }

    @Override
    public void enableWatchVideoByGPRS() {
        mAppDao.setOfflineTypeValue(1);
    }

    @Override
    public void disableWatchVideoByGPRS() {
        mAppDao.setOfflineTypeValue(0);
    }

    @Override
    public boolean isDeviceRegistered() {
        return mAppDao.getDeviceRegisterValue();
    }

    @Override
    public void setDeviceRegistered() {
        mAppDao.setDeviceRegisterValue(true);
    }

    @Override
    public boolean isMsgSoundEnabled() {
        // Stored default is 1, so sound is on until disableMsgSound writes 0; any other stored
        // number reads as off.
        return 1 == mAppDao.getMsgSoundValue();
    }

    @Override
    public void enableMsgSound() {
        mAppDao.setMsgSoundValue(1);
    }

    @Override
    public void disableMsgSound() {
        mAppDao.setMsgSoundValue(0);
    }

    @Override
    public int getMsgSoundValue() {
        return mAppDao.getMsgSoundValue();
    }

    @Override
    public boolean isMsgVibrateEnabled() {
        // On means code 2, matching enableMsgVibrate and the stored default; the 0 from
        // disableMsgVibrate or any other number reads as off.
        return 2 == mAppDao.getMsgVibrateValue();
    }

    @Override
    public void enableMsgVibrate() {
        mAppDao.setMsgVibrateValue(2);
    }

    @Override
    public int getMsgVibrateValue() {
        return mAppDao.getMsgVibrateValue();
    }

    @Override
    public void disableMsgVibrate() {
        mAppDao.setMsgVibrateValue(0);
    }

    @Override
    public int getSupportMediaSpeedPlaybackValue() {
        return mAppDao.getMediaSpeedPlaybackValue();
    }

    @Override
    public boolean isSupportMediaSpeedPlayback() {
        // Here 1 is on and 2 is off, unlike the 1/0 pairs above; the stored default of 1 keeps it
        // on until disabled.
        return 1 == mAppDao.getMediaSpeedPlaybackValue();
    }

    @Override
    public void enableMediaSpeedPlayback() {
        mAppDao.setMediaSpeedPlaybackValue(1);
    }

    @Override
    public void disableMediaSpeedPlayback() {
        mAppDao.setMediaSpeedPlaybackValue(2);
    }

    @Override
    public void saveNetProxySwitch(boolean openSwitch) {
        mAppDao.saveNetProxySwitch(openSwitch);
    }

    @Override
    public boolean getNetProxySwitch() {
        return mAppDao.getNetProxySwitch();
    }

    @Override
    public boolean isOpenNetProxyCheck() {
        // A debug build always gets false whatever the switch says; otherwise the saved switch
        // decides, and it defaults to true.
        return !AppUtils.isAppDebug() && getNetProxySwitch();
    }
}
