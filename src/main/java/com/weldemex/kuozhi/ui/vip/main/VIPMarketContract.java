/*
 * Links the VIP market screen with its loader. The presenter makes the requests and sends the
 * results into the View methods, calling showLoading before the level load and showComplete or
 * showError after it.
 */
package com.weldemex.kuozhi.ui.vip.main;

import com.weldemex.kuozhi.bean.plugin.SimpleVip;
import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.bean.study.classroom.ClassroomBean;
import com.weldemex.kuozhi.bean.study.course.CourseProject;
import com.weldemex.kuozhi.bean.user.User;

import java.util.List;

public interface VIPMarketContract {
    interface View {
        void setUserVip(SimpleVip vip);

        /**
         * All levels on sale, and the user's own level among them (or null).
         */
        void showVipInfo(List<VipLevel> vipLevels, VipLevel vipLevel);

        /**
         * The counts are server totals for the whole level, so they can be larger than the lists,
         * which the presenter limits to a few entries each.
         */
        void showCoursesAndClassrooms(List<CourseProject> courses, int courseCount, List<ClassroomBean> classrooms,
                                      int classroomCount);

        void updateUserInfo(User user);

        void showLoading();

        void showComplete();

        void showError();
    }

    interface Presenter {
        /**
         * Loads the user's VIP level and the levels on sale.
         */
        void subscribe();

        /**
         * Results come back through showCoursesAndClassrooms; the level id chooses which level's
         * free courses and classrooms are fetched.
         */
        void getCoursesAndClassroomsByVIPId(int vipLevelId);

        /**
         * Reloads the logged-in user.
         */
        void initLoginUser();
    }
}
