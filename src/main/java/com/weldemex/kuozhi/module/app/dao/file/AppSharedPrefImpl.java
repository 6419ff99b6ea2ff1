/*
 * Stores app settings in Android SharedPreferences, one key per value, and returns a fixed default
 * whenever a key was never written. Five settings share the "config" file, the playback speed
 * value sits alone under "type" in "mediaSupportRate", and the net proxy switch goes through
 * SharedPrefsUtils with the file and key named in SharedPrefsConstants. The Context-based setters
 * use apply(), which updates the in-memory values at once so the next getter sees them, while the
 * disk write happens in the background.
 */
package com.weldemex.kuozhi.module.app.dao.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldemex.kuozhi.util.sharedprefs.SharedPrefsConstants;
import com.weldemex.kuozhi.util.sharedprefs.SharedPrefsUtils;

import org.peldedex.cda.WeldemexApp;

/**
 * Each call reopens its preference file by name, so nothing is cached in this class.
 */
public class AppSharedPrefImpl implements IAppSharedPref {
    /**
     * Keys in the "config" file; renaming one orphans values already stored under the old
     * spelling, so "registPublicDevice" must keep its current spelling.
     */
    private static final String SHOW_SPLASH = "showSplash";
    private static final String OFFLINE_TYPE = "offlineType";
    private static final String REGISTER_PUBLIC_DEVICE = "registPublicDevice";
    private static final String MSG_SOUND = "msgSound";
    private static final String MSG_VIBRATE = "msgVibrate";
    /**
     * Key used only in the "mediaSupportRate" file; no other value in this class is written there,
     * so the generic name cannot clash within that file.
     */
    private static final String TYPE = "type";

    @Override
    public boolean getSplashValue() {
        SharedPreferences sp = WeldemexApp.app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reports the splash flag as set until
        // setSplashValue(false) is stored.
        return sp.getBoolean(SHOW_SPLASH, true);
    }

    @Override
    public void setSplashValue(boolean showSplash) {
        SharedPreferences.Editor editor = WeldemexApp.app.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putBoolean(SHOW_SPLASH, showSplash);
        editor.apply();
    }

    @Override
    public int getOfflineTypeValue() {
        SharedPreferences sp = WeldemexApp.app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing has been saved.
        return sp.getInt(OFFLINE_TYPE, 0);
    }

    @Override
    public void setOfflineTypeValue(int type) {
        SharedPreferences.Editor editor = WeldemexApp.app.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putInt(OFFLINE_TYPE, type);
        editor.apply();
    }

    @Override
    public boolean getDeviceRegisterValue() {
        SharedPreferences sp = WeldemexApp.app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to false: a device counts as unregistered until true is stored.
        return sp.getBoolean(REGISTER_PUBLIC_DEVICE, false);
    }

    @Override
    public void setDeviceRegisterValue(boolean value) {
        SharedPreferences.Editor editor = WeldemexApp.app.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putBoolean(REGISTER_PUBLIC_DEVICE, value);
        editor.apply();
    }

    @Override
    public int getMsgSoundValue() {
        SharedPreferences sp = WeldemexApp.app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to 1, the same code the service treats as sound on.
        return sp.getInt(MSG_SOUND, 1);
    }

    @Override
    public void setMsgSoundValue(int value) {
        SharedPreferences.Editor editor = WeldemexApp.app.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putInt(MSG_SOUND, value);
        editor.apply();
    }

    @Override
    public int getMsgVibrateValue() {
        SharedPreferences sp = WeldemexApp.app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to 2, the code the service treats as vibration on; 0 is the off code it writes.
        return sp.getInt(MSG_VIBRATE, 2);
    }

    @Override
    public void setMsgVibrateValue(int value) {
        SharedPreferences.Editor editor = WeldemexApp.app.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putInt(MSG_VIBRATE, value);
        editor.apply();
    }

    @Override
    public int getMediaSpeedPlaybackValue() {
        // Reads a different file from the other int settings, so clearing "config" leaves this
        // value in place; defaults to 1.
        SharedPreferences sp = WeldemexApp.app.getSharedPreferences("mediaSupportRate", Context.MODE_PRIVATE);
        return sp.getInt(TYPE, 1);
    }

    @Override
    public void setMediaSpeedPlaybackValue(int value) {
        SharedPreferences.Editor editor = WeldemexApp.app.getSharedPreferences("mediaSupportRate", Context.MODE_PRIVATE).edit();
        editor.putInt(TYPE, value);
        editor.apply();
    }

    @Override
    public void saveNetProxySwitch(boolean openSwitch) {
        // Same edit, put, apply sequence as the other setters, but on the preferences
        // SharedPrefsUtils returns for the AppSetting file name.
        SharedPrefsUtils.getInstance(SharedPrefsConstants.AppSetting.XML_NAME)
                .edit()
                .putBoolean(SharedPrefsConstants.AppSetting.NET_PROXY_SWITCH, openSwitch)
                .apply();
    }

    @Override
    public boolean getNetProxySwitch() {
        // Defaults to true when the switch was never saved.
        return SharedPrefsUtils.getInstance(SharedPrefsConstants.AppSetting.XML_NAME)
                .getBoolean(SharedPrefsConstants.AppSetting.NET_PROXY_SWITCH, true);
    }
}
