/*
 * Persists the currently selected school and a short history of visited schools in Android
 * SharedPreferences, along with a few per-school and app-wide flags. getCurrentSchool rebuilds a
 * SchoolInfo from the fields that saveCurrentSiteInfo wrote to the defaultSchool file, so a read
 * before any save yields empty strings. The history is kept as one JSON list in the EnterSchool
 * file, with the newest school first, and is rewritten on each save. Token and discover-cache
 * calls are handed straight to helper classes.
 */
package com.weldemex.kuozhi.module.school.dao.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldemex.kuozhi.bean.school.SchoolHistory;
import com.weldemex.kuozhi.bean.school.SchoolInfo;
import com.weldemex.kuozhi.bean.school.SiteInfo;
import com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.util.sharedprefs.SharedPrefsHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.GsonUtils;
import utils.Utils;

public class SchoolSharedPrefImpl implements ISchoolSharedPref {

    /**
     * Key for the IM chat flag in the config file, shared by getEnableIMValue and
     * setEnableIMValue.
     */
    public static final String IS_ENABLE_IMCHAT = "isEnableIMChat";

    @Override
    public SchoolInfo getCurrentSchool() {
        // Missing keys fall back to empty strings, and the stored url passes through
        // checkSchoolUrl before use. studyCenter is stored as JSON text and is parsed back into
        // its bean here.
        SharedPreferences currentSchool = Utils.getApp().getSharedPreferences("defaultSchool", Context.MODE_PRIVATE);
        return new SchoolInfo(new SiteInfo(currentSchool.getString("name", ""),
                checkSchoolUrl(currentSchool.getString("url", "")),
                currentSchool.getString("host", ""),
                currentSchool.getString("logo", ""),
                currentSchool.getString("version", "")),
                new SchoolInfo.MobileBean(currentSchool.getString("appDiscoveryVersion", ""),
                        GsonUtils.parseJson(currentSchool.getString("studyCenter", ""), SchoolInfo.StudyCenterBean.class)));
    }

    @Override
    public void saveCurrentSiteInfo(SiteInfo siteInfo) {
        SharedPreferences currentSchool = Utils.getApp().getSharedPreferences("defaultSchool", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = currentSchool.edit();
        edit.putString("name", siteInfo.name);
        edit.putString("url", siteInfo.url);
        edit.putString("host", siteInfo.host);
        edit.putString("logo", siteInfo.logo);
        edit.putString("version", siteInfo.version);
        edit.putString("appDiscoveryVersion", siteInfo.appDiscoveryVersion);
        // studyCenter is written only when present, so a null keeps the previously saved value for
        // the next getCurrentSchool.
        if (siteInfo.studyCenter != null) {
            edit.putString("studyCenter", GsonUtils.parseString(siteInfo.studyCenter));
        }
        edit.apply();
    }

    @Override
    public List<SchoolHistory> getSchoolHistories() {
        SharedPreferences history = Utils.getApp().getSharedPreferences("EnterSchool", Context.MODE_PRIVATE);
        String jsonStr = history.getString("enter_school", "");
        return GsonUtils.parseJson(jsonStr, new TypeToken<List<SchoolHistory>>() {
        });
    }

    @Override
    public void saveSchoolHistory(SchoolHistory schoolHistory) {
        SharedPreferences schoolPreferences = Utils.getApp().getSharedPreferences("EnterSchool", Context.MODE_PRIVATE);
        String enter_school = schoolPreferences.getString("enter_school", "");
        // The whole list is read, changed and written back as one JSON string; a null parse result
        // is replaced by an empty list so that the first save works.
        List<SchoolHistory> schoolHistories = GsonUtils.parseJson(enter_school, new TypeToken<List<SchoolHistory>>() {
        });
        if (schoolHistories == null) {
            schoolHistories = new ArrayList<>();
        }
        // Removes at most one earlier entry with the same host, because the loop stops at the
        // first match. The new entry's host is the receiver of equals, so it must not be null.
        Iterator<SchoolHistory> it = schoolHistories.iterator();
        while (it.hasNext()) {
            SchoolHistory history = it.next();
            if (schoolHistory.getSchoolhost().equals(history.getSchoolhost())) {
                it.remove();
                break;
            }
        }
        // Keeps the newest entry first with a cap of four. With [A, B, C, D] saved, adding a new E
        // gives [E, A, B, C, D] and index 4 (D) is dropped. Re-saving C gives [C, A, B, D] with
        // nothing dropped.
        schoolHistories.add(0, schoolHistory);
        // One removal is enough, because each save adds a single entry to a list this method
        // already kept at four or fewer.
        if (schoolHistories.size() > 4) {
            schoolHistories.remove(4);
        }
        SharedPreferences.Editor edit = schoolPreferences.edit();
        edit.putString("enter_school", GsonUtils.parseString(schoolHistories));
        edit.apply();
    }

    @Override
    public void saveApiToken(Context context, String apiToken) {
        ApiTokenUtils.saveApiToken(context, apiToken);
    }

    @Override
    public void saveDiscoverDataToCache(String data) {
        SharedPrefsHelper.saveDiscoverDataToCache(data);
    }

    @Override
    public String getDiscoverDataToCache() {
        return SharedPrefsHelper.getDiscoverDataToCache();
    }

    @Override
    public boolean isSplashExist(Context context, String schoolHost) {
        // Uses the passed context and the school_history file, keyed by school host. saveSplash
        // stores 1, so a host that was never saved reads 0 and this returns false.
        SharedPreferences preferences = context.getSharedPreferences("school_history", Context.MODE_PRIVATE);
        int splashValue = preferences.getInt(schoolHost, 0);
        return splashValue > 0;
    }

    @Override
    public void saveSplash(Context context, String schoolHost) {
        SharedPreferences preferences = context.getSharedPreferences("school_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(schoolHost, 1);
        editor.apply();
    }

    @Override
    public boolean getEnableIMValue() {
        SharedPreferences preferences = Utils.getApp().getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to true, so IM chat counts as enabled until setEnableIMValue stores false.
        return preferences.getBoolean(IS_ENABLE_IMCHAT, true);
    }

    @Override
    public void setEnableIMValue(boolean enableIMValue) {
        SharedPreferences pref = Utils.getApp().getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(IS_ENABLE_IMCHAT, enableIMValue);
        edit.apply();
    }

    private static String checkSchoolUrl(String url) {
        if (url.endsWith("mapi_v1")) {
            String substring = url.substring(0, url.length() - 1);
            return substring + "2";
        }
        return url;
    }
}
