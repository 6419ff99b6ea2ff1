/*
 * Retrofit declarations for the VIP plugin; each {id} or {userId} is replaced by the argument,
 * e.g. getVipLevel(3) requests plugins/vip/vip_levels/3.
 */
package com.weldemex.kuozhi.module.plugin.dao.api;

import com.weldemex.kuozhi.bean.app.http.ApiResponse;
import com.weldemex.kuozhi.bean.plugin.SimpleVip;
import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.bean.study.classroom.ClassroomBean;
import com.weldemex.kuozhi.bean.study.course.CourseProject;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface PluginAPI {
    @GET("plugins/vip/vip_levels")
    Observable<List<VipLevel>> getVipLevels();

    @GET("plugins/vip/vip_levels/{id}")
    Observable<VipLevel> getVipLevel(@Path("id") int id);

    /**
     * The user's VIP level; id 0 when the user has none.
     */
    @GET("plugins/vip/users/{userId}/vip")
    Observable<SimpleVip> getUserVip(@Path("userId") int userId);

    /**
     * limit is appended as a query parameter, e.g. ?limit=4; the list arrives in data and its
     * total in paging.
     */
    @GET("plugins/vip/vip_levels/{id}/courses")
    Observable<ApiResponse<List<CourseProject>>> getVipCourses(@Path("id") int id, @Query("limit") int limit);

    @GET("plugins/vip/vip_levels/{id}/classrooms")
    Observable<ApiResponse<List<ClassroomBean>>> getVipClassrooms(@Path("id") int id, @Query("limit") int limit);
}
