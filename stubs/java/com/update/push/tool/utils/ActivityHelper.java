/* Stand-in for the update-push SDK's ActivityHelper (not the real SDK): the app's versionName. */
package com.update.push.tool.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class ActivityHelper {
    public static String getVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
