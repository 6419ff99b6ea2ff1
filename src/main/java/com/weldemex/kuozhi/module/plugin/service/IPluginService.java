/*
 * A service contract over PluginAPI; only getVipLevel and getUserVip take a token, so only those
 * two requests carry the user's token.
 */
package com.weldemex.kuozhi.module.plugin.service;

import com.weldemex.kuozhi.bean.app.http.ApiResponse;
import com.weldemex.kuozhi.bean.plugin.SimpleVip;
import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.bean.study.classroom.ClassroomBean;
import com.weldemex.kuozhi.bean.study.course.CourseProject;

import java.util.List;

import rx.Observable;

public interface IPluginService {
    Observable<VipLevel> getVipLevel(int id, String token);

    Observable<List<VipLevel>> getVipLevels();

    /**
     * userId fills the path, and token goes into the request's header.
     */
    Observable<SimpleVip> getUserVip(int userId, String token);

    /**
     * The first courses (up to limit) that the level makes free, with their total in paging.
     */
    Observable<ApiResponse<List<CourseProject>>> getVipCourses(int vipLevelId, int limit);

    /**
     * Works like getVipCourses, but for classrooms.
     */
    Observable<ApiResponse<List<ClassroomBean>>> getVipClassrooms(int vipLevelId, int limit);
}
