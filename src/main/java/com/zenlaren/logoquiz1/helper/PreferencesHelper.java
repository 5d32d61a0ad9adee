/*
 * Every read and write opens the same private SharedPreferences file by name. Writes go through
 * apply(), which updates the in-memory values at once and saves to disk in the background.
 */
package com.zenlaren.logoquiz1.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's settings as strings; an unset key reads as "".
 */
public class PreferencesHelper {

    private static final String PREFERENCES = "logoquiz";

    public static String getPreference(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
