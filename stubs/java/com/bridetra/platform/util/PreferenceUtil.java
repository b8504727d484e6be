/*
 * Stand-in for the Dk platform SDK (com.bridetra.platform)'s PreferenceUtil (not the real SDK): writes to the
 * SharedPreferences file "dk_platform" (PREFS_NAME), which AuthTools shares.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    public static final String PREFS_NAME = "dk_platform";

    private final SharedPreferences prefs;

    private PreferenceUtil(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
