/*
 * Routes to the course, classroom, item-bank exercise and VIP pages through one eagerly built
 * instance. The list pages open an H5 web view when the server supports optimized page paths and
 * fall back to Flutter pages otherwise. The VIP page requires login first. The constructor caches
 * two display settings from shared preferences once, when the class is first used.
 */
package com.weldemex.kuozhi.util;

import android.app.Activity;
import android.content.Context;

import com.weldemex.kuozhi.bean.study.course.CourseProject;
import com.weldemex.kuozhi.module.school.service.ISchoolService;
import com.weldemex.kuozhi.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.module.study.download.dao.helper.LessonDownloadSupport;
import com.weldemex.kuozhi.module.user.dao.helper.UserHelper;
import com.weldemex.kuozhi.ui.app.webview.HTML5WebViewActivity;
import com.weldemex.kuozhi.ui.study.download.v1.DownloadSelectActivity;
import com.weldemex.kuozhi.ui.study.download.v2.CourseCacheManagerActivity;
import com.weldemex.kuozhi.ui.user.login.LoginActivity;
import com.weldemex.kuozhi.ui.vip.main.VIPMarketActivity;
import com.weldemex.kuozhi.util.sharedprefs.SharedPrefsHelper;

import org.peldedex.cda.WeldemexApp;

import utils.SharedPreferencesUtils;

public class RouterHelper {

    /**
     * Created eagerly, so the constructor reads preferences on first class use; WeldemexApp.app
     * must already be set by then.
     */
    private static final RouterHelper instance = new RouterHelper();
    private ISchoolService mSchoolService = new SchoolServiceImpl();

    public static RouterHelper getInstance() {
        return instance;
    }

    public void toCourseListPage(Context context, String type, int category) {
        // A server with the optimized page paths gets the H5 course page; otherwise the Flutter page
        // opens with the fixed "normal" type.
        if (CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.OPTIMIZE_PAGE_PATH)) {
            HTML5WebViewActivity.toActivity(context, H5RouterHelper.getCourseUrl());
        } else {
            FlutterRouterHelper.openMoreCourseSets("normal");
        }
    }

    /**
     * This uses the same switch as the course list: the H5 classroom page when optimized paths are
     * supported, otherwise the Flutter classroom list.
     */
    public void toClassRoomListPage(Context context, String type, int category) {
        if (CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.OPTIMIZE_PAGE_PATH)) {
            HTML5WebViewActivity.toActivity(context, H5RouterHelper.getClassroomUrl());
        } else {
            FlutterRouterHelper.openMoreClassrooms();
        }
    }

    public void toVipPage(Context context, int productId) {
        // A logged-out user is sent to login instead, and the context is cast to Activity, so
        // callers must pass an Activity here. This method does not open the VIP page after login.
        if (!UserHelper.isLogin()) {
            LoginActivity.startLogin((Activity) context);
            return;
        }
        // A positive productId opens that product, while 0 or a negative id such as -1 opens the
        // general VIP market.
        if (productId > 0) {
            VIPMarketActivity.launch(context, productId);
        } else {
            VIPMarketActivity.launch(context);
        }
    }

    public void toItemBankExerciseListPage(Context context, String type, int category) {
        // Without the optimized page paths this does nothing.
        if (CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.OPTIMIZE_PAGE_PATH)) {
            HTML5WebViewActivity.toActivity(context, H5RouterHelper.getItemBankExerciseUrl());
        }
    }

    private void jumpDownloadActivity(Context context, CourseProject project) {
        // Without support for the new lesson download, the old selection screen receives the whole
        // project; otherwise the cache manager opens with only the project id.
        if (!LessonDownloadSupport.isSupportNewLessonDownload()) {
            DownloadSelectActivity.launch(context, project.id, project);
        } else {
            CourseCacheManagerActivity.toActivity(context, project.id, false);
        }
    }

    /**
     * These raw strings are set only in the constructor, so with the eager singleton they reflect
     * the preferences at first class load, not any later change.
     */
    private String showStudentNumEnabled;
    private String showClassStudentNumEnabled;

    public RouterHelper() {
        showStudentNumEnabled = SharedPreferencesUtils.getInstance(WeldemexApp.app).open(SharedPrefsHelper.CourseSetting.XML_NAME).getString(SharedPrefsHelper.CourseSetting.SHOW_STUDENT_NUM_ENABLED_KEY);
        showClassStudentNumEnabled = SharedPreferencesUtils.getInstance(WeldemexApp.app).open(SharedPrefsHelper.ClassroomSetting.XML_NAME).getString(SharedPrefsHelper.ClassroomSetting.SHOW_CLASS_STUDENT_NUM_ENABLED_KEY);
    }
}
