/* Stand-in for the Wandoujia pay SDK's PayConfig (not the real SDK): keeps the app id and secret. */
package com.wandoujia.sdk.plugin.paysdkimpl;

import android.content.Context;

public class PayConfig {
    public static String appId, appSecret;

    public static void init(Context context, String appId, String appSecret) {
        PayConfig.appId = appId;
        PayConfig.appSecret = appSecret;
    }
}
