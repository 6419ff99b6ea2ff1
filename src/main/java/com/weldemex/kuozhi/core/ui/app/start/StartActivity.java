/*
 * Runs onCreate, then startAnim, then startSplash once the fade ends, so no request starts before
 * the screen is visible. The layout comes from the subclass's binding type by reflection; the
 * settings request waits for the site info answer; and the last step passes through
 * ApiSignHelper.check before DefaultPageActivity replaces this screen.
 */
package com.weldemex.kuozhi.core.ui.app.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.bean.setting.ClassroomSetting;
import com.weldemex.kuozhi.bean.setting.CloudSetting;
import com.weldemex.kuozhi.bean.setting.CloudVideoSetting;
import com.weldemex.kuozhi.bean.setting.CourseSetting;
import com.weldemex.kuozhi.bean.setting.FaceSetting;
import com.weldemex.kuozhi.bean.setting.PaymentSetting;
import com.weldemex.kuozhi.bean.setting.UserSettingBean;
import com.weldemex.kuozhi.bean.setting.UserSettingBean_v3;
import com.weldemex.kuozhi.bean.setting.VIPSetting;
import com.weldemex.kuozhi.module.school.dao.api.SchoolAPI;
import com.weldemex.kuozhi.module.school.dao.file.ISettingSharedPref;
import com.weldemex.kuozhi.module.school.dao.file.SchoolSharedPrefImpl;
import com.weldemex.kuozhi.module.school.dao.file.SettingSharedPrefImpl;
import com.weldemex.kuozhi.ui.app.DefaultPageActivity;
import com.weldemex.kuozhi.util.RxUtils;
import com.weldemex.kuozhi.util.http.ApiSignHelper;
import com.weldemex.kuozhi.util.http.BaseSubscriber;
import com.weldemex.kuozhi.util.http.HttpUtils;

import java.lang.reflect.ParameterizedType;

import utils.GsonUtils;

/**
 * Start screen. Shows the binding of its type argument and plays a short fade-in; startSplash
 * then brings the school's site info and settings, checks the API signing, and opens the main
 * page, whether the server answered or not.
 */
public class StartActivity<T extends ViewBinding> extends AppCompatActivity {
    /**
     * Null until onCreate has run createBinding.
     */
    protected T mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which needs the binding's root view.
        mBinding = createBinding();
        setContentView(mBinding.getRoot());
        startAnim();
    }

    @SuppressWarnings("unchecked")
    private T createBinding() {
        try {
            // The direct superclass of the running class must be StartActivity with a concrete
            // binding, e.g. class X extends StartActivity<FooBinding>, which makes index 0
            // FooBinding. With a plain class in between, the cast to ParameterizedType throws a
            // ClassCastException, which the catch below does not cover.
            Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // Calls the binding class's static inflate(LayoutInflater), hence the null receiver; a
            // class without that method throws NoSuchMethodException, which is wrapped below.
            return (T) type.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            // Any reflection failure stops the activity in onCreate, since the screen cannot be
            // shown without a binding.
            throw new IllegalStateException(e);
        }
    }

    protected void startAnim() {
        View root = mBinding.getRoot();
        // Starting fully transparent makes the 500 ms fade run from 0 to 1.
        root.setAlpha(0f);
        // A ViewPropertyAnimator starts by itself, and the end action runs startSplash on the main
        // thread after the fade.
        root.animate().alpha(1f).setDuration(500).withEndAction(this::startSplash);
    }

    protected void startSplash() {
        // One SchoolAPI proxy serves both requests in the chain below.
        SchoolAPI schoolAPI = HttpUtils.getInstance().createApi(SchoolAPI.class);
        // flatMap issues getSettings only after getSiteInfo emits, so the site info is saved
        // first, and if that request fails no settings are fetched or saved; saveSettings runs
        // upstream of switch2Main.
        schoolAPI.getSiteInfo()
                .doOnNext(siteInfo -> new SchoolSharedPrefImpl().saveCurrentSiteInfo(siteInfo))
                .flatMap(siteInfo -> schoolAPI.getSettings())
                .doOnNext(this::saveSettings)
                .compose(RxUtils.switch2Main())
                .subscribe(new BaseSubscriber<JsonObject>() {
                    @Override
                    public void onFinish() {
                        // openMainPage ignores the callback's argument, so the main page opens
                        // whatever the check reports.
                        ApiSignHelper.check(checked -> openMainPage());
                    }
                });
    }

    /**
     * Each key is read on its own, and a key missing from the response passes null to its save
     * method; a response with only course and vip saves two parsed objects and seven nulls.
     */
    private void saveSettings(JsonObject settings) {
        ISettingSharedPref settingSharedPref = new SettingSharedPrefImpl();
        settingSharedPref.saveCourseSetting(setting(settings, "course", CourseSetting.class));
        settingSharedPref.saveClassroomSetting(setting(settings, "classroom", ClassroomSetting.class));
        settingSharedPref.saveUserSetting(setting(settings, "user", UserSettingBean.class));
        settingSharedPref.saveCloudVideoSetting(setting(settings, "cloud_video", CloudVideoSetting.class));
        settingSharedPref.savePaymentSetting(setting(settings, "payment", PaymentSetting.class));
        settingSharedPref.saveVipSetting(setting(settings, "vip", VIPSetting.class));
        settingSharedPref.saveFaceSetting(setting(settings, "face", FaceSetting.class));
        settingSharedPref.saveUserSettingBean_v3(setting(settings, "user_v3", UserSettingBean_v3.class));
        settingSharedPref.saveCloudSetting(setting(settings, "cloud", CloudSetting.class));
    }

    /**
     * Turns the sub-object back into JSON text and parses it as the given type, e.g.
     * settings.course becomes a CourseSetting. has() is also true for a key whose value is JSON
     * null, so such a key goes to the parser rather than to the null branch.
     */
    private static <S> S setting(JsonObject settings, String key, Class<S> type) {
        return settings.has(key) ? GsonUtils.parseJson(settings.get(key).toString(), type) : null;
    }

    private void openMainPage() {
        // finish() takes the start screen off the back stack, so pressing Back on the main page
        // does not return here.
        startActivity(new Intent(this, DefaultPageActivity.class));
        finish();
    }
}
