package com.android.plugin.Billing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.ifree.PayManager.alipay.AliPay_Sdk;

/**
 * Takes the Alipay result for BillingUI: status "9000" is paid, anything else failed; either way
 * the pay page closes.
 */
class ResultHandler extends Handler {
    private final BillingUI activity;

    ResultHandler(BillingUI activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == AliPay_Sdk.PAY_RESULT) {
            if ("9000".equals(msg.obj)) {
                BillingUI.payCallback.onMessage("Alipay");
            } else {
                BillingUI.payCallback.onPayFail();
            }
            activity.finish();
        }
    }
}
