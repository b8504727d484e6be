package com.android.plugin.Billing;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm on the guest notice: opens the user centre so the guest can complete the account.
 */
class GuestNoticeListener implements DialogInterface.OnClickListener {
    private final Context context;

    GuestNoticeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PayHelper.openUserCenter(context);
    }
}
