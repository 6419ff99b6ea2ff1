/*
 * User calls for the app: logging in and fetching the user from the server, and keeping the
 * logged-in user on the device.
 */
package com.weldemex.kuozhi.module.user.service;

import com.weldemex.kuozhi.bean.user.User;
import com.weldemex.kuozhi.bean.user.UserResult;

import rx.Observable;

public interface IUserService {
    /**
     * The user that the token belongs to, from the server.
     */
    Observable<User> getLoginUser(String token);

    /**
     * Saving again replaces the user saved before.
     */
    void saveUserInfo(User user);

    /**
     * The user saved last, or null.
     */
    User getUserInfo();

    /**
     * Logs in with account and password; the answer holds the token and the user.
     */
    Observable<UserResult> login(String username, String password);
}
