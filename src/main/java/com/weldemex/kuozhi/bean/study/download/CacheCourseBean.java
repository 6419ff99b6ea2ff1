/*
 * A My cache row for a course, with its stored record and its downloaded lessons.
 */
package com.weldemex.kuozhi.bean.study.download;

import com.weldemex.kuozhi.bean.study.download.db.CourseDB;

import java.util.ArrayList;

public class CacheCourseBean extends CacheListBean {
    public int courseId;
    public CourseDB courseDB;
    public ArrayList<CacheLessonBean> cacheLessonList;
}
