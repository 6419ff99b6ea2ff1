/*
 * Sets the static app reference, starts the utility library, and loads the current school's
 * address and the login token into fields when the process starts.
 */
package org.peldedex.cda;

import android.app.Application;
import android.net.Uri;

import com.weldemex.kuozhi.module.school.dao.file.SchoolSharedPrefImpl;
import com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils;

/**
 * The application. {@link #app} is set in onCreate. host is the saved current school's address
 * (scheme and host, no trailing slash), domain the same without the scheme, token the saved login
 * token ("" when logged out).
 */
public class WeldemexApp extends Application {
    public static WeldemexApp app;

    public String host;
    public String domain;
    public String token;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reached from the calls that follow can already use
        // WeldemexApp.app.
        app = this;
        com.blankj.utilcode.util.Utils.init(this);
        host = new SchoolSharedPrefImpl().getCurrentSchool().siteInfo.host;
        domain = Uri.parse(host).getEncodedAuthority();
        token = ApiTokenUtils.getApiToken();
    }
}
