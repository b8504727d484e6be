/* Stand-in for the Gfan SDK's user centre (not the real SDK), signing in a local user. login
 * signs in a guest ("one-key") user; modfiy completes the account, making the local user (or a
 * new one) a full account; both answer onSuccess. isOneKey is true until a full account is
 * signed in. */
package com.mappn.sdk.uc;

import android.app.Activity;

public class GfanUCenter {
    public static User user;

    public static boolean isOneKey(Activity activity) {
        return user == null || user.oneKey;
    }

    public static void login(Activity activity, GfanUCCallback callback) {
        if (user == null) {
            user = new User("guest" + System.currentTimeMillis(), true);
        }
        callback.onSuccess(user, 0);
    }

    public static void modfiy(Activity activity, GfanUCCallback callback) {
        if (user == null) {
            user = new User("user" + System.currentTimeMillis(), false);
        }
        user.oneKey = false;
        callback.onSuccess(user, 0);
    }
}
