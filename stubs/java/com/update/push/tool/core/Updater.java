/*
 * Stand-in for the update-push SDK's Updater (not the real SDK): init "starts the update check",
 * which here logs and keeps the last parameters in pid, cid and uid.
 */
package com.update.push.tool.core;

import android.app.Activity;
import android.util.Log;

public class Updater {
    public static String pid;
    public static String cid;
    public static String uid;

    public static void init(Activity activity, String pid, String cid, String uid) {
        Log.i("Updater", "update check pid=" + pid + " cid=" + cid + " uid=" + uid);
        Updater.pid = pid;
        Updater.cid = cid;
        Updater.uid = uid;
    }
}
