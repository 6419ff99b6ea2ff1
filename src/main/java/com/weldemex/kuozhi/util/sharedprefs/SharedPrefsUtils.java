/*
 * Hands out one SharedPreferences per file name, kept in a static map and opened through
 * Utils.getApp(). A null or empty name maps to "spUtils". The mode counts only when a name is
 * first opened; later calls with another mode get the existing instance.
 */
package com.weldemex.kuozhi.util.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPrefsUtils {

    private SharedPreferences sp;

    public static SharedPreferences getInstance() {
        return getInstance("", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getInstance(int mode) {
        return getInstance("", mode);
    }

    public static SharedPreferences getInstance(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getInstance(String spName, int mode) {
        if (TextUtils.isEmpty(spName)) {
            spName = "spUtils";
        }
        // Unlocked lookup first, then a recheck while holding the SPUtils.class lock, so two
        // threads asking for a new name create only one wrapper.
        SharedPrefsUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            synchronized (SPUtils.class) {
                spUtils = SP_UTILS_MAP.get(spName);
                if (spUtils == null) {
                    spUtils = new SharedPrefsUtils(spName, mode);
                    SP_UTILS_MAP.put(spName, spUtils);
                }
            }
        }
        return spUtils.sp;
    }

    /**
     * ConcurrentHashMap lets the unlocked get see entries put by other threads.
     */
    private static final Map<String, SharedPrefsUtils> SP_UTILS_MAP = new ConcurrentHashMap<>();


    private SharedPrefsUtils(String spName, int mode) {
        sp = Utils.getApp().getSharedPreferences(spName, mode);
    }


}
