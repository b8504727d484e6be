package com.android.plugin.Billing;

import android.util.Log;

import com.mappn.sdk.uc.GfanUCCallback;
import com.mappn.sdk.uc.User;

/**
 * Logs the outcome of completing the account in Gfan's user centre.
 */
class UserCenterModifyListener implements GfanUCCallback {
    @Override
    public void onError(int returnCode) {
        Log.e("Gfan_uc", "------modify error=" + returnCode);
    }

    @Override
    public void onSuccess(User user, int returnCode) {
        Log.e("Gfan_uc", "------modify success user=" + user + " code=" + returnCode);
    }
}
