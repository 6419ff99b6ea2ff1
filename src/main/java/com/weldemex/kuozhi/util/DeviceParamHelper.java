/*
 * Collects device and app details into string maps for server requests: one for registration, one
 * for the IM service and one for upgrade checks. Each method reads fresh values from Build,
 * DeviceUtils, AppUtils and the WeldemexApp singleton on every call and returns a new map.
 */
package com.weldemex.kuozhi.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.peldedex.cda.WeldemexApp;

import utils.DeviceUtils;
import utils.RomUtils;
import utils.Utils;

public class DeviceParamHelper {
    public static HashMap<String, String> getRegisterPlatformInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        // Fills dm with the default display size in pixels, which is sent below as width x height,
        // for example 1080x2340.
        windowManager.getDefaultDisplay().getMetrics(dm);

        HashMap<String, String> registeration = new HashMap<>();
        // imei and deviceSn both carry the same DeviceUtils device id.
        registeration.put("imei", DeviceUtils.getDeviceId());
        registeration.put("deviceSn", DeviceUtils.getDeviceId());
        registeration.put("platform", "Android " + android.os.Build.MODEL);
        // Build.VERSION.SDK is the API level as a string, while Build.VERSION.RELEASE is the
        // Android version shown to users.
        registeration.put("version", android.os.Build.VERSION.SDK);
        registeration.put("screenresolution", dm.widthPixels + "x" + dm.heightPixels);
        registeration.put("kernel", Build.VERSION.RELEASE);
        return registeration;
    }


    public static HashMap<String, String> getIMPlatformInfo() {
        HashMap<String, String> registration = new HashMap<>();
        registration.put("deviceToken", DeviceUtils.getDeviceId());
        registration.put("deviceName", "Android " + android.os.Build.MODEL);
        registration.put("deviceVersion", android.os.Build.VERSION.SDK);
        registration.put("deviceKernel", android.os.Build.VERSION.RELEASE);
        return registration;
    }

    public static Map<String, String> getUpgradeParams() {
        Map<String, String> params = new HashMap<>();
        params.put("version", AppUtils.getAppVersionName());
        params.put("versionCode", AppUtils.getAppVersionCode() + "");
        // downloadSource is always sent empty, and schoolName and schoolUrl both carry
        // WeldemexApp.app.domain.
        params.put("downloadSource", "");
        params.put("clientOs", RomUtils.getName());
        params.put("clientOsVersion", android.os.Build.VERSION.RELEASE);
        params.put("clientUuid", DeviceUtils.getUUID());
        params.put("schoolName", WeldemexApp.app.domain);
        params.put("schoolUrl", WeldemexApp.app.domain);
        return params;
    }
}
