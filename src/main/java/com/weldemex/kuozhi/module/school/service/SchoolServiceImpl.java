/*
 * Answers school questions from two sources: the current school and the settings from the device's
 * preference stores, and the sign data and plugin switches from SchoolAPI. Each network call
 * builds its API through HttpUtils with the app's current token, and each local read makes a fresh
 * preference reader.
 */
package com.weldemex.kuozhi.module.school.service;

import com.weldemex.kuozhi.bean.school.ApiSign;
import com.weldemex.kuozhi.bean.school.ApiSignConfig;
import com.weldemex.kuozhi.bean.setting.CloudVideoSetting;
import com.weldemex.kuozhi.bean.setting.PaymentSetting;
import com.weldemex.kuozhi.bean.setting.UserSettingBean;
import com.weldemex.kuozhi.bean.setting.VIPSetting;
import com.weldemex.kuozhi.module.school.dao.api.SchoolAPI;
import com.weldemex.kuozhi.module.school.dao.file.SchoolSharedPrefImpl;
import com.weldemex.kuozhi.module.school.dao.file.SettingSharedPrefImpl;
import com.weldemex.kuozhi.util.RxUtils;
import com.weldemex.kuozhi.util.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.peldedex.cda.WeldemexApp;

import rx.Observable;

public class SchoolServiceImpl implements ISchoolService {
    /**
     * The key under which SettingSharedPrefImpl keeps each setting that it stores as JSON.
     */
    private static final Map<Class<?>, String> SETTING_KEYS = new HashMap<>();

    static {
        // getSetting(VIPSetting.class) looks up "vip_setting" and has SettingSharedPrefImpl read
        // that entry as a VIPSetting; a new setting type must be registered here before getSetting
        // can find its key.
        SETTING_KEYS.put(VIPSetting.class, "vip_setting");
        SETTING_KEYS.put(UserSettingBean.class, "user_setting");
        SETTING_KEYS.put(CloudVideoSetting.class, "cloud_video_setting");
        SETTING_KEYS.put(PaymentSetting.class, "payment_setting");
    }

    /**
     * The API is rebuilt on every call with WeldemexApp.app.token as it stands at that moment, so
     * a login or logout takes effect on the next request.
     */
    private SchoolAPI api() {
        return HttpUtils.getInstance().addTokenHeader(WeldemexApp.app.token).createApi(SchoolAPI.class);
    }

    @Override
    public String getSchoolVersion() {
        // Read again on each call from the saved current school's site info, so it follows a
        // school switch.
        return new SchoolSharedPrefImpl().getCurrentSchool().siteInfo.version;
    }

    @Override
    public Observable<ApiSignConfig> getApiSignConfig() {
        return api().getApiSignConfig().compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ApiSign> getApiSign() {
        return api().getApiSign().compose(RxUtils.switch2Main());
    }

    @Override
    public <T> T getSetting(Class<T> type) {
        return new SettingSharedPrefImpl().getSetting(SETTING_KEYS.get(type), type);
    }

    @Override
    public Observable<HashMap<String, Boolean>> getPluginsEnabled() {
        return api().getPluginsEnabled().compose(RxUtils.switch2Main());
    }
}
