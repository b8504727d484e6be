/* Stand-in for the Dk platform SDK (com.bridetra.platform)'s UiController (not the real SDK): logs the login success. */
package com.bridetra.platform.ui;

import android.util.Log;

public class UiController {
    private static final UiController instance = new UiController();

    public static UiController getInstance() {
        return instance;
    }

    public void onLoginSuccess() {
        Log.i("DkPlatform", "onLoginSuccess");
    }
}
