/*
 * Holds preference file names and keys used across the app, plus static helpers that cache data
 * through SharedPreferencesUtils. Entries are scoped by WeldemexApp.app: discover data by host
 * within the net_cache file, migration status by domain and school id as the file name, and course
 * lists as JSON in a domain-prefixed course_setting file keyed per course id.
 */
package com.weldemex.kuozhi.util.sharedprefs;

import android.text.TextUtils;

import com.weldemex.kuozhi.bean.study.task.CourseItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.peldedex.cda.WeldemexApp;

import utils.GsonUtils;
import utils.SharedPreferencesUtils;

/**
 * SharedPrefs帮助类
 */

public class SharedPrefsHelper {

    public interface NetCache {
        String XML_NAME = "net_cache";
        String DISCOVER = "disCover";
    }

    //任务学习记录
    public static class TaskLearningRecord {
        public static final String XML = "task_learning_record";
    }

    public static class CourseSetting {
        public static final String XML_NAME = "course_setting";
        public static final String PART_NAME_KEY = "part_name_key";
        public static final String CHAPTER_NAME_KEY = "chapter_name_key";
        public static final String SHOW_DISCUSSION_KEY = "show_discussion";
        public static final String SHOW_QUESTION_KEY = "show_question";
        public static final String SHOW_REVIEW_KEY = "show_review";

        public static final String COURSE_DATA = "course_data";  //课程数据缓存

        public static final String SHOW_STUDENT_NUM_ENABLED_KEY = "show_student_num_enabled_key";    // 是否显示学员数等明细
        public static final String SHOW_ALLOW_ANONYMOUS_PREVIEW = "allow_anonymous_preview"; // 是否允许匿名访问
    }

    public static class ClassroomSetting {
        public static final String XML_NAME = "classroom_setting";
        public static final String SHOW_REVIEW_KEY = "show_review";
        public static final String SHOW_THREAD_KEY = "show_thread";

        public static final String SHOW_CLASS_STUDENT_NUM_ENABLED_KEY = "show_class_student_num_enabled_key";    // 是否显示学员数等明细
    }

    /**
     * Null or empty data is ignored, leaving any earlier cache in place.
     */
    public static void saveDiscoverDataToCache(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The key is the host plus "_disCover", so each server keeps its own copy.
        String key = WeldemexApp.app.host + "_" + NetCache.DISCOVER;
        SharedPreferencesUtils.getInstance(WeldemexApp.app).open(NetCache.XML_NAME).putString(key, data);
    }

    public static String getDiscoverDataToCache(){
        String key = WeldemexApp.app.host + "_" + NetCache.DISCOVER;
        return SharedPreferencesUtils.getInstance(WeldemexApp.app).open(NetCache.XML_NAME).getString(key);
    }

    //迁移NotFound错误状态标识
    public static void saveMigrationNotFoudHttpErrorStatus(int schoolId, int status) {
        // The file name is the domain, "_" and the school id, so school 12 gets its own file; the
        // key is the same in every file.
        SharedPreferencesUtils.getInstance(WeldemexApp.app).open(WeldemexApp.app.domain + "_" + schoolId).putInt("migrationNotFoudHttpErrorStatus", status);
    }

    public static int getMigrationNotFoudHttpErrorStatus(int schoolId) {
        return SharedPreferencesUtils.getInstance(WeldemexApp.app).open(WeldemexApp.app.domain + "_" + schoolId).getInt("migrationNotFoudHttpErrorStatus");
    }

    /**
     * Writes 0 rather than deleting the key, so a later get reads 0.
     */
    public static void removeMigrationNotFoudHttpErrorStatus(int schoolId) {
        saveMigrationNotFoudHttpErrorStatus(schoolId, 0);
    }

    public static void saveCourseCacheData(int courseId, List<CourseItemBean> courseInfo) {
        // Null or empty lists are not saved, so the earlier cache for that course stays.
        if (courseInfo == null || courseInfo.size() == 0) {
            return;
        }
        Gson gson = new Gson();
        String value = gson.toJson(courseInfo);
        // For course 42 the key is "course_data_42" in the file named by the domain plus
        // "_course_setting".
        SharedPreferencesUtils.getInstance(WeldemexApp.app).open(WeldemexApp.app.domain + "_" + CourseSetting.XML_NAME).putString(CourseSetting.COURSE_DATA + "_" + courseId, value);
    }

    public static List<CourseItemBean> getCourseCacheData(int courseId) {
        String json = SharedPreferencesUtils.getInstance(WeldemexApp.app).open(WeldemexApp.app.domain + "_" + CourseSetting.XML_NAME).getString(CourseSetting.COURSE_DATA + "_" + courseId);
        if (TextUtils.isEmpty(json)) {
            // Null means nothing usable is cached for this course.
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic type List<CourseItemBean> for
        // parsing.
        return GsonUtils.parseJson(json, new TypeToken<List<CourseItemBean>>() {
        });
    }
}
