/*
 * Stand-in for the Dk platform SDK (com.bridetra.platform)'s DkPlatform (not the real SDK), written from its callers.
 * Sign-in is local (see login.LoginController); dkUniPayForCoin is billing and answers unpaid,
 * doOrderCheck(false, orderId), unless a test calls setPaysForTest(true), then doOrderCheck(true, orderId).
 */
package com.bridetra.platform;

import android.app.Activity;
import android.util.Log;

import com.bridetra.platform.login.UserInfo;

public class DkPlatform {
    private static final String TAG = "DkPlatform";
    private static final DkPlatform instance = new DkPlatform();
    private static boolean paysForTest = false;

    private final DkPlatformSettings gameSettings = new DkPlatformSettings();
    private DkProCallbackListener.OnUserLogoutLister logoutListener;

    public static DkPlatform getInstance() {
        return instance;
    }

    /** Test hook: whether dkUniPayForCoin pays (true) or answers unpaid (false, the default). */
    public static void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    public DkPlatformSettings getGameSettings() {
        return gameSettings;
    }

    public void dkReleaseResource(Activity activity) {
        Log.i(TAG, "dkReleaseResource " + activity);
    }

    public String dkGetSessionId() {
        return UserInfo.getInstance().getToken();
    }

    public String dkGetLoginUid() {
        return UserInfo.getInstance().getUid();
    }

    public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
        logoutListener = listener;
    }

    public void dkUniPayForCoin(Activity activity, int rate, String name, String uuid, int price,
                                String orderId, DkProCallbackListener.OnExitChargeCenterListener listener) {
        Log.i(TAG, "dkUniPayForCoin " + name + " price=" + price + " order=" + orderId + " paid=" + paysForTest);
        listener.doOrderCheck(paysForTest, orderId);
    }
}
