/*
 * Maps a clicked button's id to one of three login flows. Each flow gets the owning
 * BillingActivity and its targetClass, so a successful login can open that class. The xiaomi_id
 * and wdj_id flows also pass the app id and secret from PayCredentials, and an id matching none of
 * the three constants does nothing.
 */
package com.android.plugin.Billing;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final BillingActivity activity;
    private final int buttonId;

    ButtonClickListener(BillingActivity activity, int buttonId) {
        this.activity = activity;
        this.buttonId = buttonId;
    }

    @Override
    public void onClick(View v) {
        if (buttonId == BillingSdkInterface.xiaomi_id) {
            WandouLoginHelper.loginXiaomi(activity,activity.targetClass,PayCredentials.getAppId(),PayCredentials.getAppSecret());
        } else if (buttonId == BillingSdkInterface.wdj_id) {
            WandouLoginHelper.loginWandou(activity,activity.targetClass,PayCredentials.getAppId(),PayCredentials.getAppSecret());
        } else if (buttonId == BillingSdkInterface.jf_id) {
            WandouLoginHelper.loginWithGfan(activity,activity.targetClass);
        }
    }
}
