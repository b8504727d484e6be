/*
 * Stand-in for the Dk platform SDK (com.bridetra.platform)'s AuthTools (not the real SDK): keeps the Weibo session
 * ("access_token", "expires_in") and "uid" in the SharedPreferences file PreferenceUtil.PREFS_NAME.
 */
package com.bridetra.platform.util;

import android.content.Context;

import com.weibo.sdk.android.AuthSession;

public class AuthTools {
    public static void setSession(Context context, AuthSession session) {
        context.getSharedPreferences(PreferenceUtil.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("access_token", session.getToken())
                .putString("expires_in", session.getExpiresIn())
                .commit();
    }

    public static void setUid(Context context, String uid) {
        context.getSharedPreferences(PreferenceUtil.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", uid)
                .commit();
    }
}
