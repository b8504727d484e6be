/* Stand-in for ShareSDK's ShareSDK (not the real SDK): initSDK logs and keeps the app key. */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
    public static String appKey;

    public static void initSDK(Context context, String appKey) {
        Log.i("ShareSDK", "initSDK " + appKey);
        ShareSDK.appKey = appKey;
    }
}
