/*
 * Stores school setting beans and answers the app's display and config questions from them. Course
 * and classroom flags are written as strings into their own preference files. The isShow methods
 * read them back, treating only the exact string 1 as true and a missing key as 1. Other beans go
 * into the School_Setting file, mostly as JSON that getSetting and getPaymentSetting parse back
 * with Gson, while a few flags are stored as plain booleans or strings. Player settings and the
 * policy-consent flag live in the MMKV store with id Config, and the two integer counters each use
 * their own small preference file.
 */
package com.weldemex.kuozhi.module.school.dao.file;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.bean.setting.ClassroomSetting;
import com.weldemex.kuozhi.bean.setting.CloudSetting;
import com.weldemex.kuozhi.bean.setting.CloudVideoSetting;
import com.weldemex.kuozhi.bean.setting.CourseSetting;
import com.weldemex.kuozhi.bean.setting.FaceSetting;
import com.weldemex.kuozhi.bean.setting.PaymentSetting;
import com.weldemex.kuozhi.bean.setting.PlayerConfig;
import com.weldemex.kuozhi.bean.setting.UserSettingBean;
import com.weldemex.kuozhi.bean.setting.UserSettingBean_v3;
import com.weldemex.kuozhi.bean.setting.VIPSetting;
import com.weldemex.kuozhi.util.sharedprefs.SharedPrefsHelper;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;

import org.peldedex.cda.WeldemexApp;

import utils.GsonUtils;
import utils.SharedPreferencesUtils;
import utils.Utils;

public class SettingSharedPrefImpl implements ISettingSharedPref {
    /**
     * File names and keys for the two integer counters; each counter has its own file holding a
     * single key.
     */
    private static final String FIRST_LAUNCH_POST_THREAD = "first_launch_post_thread";
    private static final String FUNCTION_NEW_QUESTION_CLICK = "function_new_question_click";
    private static final String FIRST_LAUNCH_POST_THREAD_VALUE = "first_launch_post_thread_value";
    private static final String NEW_QUESTION_VALUE = "new_question_value";

    @Override
    public void saveCourseSetting(CourseSetting courseSetting) {
        // A null bean writes nothing, so the previously stored course flags stay in effect.
        if (courseSetting == null) {
            return;
        }
        // Values are stored exactly as the bean holds them. The isShow readers later count only
        // the string 1 as enabled, so any other stored text reads as hidden.
        WeldemexApp.app.getSharedPreferences(SharedPrefsHelper.CourseSetting.XML_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(SharedPrefsHelper.CourseSetting.SHOW_STUDENT_NUM_ENABLED_KEY, courseSetting.showStudentNumEnabled)
                .putString(SharedPrefsHelper.CourseSetting.CHAPTER_NAME_KEY, courseSetting.chapterName)
                .putString(SharedPrefsHelper.CourseSetting.PART_NAME_KEY, courseSetting.partName)
                .putString(SharedPrefsHelper.CourseSetting.SHOW_QUESTION_KEY, courseSetting.showQuestion)
                .putString(SharedPrefsHelper.CourseSetting.SHOW_DISCUSSION_KEY, courseSetting.showDiscussion)
                .putString(SharedPrefsHelper.CourseSetting.SHOW_REVIEW_KEY, courseSetting.showReview)
                .putString(SharedPrefsHelper.CourseSetting.SHOW_ALLOW_ANONYMOUS_PREVIEW, courseSetting.allowAnonymousPreview)
                .apply();
    }

    @Override
    public void saveClassroomSetting(ClassroomSetting classroomSetting) {
        if (classroomSetting != null) {
            // Booleans are encoded as 1 or 0 to match the string format that the isShow readers
            // compare against 1. A null bean writes nothing.
            WeldemexApp.app.getSharedPreferences(SharedPrefsHelper.ClassroomSetting.XML_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(SharedPrefsHelper.ClassroomSetting.SHOW_CLASS_STUDENT_NUM_ENABLED_KEY, classroomSetting.isShowStudentNumEnabled() ? "1" : "0")
                    .putString(SharedPrefsHelper.ClassroomSetting.SHOW_REVIEW_KEY, classroomSetting.isShowReview() ? "1" : "0")
                    .putString(SharedPrefsHelper.ClassroomSetting.SHOW_THREAD_KEY, classroomSetting.isShowThread() ? "1" : "0")
                    .apply();
        }
    }

    @Override
    public void saveUserSetting(UserSettingBean userSettingBean) {
        if (userSettingBean != null) {
            WeldemexApp.app.getSharedPreferences("School_Setting", Context.MODE_PRIVATE)
                    .edit()
                    .putString("user_setting", GsonUtils.parseString(userSettingBean))
                    .apply();
        } else {
            // A null bean is replaced by a freshly initialised default, so user_setting holds JSON
            // after every call.
            UserSettingBean bean = new UserSettingBean();
            bean.init();
            WeldemexApp.app.getSharedPreferences("School_Setting", Context.MODE_PRIVATE)
                    .edit()
                    .putString("user_setting", GsonUtils.parseString(bean))
                    .apply();
        }
    }

    @Override
    public void saveCloudVideoSetting(CloudVideoSetting cloudVideoSetting) {
        if (cloudVideoSetting != null) {
            // Serialized to JSON under cloud_video_setting, which getSetting reads back when given
            // that key and the bean type. A null keeps the old value.
            WeldemexApp.app.getSharedPreferences("School_Setting", Context.MODE_PRIVATE)
                    .edit()
                    .putString("cloud_video_setting", GsonUtils.parseString(cloudVideoSetting))
                    .apply();
        }
    }

    @Override
    public void savePaymentSetting(PaymentSetting paymentSetting) {
        if (paymentSetting != null) {
            WeldemexApp.app.getSharedPreferences("School_Setting", Context.MODE_PRIVATE)
                    .edit()
                    .putString("payment_setting", GsonUtils.parseString(paymentSetting))
                    .apply();
        } else {
            // A null removes the key instead of keeping the old value, so a later
            // getPaymentSetting no longer sees the previous payment settings.
            WeldemexApp.app.getSharedPreferences("School_Setting", Context.MODE_PRIVATE)
                    .edit()
                    .remove("payment_setting")
                    .apply();
        }
    }

    @Override
    public void saveVipSetting(VIPSetting vipSetting) {
        // Stored as JSON under vip_setting; a null leaves the stored value unchanged.
        if (vipSetting != null) {
            WeldemexApp.app.getSharedPreferences("School_Setting", Context.MODE_PRIVATE)
                    .edit()
                    .putString("vip_setting", GsonUtils.parseString(vipSetting))
                    .apply();
        }
    }

    @Override
    public void saveFaceSetting(FaceSetting faceSetting) {
        if (faceSetting != null) {
            // Stores the string form of isEnabled() under face_setting, or the string 0 when the
            // bean is null.
            WeldemexApp.app.getSharedPreferences("School_Setting", Context.MODE_PRIVATE)
                    .edit()
                    .putString("face_setting", "" + faceSetting.isEnabled())
                    .apply();
        } else {
            WeldemexApp.app.getSharedPreferences("School_Setting", Context.MODE_PRIVATE)
                    .edit()
                    .putString("face_setting", "0")
                    .apply();
        }
    }

    @Override
    public void saveUserSettingBean_v3(UserSettingBean_v3 userSettingBean_v3) {
        if (userSettingBean_v3 != null) {
            // Only the auth part's terms flag is kept, as a boolean under user_protocol_setting,
            // so auth must be non-null whenever the bean is.
            WeldemexApp.app.getSharedPreferences("School_Setting", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("user_protocol_setting", userSettingBean_v3.auth.isUser_terms_enabled())
                    .apply();
        }
    }

    @Override
    public void saveCloudSetting(CloudSetting cloudSetting) {
        if (cloudSetting != null) {
            // Only the SMS flag is kept, as a boolean under cloud_sms; a null leaves it unchanged.
            WeldemexApp.app.getSharedPreferences("School_Setting", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("cloud_sms", cloudSetting.smsEnabled)
                    .apply();
        }
    }

    @Override
    public <T> T getSetting(String settingKey, Type type) {
        // Reads the string under settingKey from School_Setting and lets Gson build the requested
        // type. It suits the keys saved as JSON (user_setting, cloud_video_setting,
        // payment_setting, vip_setting), not the keys stored with putBoolean.
        String settingStr = SharedPreferencesUtils.getInstance(WeldemexApp.app).open("School_Setting").getString(settingKey);
        return GsonUtils.parseJson(settingStr, type);
    }

    @Override
    public PaymentSetting getPaymentSetting() {
        // Behaves like getSetting fixed to payment_setting and PaymentSetting; after
        // savePaymentSetting(null) the key is absent.
        String paymentStr = SharedPreferencesUtils.getInstance(WeldemexApp.app).open("School_Setting").getString("payment_setting");
        return GsonUtils.parseJson(paymentStr, PaymentSetting.class);
    }

    @Override
    public void setShowNewQuestionValue(int newQuestionValue) {
        // Stored as an int under new_question_value in its own file; getShowNewQuestionValue
        // returns 1 until this is called.
        SharedPreferences pref = Utils.getApp().getSharedPreferences(FUNCTION_NEW_QUESTION_CLICK, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(NEW_QUESTION_VALUE, newQuestionValue);
        edit.apply();
    }

    @Override
    public int getShowNewQuestionValue() {
        SharedPreferences preferences = Utils.getApp().getSharedPreferences(FUNCTION_NEW_QUESTION_CLICK, Context.MODE_PRIVATE);
        return preferences.getInt(NEW_QUESTION_VALUE, 1);
    }

    @Override
    public void setFirstLaunchPostThread(int newQuestionValue) {
        // Stores the given int under first_launch_post_thread_value; getFirstLaunchPostThread
        // returns 1 until this is called.
        SharedPreferences pref = Utils.getApp().getSharedPreferences(FIRST_LAUNCH_POST_THREAD, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(FIRST_LAUNCH_POST_THREAD_VALUE, newQuestionValue);
        edit.apply();
    }

    @Override
    public int getFirstLaunchPostThread() {
        SharedPreferences preferences = Utils.getApp().getSharedPreferences(FIRST_LAUNCH_POST_THREAD, Context.MODE_PRIVATE);
        return preferences.getInt(FIRST_LAUNCH_POST_THREAD_VALUE, 1);
    }

    @Override
    public PlayerConfig getPlayerConfig() {
        // Decodes the Parcelable stored under Player in the MMKV Config store, or returns a new
        // PlayerConfig(2, 1.0f) when none is stored.
        MMKV mmkv = MMKV.mmkvWithID("Config");
        return mmkv.decodeParcelable("Player", PlayerConfig.class, new PlayerConfig(2, 1.0f));
    }

    @Override
    public void setPlayerConfig(PlayerConfig playerConfig) {
        MMKV mmkv = MMKV.mmkvWithID("Config");
        // Overwrites the Player entry that getPlayerConfig decodes, so PlayerConfig must be
        // Parcelable for this encode overload.
        mmkv.encode("Player", playerConfig);
    }

    @Override
    public boolean isAgreeShowPolicy() {
        MMKV mmkv = MMKV.mmkvWithID("Config");
        // Defaults to false, so the policy counts as not agreed until setAgreeShowPolicyValue
        // stores true.
        return mmkv.decodeBool("AgreeShowPolicy", false);
    }

    @Override
    public void setAgreeShowPolicyValue(boolean isAgreeShowPolicy) {
        MMKV mmkv = MMKV.mmkvWithID("Config");
        mmkv.encode("AgreeShowPolicy", isAgreeShowPolicy);
    }

    @Override
    public boolean isShowClassroomStudentNum() {
        // A missing key defaults to 1, so the student count shows until saveClassroomSetting
        // writes 0. StringUtils.equals compares without failing on null.
        String value = SharedPreferencesUtils.getInstance(WeldemexApp.app).open(SharedPrefsHelper.ClassroomSetting.XML_NAME).getString(SharedPrefsHelper.ClassroomSetting.SHOW_CLASS_STUDENT_NUM_ENABLED_KEY, "1");
        return StringUtils.equals("1", value);
    }

    @Override
    public boolean isShowCourseStudentNum() {
        // Reads the raw string that saveCourseSetting stored. For example, 1 gives true, 0 or any
        // other text gives false, and no saved value gives true.
        String studentNum = SharedPreferencesUtils.getInstance(WeldemexApp.app).open(SharedPrefsHelper.CourseSetting.XML_NAME).getString(SharedPrefsHelper.CourseSetting.SHOW_STUDENT_NUM_ENABLED_KEY, "1");
        return StringUtils.equals("1", studentNum);
    }

    @Override
    public boolean isShowCourseQuestion() {
        // The same rule applies to the course question flag under SHOW_QUESTION_KEY.
        String courseQuestion = SharedPreferencesUtils.getInstance(WeldemexApp.app).open(SharedPrefsHelper.CourseSetting.XML_NAME).getString(SharedPrefsHelper.CourseSetting.SHOW_QUESTION_KEY, "1");
        return StringUtils.equals("1", courseQuestion);
    }

    @Override
    public boolean isShowCourseDiscussion() {
        String courseDiscussion = SharedPreferencesUtils.getInstance(WeldemexApp.app).open(SharedPrefsHelper.CourseSetting.XML_NAME).getString(SharedPrefsHelper.CourseSetting.SHOW_DISCUSSION_KEY, "1");
        return StringUtils.equals("1", courseDiscussion);
    }

    @Override
    public boolean isShowCourseReview() {
        // Course reviews follow the same rule, using the course file's own review key, separate
        // from the classroom review key.
        String courseReview = SharedPreferencesUtils.getInstance(WeldemexApp.app).open(SharedPrefsHelper.CourseSetting.XML_NAME).getString(SharedPrefsHelper.CourseSetting.SHOW_REVIEW_KEY, "1");
        return StringUtils.equals("1", courseReview);
    }

    @Override
    public boolean isShowClassroomReview() {
        // The classroom review flag holds only 1 or 0 as written by saveClassroomSetting, or is
        // missing and reads as shown.
        String classreviews = SharedPreferencesUtils.getInstance(WeldemexApp.app).open(SharedPrefsHelper.ClassroomSetting.XML_NAME).getString(SharedPrefsHelper.ClassroomSetting.SHOW_REVIEW_KEY, "1");
        return StringUtils.equals("1", classreviews);
    }

    @Override
    public boolean isShowClassroomThread() {
        // The classroom thread flag follows the same 1-or-missing rule in the classroom file.
        String classThreads = SharedPreferencesUtils.getInstance(WeldemexApp.app).open(SharedPrefsHelper.ClassroomSetting.XML_NAME).getString(SharedPrefsHelper.ClassroomSetting.SHOW_THREAD_KEY, "1");
        return StringUtils.equals("1", classThreads);
    }

    @Override
    public boolean isShowAllowAnonymousPreview() {
        // Anonymous preview follows the same rule: true unless a stored value other than 1 exists.
        String anonymousPreview = SharedPreferencesUtils.getInstance(WeldemexApp.app).open(SharedPrefsHelper.CourseSetting.XML_NAME).getString(SharedPrefsHelper.CourseSetting.SHOW_ALLOW_ANONYMOUS_PREVIEW, "1");
        return StringUtils.equals("1", anonymousPreview);
    }

}
