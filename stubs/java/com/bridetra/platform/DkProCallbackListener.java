/*
 * Stand-in for the Dk platform SDK (com.bridetra.platform)'s DkProCallbackListener (not the real SDK): the listener
 * interfaces its callers implement, and onLoginProcess, which logs and keeps the last login code.
 */
package com.bridetra.platform;

import android.util.Log;

public class DkProCallbackListener {
    public static int lastLoginCode;

    public static void onLoginProcess(int code) {
        Log.i("DkPlatform", "onLoginProcess " + code);
        lastLoginCode = code;
    }

    public interface OnUserLogoutLister {
        void onUserLogout();
    }

    public interface OnExitChargeCenterListener {
        void doOrderCheck(boolean needcheck, String orderid);
    }
}
