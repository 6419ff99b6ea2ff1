/*
 * Loads what the VIP market screen shows and sends it to the view. subscribe waits for both the
 * user's VIP and the level list, passes the VIP to setUserVip and the levels to showVipInfo.
 * getCoursesAndClassroomsByVIPId waits for two limited requests and sends both lists with their
 * totals in one call. initLoginUser fetches the user, stores it and passes it to the view.
 */
package com.weldemex.kuozhi.ui.vip.main;

import com.weldemex.kuozhi.bean.app.http.ApiResponse;
import com.weldemex.kuozhi.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.bean.study.classroom.ClassroomBean;
import com.weldemex.kuozhi.bean.study.course.CourseProject;
import com.weldemex.kuozhi.bean.user.User;
import com.weldemex.kuozhi.module.plugin.service.IPluginService;
import com.weldemex.kuozhi.module.plugin.service.PluginServiceImpl;
import com.weldemex.kuozhi.module.user.service.IUserService;
import com.weldemex.kuozhi.module.user.service.UserServiceImpl;
import com.weldemex.kuozhi.util.http.BaseSubscriber;

import java.util.List;

import org.peldedex.cda.WeldemexApp;

import rx.Observable;

/**
 * Loads what the VIP market shows: the user's level, the levels on sale, and for one level the
 * first courses and classrooms it makes free with their totals.
 */
public class VIPMarketPresenter implements VIPMarketContract.Presenter {
    /**
     * At most this many courses and this many classrooms are requested per level; the full totals
     * come from the paging data.
     */
    private static final int RIGHTS_LIMIT = 4;

    private final VIPMarketContract.View mView;
    private final int mVipLevelId;
    private final int mUserId;
    private final IPluginService mPluginService = new PluginServiceImpl();
    private final IUserService mUserService = new UserServiceImpl();

    public VIPMarketPresenter(VIPMarketContract.View view, int vipLevelId, int userId) {
        mView = view;
        mVipLevelId = vipLevelId;
        mUserId = userId;
    }

    /**
     * With no level id, mVipLevelId is 0, so showVipInfo gets null for the user's level unless
     * some level has id 0.
     */
    public VIPMarketPresenter(VIPMarketContract.View view, int userId) {
        this(view, 0, userId);
    }

    @Override
    public void subscribe() {
        mView.showLoading();
        // zip combines the two requests only when both succeed; if either fails, onError shows the
        // error and setUserVip is never called.
        Observable.zip(mPluginService.getUserVip(mUserId, WeldemexApp.app.token), mPluginService.getVipLevels(),
                (vip, levels) -> {
                    mView.setUserVip(vip);
                    return levels;
                })
                .subscribe(new BaseSubscriber<List<VipLevel>>() {
                    @Override
                    public void onNext(List<VipLevel> levels) {
                        // The loading state ends before the levels are shown.
                        mView.showComplete();
                        VipLevel userLevel = null;
                        // The loop does not stop at the first match, so if two levels share the
                        // id, the last one is used.
                        for (VipLevel level : levels) {
                            if (level.getId() == mVipLevelId) {
                                userLevel = level;
                            }
                        }
                        mView.showVipInfo(levels, userLevel);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        mView.showError();
                    }
                });
    }

    @Override
    public void getCoursesAndClassroomsByVIPId(int vipLevelId) {
        // The view is updated inside the zip function itself. It returns true only so that zip
        // emits a value, and the plain subscriber then starts the requests.
        Observable.zip(mPluginService.getVipCourses(vipLevelId, RIGHTS_LIMIT),
                mPluginService.getVipClassrooms(vipLevelId, RIGHTS_LIMIT),
                (ApiResponse<List<CourseProject>> courses, ApiResponse<List<ClassroomBean>> classrooms) -> {
                    // total is the full count, not the list size: with 12 courses in a level, the
                    // list holds 4 and the count shows 12.
                    mView.showCoursesAndClassrooms(courses.data, courses.paging.total, classrooms.data, classrooms.paging.total);
                    return true;
                })
                .subscribe(new BaseSubscriber<>());
    }

    @Override
    public void initLoginUser() {
        // The token is read from the app at the time of the call, so the current login is used.
        mUserService.getLoginUser(WeldemexApp.app.token)
                .subscribe(new BaseSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        // The user is stored first, so the stored copy already matches what the
                        // view is given.
                        mUserService.saveUserInfo(user);
                        mView.updateUserInfo(user);
                    }
                });
    }
}
