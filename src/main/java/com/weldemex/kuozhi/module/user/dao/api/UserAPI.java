/*
 * Retrofit declarations of the user endpoints: the current user, and a login that posts the
 * account and password.
 */
package com.weldemex.kuozhi.module.user.dao.api;

import com.weldemex.kuozhi.bean.user.User;
import com.weldemex.kuozhi.bean.user.UserResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

public interface UserAPI {
    /**
     * The user that the token header belongs to.
     */
    @GET("me")
    Observable<User> getMe();

    /**
     * Sent form-encoded as the fields "username" and "password"; UserServiceImpl sends it without
     * adding a token header.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<UserResult> login(@Field("username") String username, @Field("password") String password);
}
