/*
 * Receives the result of a GfanUCenter login. On success it starts the target activity class and
 * finishes the calling activity, which removes it from the back stack; on error it only logs and
 * leaves the user on the current screen.
 */
package com.android.plugin.Billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mappn.sdk.uc.GfanUCCallback;
import com.mappn.sdk.uc.User;

class GfanLoginCallback implements GfanUCCallback {
    private final Activity activity;
    private final Class target;

    GfanLoginCallback(Activity activity, Class c) {
        this.activity = activity;
        this.target = c;
    }

    @Override
    public void onError(int code) {
        Log.e("GfLogin","______________________ error");

    }

    @Override
    public void onSuccess(User user, int code) {
        activity.startActivity(new Intent(activity, target));
        activity.finish();
    }
}
