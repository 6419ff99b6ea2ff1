/*
 * Wraps one private preference file per instance, and each getInstance gives a new wrapper. open
 * must be called before any get or put, since they use the file it sets.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * getInstance(context).open(name) opens the preference file of that name; the getters and setters
 * then work on it. A missing string reads as "" and a missing int as 0.
 */
public class SharedPreferencesUtils {
    private final Context mContext;
    private SharedPreferences mPreferences;

    private SharedPreferencesUtils(Context context) {
        // The application context is kept so that a passed-in Activity is not held by the wrapper.
        mContext = context.getApplicationContext();
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public SharedPreferencesUtils open(String name) {
        mPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return this;
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // later get already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }
}
