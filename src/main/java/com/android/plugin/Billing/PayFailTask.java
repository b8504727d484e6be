/*
 * Runnable that reports a failed payment for one PayOrder through
 * PaymentDispatcher.notifyPayResult, passing its pay type, failure message and result code. It
 * then calls payFail on the supplied ReqCallBack, so the dispatcher is always notified before the
 * caller learns of the failure.
 */
package com.android.plugin.Billing;

import android.content.Context;

class PayFailTask implements Runnable {

    final UnipayResultListener plugin;
    private final Context context;
    private final PayOrder payInfo;
    private final ReqCallBack callback;

    PayFailTask(UnipayResultListener unipayResultListener, Context context, PayOrder payOrder, ReqCallBack callback) {
        this.plugin = unipayResultListener;
        this.context = context;
        this.payInfo = payOrder;
        this.callback = callback;
    }

    @Override
    public void run() {
        PaymentDispatcher.notifyPayResult(context, false, payInfo.getQuantity(), payInfo.getProductName(), payInfo.getPrice(), payInfo.getPayType(), payInfo.getFailMsg(), payInfo.getResultCode());
        callback.payFail();
    }
}
