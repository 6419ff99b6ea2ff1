/*
 * Builds the download folder for one media of one school under the app's external files directory,
 * without creating anything on disk.
 */
package com.weldemex.kuozhi.util;

import java.io.File;

import org.peldedex.cda.WeldemexApp;

/**
 * Where downloads are kept: one folder per school (host) and media.
 */
public class PathHelper {

    public static File getM3u8FilePath(String host, int mediaId) {
        // For example, host a.com and mediaId 7 give videos/a.com/7 inside that directory.
        return new File(WeldemexApp.app.getExternalFilesDir(null), "videos/" + host + "/" + mediaId);
    }

    public static File getPPTFilePath(String host, int mediaId) {
        return new File(WeldemexApp.app.getExternalFilesDir(null), "ppts/" + host + "/" + mediaId);
    }
}
