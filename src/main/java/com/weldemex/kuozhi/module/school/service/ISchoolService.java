/*
 * Gives the current school's version and saved settings from the device, and its API sign data and
 * plugin switches from the server as Observables.
 */
package com.weldemex.kuozhi.module.school.service;

import com.weldemex.kuozhi.bean.school.ApiSign;
import com.weldemex.kuozhi.bean.school.ApiSignConfig;

import java.util.HashMap;

import rx.Observable;

public interface ISchoolService {
    /**
     * The current school's server version, "" when no school is saved.
     */
    String getSchoolVersion();

    Observable<ApiSignConfig> getApiSignConfig();

    Observable<ApiSign> getApiSign();

    /**
     * The saved school setting of that type, or null when none was saved.
     */
    <T> T getSetting(Class<T> type);

    /**
     * Each plugin's name and whether it is on.
     */
    Observable<HashMap<String, Boolean>> getPluginsEnabled();
}
