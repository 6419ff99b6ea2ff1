/*
 * Opens the Flutter page registered as user_profile on top of whichever activity is currently in
 * front, and hands it the logged-in user's id.
 */
package com.weldemex.kuozhi.util;

import com.blankj.utilcode.util.ActivityUtils;
import com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils;

import java.util.Collections;

import flutterrouter.FlutterPageRouter;

/**
 * Opens the app's Flutter pages.
 */
public class FlutterRouterHelper {
    public static void openUserProfile() {
        FlutterPageRouter.open(ActivityUtils.getTopActivity(), "user_profile",
                Collections.singletonMap("userId", ApiTokenUtils.getUserInfo().id));
    }
}
