/*
 * Runs on the main thread when CtOrderPoller gets 'success'; it reports the paid order through
 * notifyPayResult and then passes the order's quantity to ReqCallBack.paySuccess.
 */
package com.android.plugin.Billing;

import android.content.Context;

/**
 * 电信支付成功主线程任务：通知支付结果。
 */
class CtPaySuccessTask implements Runnable {

    final CtOrderPoller poller;
    private final Context context;
    private final PayOrder payOrder;
    private final ReqCallBack callback;

    CtPaySuccessTask(CtOrderPoller poller, Context context,
                     PayOrder payOrder, ReqCallBack callback) {
        this.poller = poller;
        this.context = context;
        this.payOrder = payOrder;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The success message goes into the event-id slot, so its text before '_' picks the
        // tracked event name when dsfPay is on.
        PaymentDispatcher.notifyPayResult(context, true, payOrder.getQuantity(),
                payOrder.getProductName(),
                payOrder.getPrice(),
                payOrder.getChannelName(),
                payOrder.getSuccessMsg(),
                payOrder.getResultCode());
        callback.paySuccess(payOrder.getQuantity());
    }
}
