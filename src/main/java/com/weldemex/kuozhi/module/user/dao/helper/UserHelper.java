/*
 * Decides login from WeldemexApp.app.token alone, not the saved token, so callers change both
 * together.
 */
package com.weldemex.kuozhi.module.user.dao.helper;

import android.text.TextUtils;

import org.peldedex.cda.WeldemexApp;

public class UserHelper {
    /**
     * Logged in while the app holds a login token.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(WeldemexApp.app.token);
    }
}
