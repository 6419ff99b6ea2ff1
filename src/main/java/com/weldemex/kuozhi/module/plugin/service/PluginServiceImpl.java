/*
 * Builds a PluginAPI proxy for each call and returns its Observable composed with
 * RxUtils.switch2Main, so subscribers get results on the main thread. Calls with a token and calls
 * without one differ only in the argument passed to addTokenHeader.
 */
package com.weldemex.kuozhi.module.plugin.service;

import com.weldemex.kuozhi.bean.app.http.ApiResponse;
import com.weldemex.kuozhi.bean.plugin.SimpleVip;
import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.bean.study.classroom.ClassroomBean;
import com.weldemex.kuozhi.bean.study.course.CourseProject;
import com.weldemex.kuozhi.module.plugin.dao.api.PluginAPI;
import com.weldemex.kuozhi.util.RxUtils;
import com.weldemex.kuozhi.util.http.HttpUtils;

import java.util.List;

import rx.Observable;

public class PluginServiceImpl implements IPluginService {

    private static PluginAPI api(String token) {
        // addTokenHeader runs before createApi on the same HttpUtils instance, so the proxy is
        // created after the header has been set.
        return HttpUtils.getInstance().addTokenHeader(token).createApi(PluginAPI.class);
    }

    @Override
    public Observable<VipLevel> getVipLevel(int id, String token) {
        return api(token).getVipLevel(id).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<List<VipLevel>> getVipLevels() {
        // getVipLevels, getVipCourses and getVipClassrooms pass null as the token.
        return api(null).getVipLevels().compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<SimpleVip> getUserVip(int userId, String token) {
        return api(token).getUserVip(userId).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ApiResponse<List<CourseProject>>> getVipCourses(int vipLevelId, int limit) {
        return api(null).getVipCourses(vipLevelId, limit).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<ApiResponse<List<ClassroomBean>>> getVipClassrooms(int vipLevelId, int limit) {
        return api(null).getVipClassrooms(vipLevelId, limit).compose(RxUtils.switch2Main());
    }
}
