/*
 * Reads and writes what the device keeps about schools: the school the app points at, the schools
 * used before, the cached discover data, and the per-host splash and IM flags.
 */
package com.weldemex.kuozhi.module.school.dao.file;

import android.content.Context;

import com.weldemex.kuozhi.bean.school.SchoolHistory;
import com.weldemex.kuozhi.bean.school.SchoolInfo;
import com.weldemex.kuozhi.bean.school.SiteInfo;

import java.util.List;

/**
 * The current school, the schools entered before, and a few per-school markers.
 */
public interface ISchoolSharedPref {
    SchoolInfo getCurrentSchool();

    void saveCurrentSiteInfo(SiteInfo siteInfo);

    List<SchoolHistory> getSchoolHistories();

    void saveSchoolHistory(SchoolHistory schoolHistory);

    void saveApiToken(Context context, String apiToken);

    void saveDiscoverDataToCache(String data);

    String getDiscoverDataToCache();

    /**
     * Splash markers are looked up by school host, so each host is checked on its own.
     */
    boolean isSplashExist(Context context, String schoolHost);

    void saveSplash(Context context, String schoolHost);

    boolean getEnableIMValue();

    void setEnableIMValue(boolean enableIMValue);
}
