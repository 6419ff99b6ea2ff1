/*
 * Declares the storage contract for school-wide settings and small app flags, implemented by
 * SettingSharedPrefImpl below. Save methods take setting beans and persist them. Getters return a
 * parsed bean, a stored number or a yes/no flag, and each getter's default applies when nothing
 * has been saved yet.
 */
package com.weldemex.kuozhi.module.school.dao.file;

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

import java.lang.reflect.Type;

public interface ISettingSharedPref {
    void saveCourseSetting(CourseSetting courseSetting);

    void saveClassroomSetting(ClassroomSetting classroomSetting);

    void saveUserSetting(UserSettingBean userSettingBean);

    void saveCloudVideoSetting(CloudVideoSetting cloudVideoSetting);

    void savePaymentSetting(PaymentSetting paymentSetting);

    void saveVipSetting(VIPSetting vipSetting);

    void saveFaceSetting(FaceSetting faceSetting);

    void saveUserSettingBean_v3(UserSettingBean_v3 userSettingBean_v3);

    void saveCloudSetting(CloudSetting cloudSetting);

    <T> T getSetting(String key, Type type);

    /**
     * Returns the payment bean parsed from its stored JSON.
     */
    PaymentSetting getPaymentSetting();

    /**
     * Set and get pairs for two integer counters; the getters return 1 when no value was ever set.
     */
    void setShowNewQuestionValue(int value);

    int getShowNewQuestionValue();

    void setFirstLaunchPostThread(int value);

    int getFirstLaunchPostThread();

    PlayerConfig getPlayerConfig();

    void setPlayerConfig(PlayerConfig config);

    /**
     * Policy consent reads false until it has been set to true.
     */
    boolean isAgreeShowPolicy();

    void setAgreeShowPolicyValue(boolean value);


    /**
     * These flags read back the values written by saveCourseSetting and saveClassroomSetting and
     * report true when nothing has been saved yet.
     */
    boolean isShowClassroomStudentNum();

    boolean isShowCourseStudentNum();

    boolean isShowCourseQuestion();

    boolean isShowCourseDiscussion();

    boolean isShowCourseReview();

    boolean isShowClassroomReview();

    boolean isShowClassroomThread();

    boolean isShowAllowAnonymousPreview();
}
