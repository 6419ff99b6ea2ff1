/*
 * Keeps a fixed table from screen names to activity classes, filled once when the class loads, and
 * starts the activity for a given name. An instance only remembers the context that the intent's
 * component is built from. The context passed to runNormalPlugin is the one that does the
 * starting, so the two may differ.
 */
package com.weldemex.kuozhi.util.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldemex.kuozhi.ui.setting.SettingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's screens by name.
 */
public class CoreEngine {
    private static final Map<String, Class<? extends Activity>> PLUGINS = new HashMap<>();

    static {
        PLUGINS.put("SettingActivity", SettingActivity.class);
    }

    private final Context mContext;

    private CoreEngine(Context context) {
        mContext = context;
    }

    public static CoreEngine create(Context context) {
        return new CoreEngine(context);
    }

    /**
     * Starts the screen registered under the name from the given context, with the extras if any.
     */
    public void runNormalPlugin(String name, Context context, Bundle extras) {
        Intent intent = new Intent(mContext, PLUGINS.get(name));
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
