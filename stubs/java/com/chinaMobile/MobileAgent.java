/* Stand-in for the China Mobile analytics MobileAgent (not the real SDK): init logs and keeps
 * the app id and channel it was given. */
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class MobileAgent {
    public static String appId, channel;

    public static void init(Context context, String appId, String channel) {
        MobileAgent.appId = appId;
        MobileAgent.channel = channel;
        Log.i("MobileAgent", "init appId=" + appId + " channel=" + channel);
    }
}
