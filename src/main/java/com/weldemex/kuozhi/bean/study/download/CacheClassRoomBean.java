/*
 * A My cache row for a classroom: its stored record and the cache rows of its courses.
 */
package com.weldemex.kuozhi.bean.study.download;

import com.weldemex.kuozhi.bean.study.download.db.ClassRoomDB;

import java.util.List;

public class CacheClassRoomBean extends CacheListBean {
    public ClassRoomDB classRoomDB;
    public List<CacheCourseBean> cacheCourseBeanList;
}
