/*
 * Opens the app's details page in the system settings, where the user can grant permissions.
 */
package com.weldemex.kuozhi.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.ActivityUtils;

public class ActivityUIUtils {
    /**
     * Opens the system settings page of this app, where its permissions are granted.
     */
    public static void launchPermissionSetting() {
        // The package name comes from the top activity, so an activity must be on top when this
        // runs.
        ActivityUtils.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", ActivityUtils.getTopActivity().getPackageName(), null)));
    }
}
