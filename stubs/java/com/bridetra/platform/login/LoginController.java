/*
 * Stand-in for the Dk platform SDK (com.bridetra.platform)'s LoginController (not the real SDK): signs in a local
 * user. A non-empty uid and token succeed and UserInfo then holds that user; anything else fails.
 */
package com.bridetra.platform.login;

import android.util.Log;

public class LoginController {
    public void login(String uid, String token, int channel, LoginCallback callback) {
        Log.i("DkPlatform", "login uid=" + uid + " channel=" + channel);
        if (uid == null || uid.length() == 0 || token == null || token.length() == 0) {
            callback.onFailure(1, channel, "uid or token missing");
            return;
        }
        UserInfo.getInstance().set(uid, token, "用户" + uid);
        callback.onSuccess(0, UserInfo.getInstance());
    }

    public void cancel() {
        Log.i("DkPlatform", "login cancel");
    }
}
