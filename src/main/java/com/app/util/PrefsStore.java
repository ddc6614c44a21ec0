/*
 * Wraps one SharedPreferences file, named by the appName given to CoreUtils.init, with one shared
 * editor. init must run before any other method.
 */
package com.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * A missing key reads as an empty string; use contains to tell the two apart.
     */
    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    @SuppressLint("CommitPrefEdits")
    static void init(Context context, String appName) {
        // Both null checks make later calls keep the first file and editor.
        if (prefs == null)
            prefs = context.getSharedPreferences(appName, Context.MODE_PRIVATE);
        if (editor == null)
            editor = prefs.edit();
    }

    public static void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public static boolean contains(String key) {
        return prefs.contains(key);
    }

}
