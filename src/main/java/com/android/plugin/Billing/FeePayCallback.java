/*
 * Handles the outcome of a FeeDialog payment for one PayOrder. On success it reports the price and
 * product name to StatisticsReporter and passes the order quantity to the shared
 * PaySdkManager.callback. On failure it only notifies that callback, and both paths set
 * PaySdkManager.paymentIdle back to true first.
 */
package com.android.plugin.Billing;

import android.content.Context;

import com.android.plugin.Fee.FeeDialog.FeeCallback;

class FeePayCallback implements FeeCallback {
    private final Context context;
    private final PayOrder payInfo;

    FeePayCallback(Context context, PayOrder payOrder) {
        this.context = context;
        this.payInfo = payOrder;
    }

    @Override
    public void onPaySuccess() {
        StatisticsReporter.reportSmsFee(context, payInfo.getPrice(), payInfo.getProductName(), null);
        PaySdkManager.paymentIdle = true;
        // PaySdkManager.callback is used without a null check, so it must be set before this
        // dialog reports a result.
        PaySdkManager.callback.paySuccess(payInfo.getQuantity());
    }

    @Override
    public void onPayFail() {
        PaySdkManager.paymentIdle = true;
        PaySdkManager.callback.payFail();
    }
}
