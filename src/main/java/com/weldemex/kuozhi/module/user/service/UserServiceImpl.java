/*
 * Sends user requests through HttpUtils and UserAPI and keeps the user through ApiTokenUtils; the
 * server calls pass through RxUtils.switch2Main() before reaching the caller.
 */
package com.weldemex.kuozhi.module.user.service;

import com.weldemex.kuozhi.bean.user.User;
import com.weldemex.kuozhi.bean.user.UserResult;
import com.weldemex.kuozhi.module.user.dao.api.UserAPI;
import com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.util.RxUtils;
import com.weldemex.kuozhi.util.http.HttpUtils;

import rx.Observable;

public class UserServiceImpl implements IUserService {

    @Override
    public Observable<User> getLoginUser(String token) {
        // Uses the token passed in rather than the app's, so a token's user can be fetched before
        // that token is saved.
        return HttpUtils.getInstance().addTokenHeader(token).createApi(UserAPI.class).getMe()
                .compose(RxUtils.switch2Main());
    }

    @Override
    public void saveUserInfo(User user) {
        ApiTokenUtils.saveUserInfo(user);
    }

    @Override
    public User getUserInfo() {
        return ApiTokenUtils.getUserInfo();
    }

    @Override
    public Observable<UserResult> login(String username, String password) {
        // Login adds no token header; its answer is what brings the token.
        return HttpUtils.getInstance().createApi(UserAPI.class).login(username, password)
                .compose(RxUtils.switch2Main());
    }
}
