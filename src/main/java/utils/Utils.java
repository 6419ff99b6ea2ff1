/*
 * Returns the Application that the utility library was given in WeldemexApp.onCreate.
 */
package utils;

import android.app.Application;

/**
 * The application, for code that has no Context at hand.
 */
public class Utils {
    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }
}
