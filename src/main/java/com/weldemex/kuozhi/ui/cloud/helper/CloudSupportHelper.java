/*
 * Answers where cloud player resources go on disk and whether CompatibleUtils finds the server
 * version supported for that player.
 */
package com.weldemex.kuozhi.ui.cloud.helper;

import com.weldemex.kuozhi.util.CompatibleUtils;

import java.io.File;

import org.peldedex.cda.WeldemexApp;

/**
 * Where the cloud (PaaS) player keeps its downloaded resources, and whether the school's server
 * is new enough for that player.
 */
public class CloudSupportHelper {

    public static boolean isSupportPasSCloudPlayer() {
        return CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.PASS_SDK_SUPPORT);
    }

    public static File getBaseResourceFilePath() {
        return new File(WeldemexApp.app.getExternalFilesDir(null), "cloud_resources");
    }

    public static File getResourceFilePath(String resNo) {
        // Each resource has its own entry under the base folder, so resNo "r1" gives
        // cloud_resources/r1 inside the app's external files folder.
        return new File(getBaseResourceFilePath(), resNo);
    }
}
