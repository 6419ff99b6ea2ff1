/*
 * Builds links to pages of the H5 web app by appending a hash route to WeldemexApp.app.host, which
 * is read on each call.
 */
package com.weldemex.kuozhi.util;

import org.peldedex.cda.WeldemexApp;

public class H5RouterHelper {
    public static String getCourseUrl() {
        return WeldemexApp.app.host + "/h5/index.html#/course/explore/new";
    }

    public static String getClassroomUrl() {
        return WeldemexApp.app.host + "/h5/index.html#/classroom/explore/new";
    }

    public static String getLiveTableUrl() {
        return WeldemexApp.app.host + "/h5/index.html#/live-timetable";
    }

    public static String getTodayLiveUrl() {
        return WeldemexApp.app.host + "/h5/index.html#/more/live";
    }

    public static String getStudyHistoryUrl() {
        return WeldemexApp.app.host + "/h5/index.html#/my/history/learning";
    }

    public static String getOpenCourseUrl() {
        return WeldemexApp.app.host + "/h5/index.html#/openCourse/explore/new";
    }

    public static String getItemBankExerciseUrl() {
        return WeldemexApp.app.host + "/h5/index.html#/itemBank/explore/new";
    }

    public static String getCourseCertificateDetailUrl(int courseId) {
        // replace binds to the route literal before the concatenation, so only the {id}
        // placeholder changes and the host is never searched. For example, courseId 42 gives host
        // + /h5/index.html#/webview/certificate/detail/42.
        return WeldemexApp.app.host + "/h5/index.html#/webview/certificate/detail/{id}"
                .replace("{id}", courseId + "");
    }

}
