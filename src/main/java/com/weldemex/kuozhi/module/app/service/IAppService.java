/*
 * Declares the app-level operations callers use: network calls returned as RxJava Observables, and
 * stored settings exposed as boolean toggles or raw int codes.
 */
package com.weldemex.kuozhi.module.app.service;

import com.weldemex.kuozhi.bean.app.AppUpdateInfo;
import com.weldemex.kuozhi.bean.app.QiqiuyunSearchSiteResultBean;
import com.weldemex.kuozhi.bean.app.http.ApiResponse;

import java.util.Map;

import rx.Observable;

public interface IAppService {
    Observable<Boolean> mobileRegisterInstalled(Map<String, String> params);

    /**
     * Sends the school url, os, os version and model as parameters to the given url.
     */
    Observable<AppUpdateInfo> checkUpdate(String url, String currentSchoolUrl, String os,
                                          String osVersion, String model);

    /**
     * Goes through the same request path as checkUpdate, with an eight-field parameter set built
     * from these arguments.
     */
    Observable<AppUpdateInfo> upgrade(String url, String version, String versionCode, String sourceUrl,
                                      String os, String osVersion, String uuid,
                                      String currentSchoolName, String currentSchoolUrl);

    /**
     * Sends a caller-built parameter map as is.
     */
    Observable<AppUpdateInfo> upgrade(String url, Map<String, String> params);

    Observable<ApiResponse<QiqiuyunSearchSiteResultBean>> searchSchools(String keywords);

    /**
     * 启动页
     */
    boolean isSplashed();

    /**
     * Marks the splash as done, which makes isSplashed return false from then on.
     */
    void setSplashed();

    /**
     * 使用移动网络观看视频
     */
    boolean isWatchVideoByGPRSEnabled();

    void enableWatchVideoByGPRS();

    void disableWatchVideoByGPRS();

    /**
     * 是否已经注册设备
     */
    boolean isDeviceRegistered();

    /**
     * 设置已经注册设备
     */
    void setDeviceRegistered();

    /**
     * 消息声音
     */
    boolean isMsgSoundEnabled();

    void enableMsgSound();

    void disableMsgSound();

    int getMsgSoundValue();

    boolean isMsgVibrateEnabled();

    void enableMsgVibrate();

    void disableMsgVibrate();

    int getMsgVibrateValue();

    /**
     * 支持变速播放
     */
    int getSupportMediaSpeedPlaybackValue();

    boolean isSupportMediaSpeedPlayback();

    void enableMediaSpeedPlayback();

    void disableMediaSpeedPlayback();

    /**
     * True only for non-debug builds with the net proxy switch on.
     */
    boolean isOpenNetProxyCheck();
    /**
     * 记录网络代理开关
     * */
    void saveNetProxySwitch(boolean openSwitch);
    /**
     * 拿到网络代理开关值
     * */
    boolean getNetProxySwitch();
}
