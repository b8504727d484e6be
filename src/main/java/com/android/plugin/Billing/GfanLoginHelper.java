/*
 * Starts a GfanUCenter login whose GfanLoginCallback opens the given activity class on success and
 * finishes the caller.
 */
package com.android.plugin.Billing;

import android.app.Activity;
import android.util.Log;

import com.mappn.sdk.uc.GfanUCenter;

public class GfanLoginHelper {
    public static void login(Activity activity,Class c) {
        Log.e("GfLogin","______________________ ");
        GfanUCenter.login(activity, new GfanLoginCallback(activity,c));
    }
}
