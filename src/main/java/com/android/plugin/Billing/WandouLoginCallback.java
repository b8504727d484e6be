/*
 * Receives the result of a WandouAccount login. On success it starts the target activity class and
 * finishes the calling activity so it leaves the back stack; on error it only logs the code and
 * message.
 */
package com.android.plugin.Billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.wandoujia.sdk.plugin.paydef.LoginCallBack;
import com.wandoujia.sdk.plugin.paydef.User;

class WandouLoginCallback implements LoginCallBack {
    private final Activity activity;
    private final Class target;

    WandouLoginCallback(Activity activity, Class c) {
        this.activity = activity;
        this.target = c;
    }

    @Override
    public void onError(int code, String message) {
        Log.e("SdkLogin","______________________ arg0="+code+"arg1="+message);

    }

    @Override
    public void onSuccess(User user, int code) {
        activity.startActivity(new Intent(activity, target));
        activity.finish();
    }
}
