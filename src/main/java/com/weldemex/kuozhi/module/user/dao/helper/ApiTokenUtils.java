/*
 * Stores the token and the logged-in user as strings in one preference file, the user turned into
 * JSON with GsonUtils and parsed back on read. Saving the token takes the caller's context; every
 * other call uses Utils.getApp().
 */
package com.weldemex.kuozhi.module.user.dao.helper;

import android.content.Context;

import com.weldemex.kuozhi.bean.user.User;

import utils.GsonUtils;
import utils.SharedPreferencesUtils;
import utils.Utils;

/**
 * Keeps the login: the API token and the logged-in user, in the preference file "token".
 */
public class ApiTokenUtils {
    private static final String XML_NAME = "token";
    private static final String TOKEN = "token";
    private static final String USER_INFO = "userInfo";

    /**
     * Logging out saves "" here, as BaseActivity does when the login expires;
     * WeldemexApp.app.token is not touched and callers set it themselves.
     */
    public static void saveApiToken(Context context, String apiToken) {
        SharedPreferencesUtils.getInstance(context).open(XML_NAME).putString(TOKEN, apiToken);
    }

    /**
     * The saved token, "" when nobody is logged in.
     */
    public static String getApiToken() {
        return SharedPreferencesUtils.getInstance(Utils.getApp()).open(XML_NAME).getString(TOKEN);
    }

    public static void saveUserInfo(User user) {
        SharedPreferencesUtils.getInstance(Utils.getApp()).open(XML_NAME).putString(USER_INFO, GsonUtils.parseString(user));
    }

    /**
     * The saved user, or null when none was saved.
     */
    public static User getUserInfo() {
        return GsonUtils.parseJson(SharedPreferencesUtils.getInstance(Utils.getApp()).open(XML_NAME).getString(USER_INFO), User.class);
    }
}
