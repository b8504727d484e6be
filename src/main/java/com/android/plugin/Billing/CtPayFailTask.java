/*
 * Runs on the main thread when CtOrderPoller still gets 'fail' on its last poll; it reports a
 * failed payment through notifyPayResult and then calls ReqCallBack.payFail.
 */
package com.android.plugin.Billing;

import android.content.Context;

/**
 * 电信支付失败主线程任务：通知支付失败。
 */
class CtPayFailTask implements Runnable {

    final CtOrderPoller poller;
    private final Context context;
    private final PayOrder payOrder;
    private final ReqCallBack callback;

    CtPayFailTask(CtOrderPoller poller, Context context,
                  PayOrder payOrder, ReqCallBack callback) {
        this.poller = poller;
        this.context = context;
        this.payOrder = payOrder;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Leaves paymentIdle alone, since EgamePayResultListener set it to true before polling
        // started.
        PaymentDispatcher.notifyPayResult(context, false, payOrder.getQuantity(),
                payOrder.getProductName(),
                payOrder.getPrice(),
                payOrder.getPayType(),
                payOrder.getFailMsg(),
                payOrder.getResultCode());
        callback.payFail();
    }
}
