/*
 * Stand-in for the TalkingData game analytics SDK's TalkingDataGA (not the real SDK). Every call of
 * this package is logged (tag "TalkingDataGA") and kept, in order, in TalkingDataGA.sent,
 * e.g. "onEvent:Click_Army_Button {times=1}".
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TalkingDataGA {
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    static void send(String entry) {
        Log.i("TalkingDataGA", entry);
        sent.add(entry);
    }

    public static void init(Context context, String appId, String channel) {
        send("init:" + appId + " " + channel);
    }

    public static void onPause(Activity activity) {
        send("onPause:" + activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        send("onResume:" + activity.getClass().getSimpleName());
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        send("onEvent:" + eventId + " " + params);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
