/*
 * Exercises the app's persistent stores through Robolectric's shared preferences. It covers the
 * current school with its token, IM and splash flags, the recent-school history, the course,
 * classroom and school settings, player and consent defaults, and the per-host and per-course
 * caches in SharedPrefsHelper. Each test writes through one API and often reads back through
 * another class or a raw SharedPreferences, so shared file names and keys are part of what is
 * checked. Several assertions on defaults rely on each test starting from empty stores.
 */
package org.peldedex.cda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.weldemex.kuozhi.bean.school.SchoolHistory;
import com.weldemex.kuozhi.bean.school.SchoolInfo;
import com.weldemex.kuozhi.bean.school.SiteInfo;
import com.weldemex.kuozhi.bean.setting.ClassroomSetting;
import com.weldemex.kuozhi.bean.setting.CourseSetting;
import com.weldemex.kuozhi.bean.setting.FaceSetting;
import com.weldemex.kuozhi.bean.setting.PaymentSetting;
import com.weldemex.kuozhi.bean.setting.PlayerConfig;
import com.weldemex.kuozhi.bean.setting.UserSettingBean;
import com.weldemex.kuozhi.bean.setting.VIPSetting;
import com.weldemex.kuozhi.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.module.school.dao.file.ISettingSharedPref;
import com.weldemex.kuozhi.module.school.dao.file.SchoolSharedPrefImpl;
import com.weldemex.kuozhi.module.school.dao.file.SettingSharedPrefImpl;
import com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.util.sharedprefs.SharedPrefsHelper;
import com.weldemex.kuozhi.util.sharedprefs.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import utils.GsonUtils;

/** The school store, the settings store and the preference helpers. */
@RunWith(RobolectricTestRunner.class)
public class SchoolStoresTest {
    /**
     * JUnit creates a new test instance for each test, so these objects are new every time.
     */
    private final SchoolSharedPrefImpl schoolPref = new SchoolSharedPrefImpl();
    private final ISettingSharedPref settingPref = new SettingSharedPrefImpl();

    /**
     * Joins each history's host with spaces in list order, so a then b gives "a b" and the order
     * can be asserted as one string.
     */
    private static String hosts(List<SchoolHistory> histories) {
        StringBuilder out = new StringBuilder();
        for (SchoolHistory history : histories) {
            out.append(history.getSchoolhost()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void currentSchoolIsSavedAndAnOldApiAddressReadsAsV2() {
        // The API URL ends in mapi_v1, yet it reads back as mapi_v2, so the store rewrites v1
        // addresses to v2.
        SiteInfo site = new SiteInfo("网校", "http://s.example/mapi_v1", "http://s.example", "logo.png", "21.2.0");
        schoolPref.saveCurrentSiteInfo(site);
        SchoolInfo school = schoolPref.getCurrentSchool();
        assertEquals("http://s.example/mapi_v2", school.siteInfo.url);
        assertEquals("21.2.0", school.siteInfo.version);
        assertEquals("网校", school.siteInfo.name);

        // ApiTokenUtils returns the token saved through the school store, so both use one storage
        // location.
        schoolPref.saveApiToken(WeldemexApp.app, "tok");
        assertEquals("tok", ApiTokenUtils.getApiToken());
        // IM reads as enabled until it is set false.
        assertTrue(schoolPref.getEnableIMValue());
        schoolPref.setEnableIMValue(false);
        assertFalse(schoolPref.getEnableIMValue());
        // Splash existence is tracked per host string, and a.example has none until saveSplash is
        // called.
        assertFalse(schoolPref.isSplashExist(WeldemexApp.app, "a.example"));
        schoolPref.saveSplash(WeldemexApp.app, "a.example");
        assertTrue(schoolPref.isSplashExist(WeldemexApp.app, "a.example"));
    }

    @Test
    public void historyIsNewestFirstOnePerHostAndFourAtMost() {
        // With nothing saved, the history is null rather than an empty list.
        assertNull(schoolPref.getSchoolHistories());
        for (String host : new String[]{"a", "b", "c", "d"}) {
            schoolPref.saveSchoolHistory(new SchoolHistory(host, host));
        }
        // Four saves read back newest first: d c b a.
        assertEquals("d c b a", hosts(schoolPref.getSchoolHistories()));
        // Saving a host that is already listed moves it to the front without adding a second
        // entry, so b leaves its old place and the order becomes b d c a.
        schoolPref.saveSchoolHistory(new SchoolHistory("b", "b"));
        assertEquals("b d c a", hosts(schoolPref.getSchoolHistories()));
        // A fifth distinct host pushes out the oldest one, a, so the list keeps four entries: e b
        // d c.
        schoolPref.saveSchoolHistory(new SchoolHistory("e", "e"));
        assertEquals("e b d c", hosts(schoolPref.getSchoolHistories()));
    }

    @Test
    public void settingsReadersDefaultToShownAndFollowWhatIsSaved() {
        // With nothing saved, every show flag reads true.
        assertTrue(settingPref.isShowCourseStudentNum());
        assertTrue(settingPref.isShowCourseDiscussion());
        assertTrue(settingPref.isShowClassroomThread());
        assertTrue(settingPref.isShowAllowAnonymousPreview());

        // These flags arrive as strings. "0" hides, "1" shows, and "true" hides, because only "1"
        // counts as shown.
        CourseSetting course = GsonUtils.parseJson("{\"show_discussion\":\"0\",\"show_question\":\"1\",\"show_student_num_enabled\":\"true\"}", CourseSetting.class);
        settingPref.saveCourseSetting(course);
        assertFalse(settingPref.isShowCourseDiscussion());
        assertTrue(settingPref.isShowCourseQuestion());
        assertFalse("only the text 1 counts as shown", settingPref.isShowCourseStudentNum());
        assertTrue("a key missing from a saved setting reads as shown", settingPref.isShowCourseReview());

        // This setting uses a boolean false. The keys it lacks, thread and student count, still
        // read true.
        settingPref.saveClassroomSetting(GsonUtils.parseJson("{\"show_review\":false}", ClassroomSetting.class));
        assertFalse(settingPref.isShowClassroomReview());
        assertTrue(settingPref.isShowClassroomThread());
        assertTrue(settingPref.isShowClassroomStudentNum());
    }

    @Test
    public void schoolSettingsAreSavedAsJsonAndNullsFollowEachSaveRule() {
        VIPSetting vip = new VIPSetting();
        vip.setEnabled(true);
        vip.setBuyType("year");
        settingPref.saveVipSetting(vip);
        // getSetting reads a value back by key and type, so "vip_setting" is the key that
        // saveVipSetting writes.
        VIPSetting readBack = settingPref.getSetting("vip_setting", VIPSetting.class);
        assertEquals("year", readBack.getBuyType());

        PaymentSetting payment = new PaymentSetting();
        payment.setEnabled(true);
        settingPref.savePaymentSetting(payment);
        assertTrue(settingPref.getPaymentSetting().isEnabled());
        // Saving null for payment clears it, so the getter then returns null.
        settingPref.savePaymentSetting(null);
        assertNull(settingPref.getPaymentSetting());

        // Saving null for the user setting stores a default instead, and that default's avatar
        // alert is "none".
        settingPref.saveUserSetting(null);
        UserSettingBean user = settingPref.getSetting("user_setting", UserSettingBean.class);
        assertEquals("none", user.getAvatarAlert());

        FaceSetting face = new FaceSetting();
        face.setEnabled(true);
        settingPref.saveFaceSetting(face);
        // The face setting is stored as plain text in the School_Setting file rather than as JSON:
        // "true" when enabled, and "0" after null is saved.
        assertEquals("true", WeldemexApp.app.getSharedPreferences("School_Setting", Context.MODE_PRIVATE).getString("face_setting", null));
        settingPref.saveFaceSetting(null);
        assertEquals("0", WeldemexApp.app.getSharedPreferences("School_Setting", Context.MODE_PRIVATE).getString("face_setting", null));
    }

    @Test
    public void playerConfigPolicyConsentAndFlagsKeepTheirDefaultsUntilSet() {
        // Before any save the config is quality 2 and speed 1.0. Speeds are compared with zero
        // tolerance because 1.0 and 1.5 are exact in float.
        PlayerConfig config = settingPref.getPlayerConfig();
        assertEquals(2, config.getQuality());
        assertEquals(1.0f, config.getSpeed(), 0);
        settingPref.setPlayerConfig(new PlayerConfig(1, 1.5f));
        assertEquals(1.5f, settingPref.getPlayerConfig().getSpeed(), 0);

        // Policy consent stays false until it is explicitly agreed.
        assertFalse(settingPref.isAgreeShowPolicy());
        settingPref.setAgreeShowPolicyValue(true);
        assertTrue(settingPref.isAgreeShowPolicy());

        // Both flags default to 1 and are stored under separate keys, so changing one leaves the
        // other at 1.
        assertEquals(1, settingPref.getShowNewQuestionValue());
        assertEquals(1, settingPref.getFirstLaunchPostThread());
        settingPref.setShowNewQuestionValue(0);
        assertEquals(0, settingPref.getShowNewQuestionValue());
        assertEquals(1, settingPref.getFirstLaunchPostThread());
    }

    @Test
    public void prefsHelperKeepsDataPerHostPerSchoolAndPerCourse() {
        WeldemexApp.app.host = "http://a.example";
        WeldemexApp.app.domain = "a.example";
        // The school store and SharedPrefsHelper both reach the discover cache. The helper's empty
        // save leaves the store's "[1]" readable, and with the host switched to b the helper reads
        // an empty string.
        schoolPref.saveDiscoverDataToCache("[1]");
        SharedPrefsHelper.saveDiscoverDataToCache("");
        assertEquals("[1]", schoolPref.getDiscoverDataToCache());
        WeldemexApp.app.host = "http://b.example";
        assertEquals("", SharedPrefsHelper.getDiscoverDataToCache());

        // The status is stored per id. Id 7 keeps 404, an id never saved reads 0, and removing 7
        // returns it to 0.
        SharedPrefsHelper.saveMigrationNotFoudHttpErrorStatus(7, 404);
        assertEquals(404, SharedPrefsHelper.getMigrationNotFoudHttpErrorStatus(7));
        assertEquals(0, SharedPrefsHelper.getMigrationNotFoudHttpErrorStatus(8));
        SharedPrefsHelper.removeMigrationNotFoudHttpErrorStatus(7);
        assertEquals(0, SharedPrefsHelper.getMigrationNotFoudHttpErrorStatus(7));

        // The course cache is kept per course id and is null until saved. The list round-trips
        // with its item's title intact.
        assertNull(SharedPrefsHelper.getCourseCacheData(3));
        CourseItemBean item = new CourseItemBean();
        item.setTitle("第一章");
        SharedPrefsHelper.saveCourseCacheData(3, Collections.singletonList(item));
        assertEquals("第一章", SharedPrefsHelper.getCourseCacheData(3).get(0).getTitle());

        // getInstance returns one instance per file name, whatever the mode argument, and the
        // no-argument form returns the "spUtils" instance.
        assertSame(SharedPrefsUtils.getInstance("app_setting"), SharedPrefsUtils.getInstance("app_setting", 1));
        assertSame(SharedPrefsUtils.getInstance(), SharedPrefsUtils.getInstance("spUtils"));
    }
}
