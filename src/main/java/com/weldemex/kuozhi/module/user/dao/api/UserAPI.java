package com.weldemex.kuozhi.module.user.dao.api;

import com.weldemex.kuozhi.bean.user.User;

import retrofit2.http.GET;
import rx.Observable;

public interface UserAPI {
    /**
     * The user that the token header belongs to.
     */
    @GET("me")
    Observable<User> getMe();
}
