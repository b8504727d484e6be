/* Stand-in for the Dk platform SDK (com.bridetra.platform)'s PlatformService (not the real SDK): start logs the start. */
package com.bridetra.platform.service;

import android.app.Activity;
import android.util.Log;

public class PlatformService {
    private static final PlatformService instance = new PlatformService();

    public static PlatformService getInstance() {
        return instance;
    }

    public void start(Activity activity) {
        Log.i("DkPlatform", "PlatformService start " + activity);
    }
}
