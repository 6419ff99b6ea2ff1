/*
 * Declares getter and setter pairs for the locally stored app settings that AppDaoImpl reads and
 * writes; the int values are codes whose meaning the service layer assigns.
 */
package com.weldemex.kuozhi.module.app.dao.file;

public interface IAppSharedPref {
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

    void setMediaSpeedPlaybackValue(int value);
    /**
     * 记录网络代理开关
     */
    void saveNetProxySwitch(boolean openSwitch);
    /**
     * 拿到网络代理开关值, default true
     */
    boolean getNetProxySwitch();
}
