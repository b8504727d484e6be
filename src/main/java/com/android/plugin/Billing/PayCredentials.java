/*
 * Holds the app id, app secret and channel name in static fields shared by the whole process. Each
 * getter returns null until its setter runs, and a later set replaces the earlier value for every
 * reader.
 */
package com.android.plugin.Billing;

public class PayCredentials {

    private static String appId = null;
    private static String appSecret = null;
    private static String channel = null;

    public static String getAppSecret() {
        return appSecret;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppSecret(String secret) {
        appSecret = secret;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String name) {
        channel = name;
    }
}
