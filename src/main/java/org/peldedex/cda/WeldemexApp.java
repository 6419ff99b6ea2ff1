package org.peldedex.cda;

import android.app.Application;

/**
 * The application. {@link #app} is set in onCreate; host is the school's address (scheme and
 * host, no trailing slash), domain the same address without the scheme, token the login token.
 */
public class WeldemexApp extends Application {
    public static WeldemexApp app;

    public String host;
    public String domain;
    public String token;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        com.blankj.utilcode.util.Utils.init(this);
    }
}
