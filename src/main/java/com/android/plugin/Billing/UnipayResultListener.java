/*
 * Handles the Utils SDK payment result for PaymentDispatcher.payUnicomWo. Result code 1 starts a
 * CuOrderPoller thread, which confirms the order with the server before anything is reported.
 * Every other code posts PayFailTask at once. The order id from payUnicomWo is kept so the poll
 * asks about that same order.
 */
package com.android.plugin.Billing;

import android.content.Context;
import android.os.Handler;

import com.unicom.dcLoader.Utils;

/**
 * 联通沃支付结果监听器。
 */
class UnipayResultListener implements Utils.UnipayPayResultListener {

    private final String orderId;
    private final AppInfo channelInfo;
    private final Context context;
    private final PayOrder payOrder;
    private final ReqCallBack callback;

    UnipayResultListener(String orderId, AppInfo channelInfo,
                         Context context, PayOrder payOrder,
                         ReqCallBack callback) {
        this.orderId = orderId;
        this.channelInfo = channelInfo;
        this.context = context;
        this.payOrder = payOrder;
        this.callback = callback;
    }

    public void PayResult(String tradeId, int resultCode, int type, String msg) {
        switch (resultCode) {
            case 1: {
                // Polling sleeps between tries, so it gets its own thread instead of blocking the
                // SDK callback.
                Thread thread = new Thread(
                        new CuOrderPoller(this, orderId, channelInfo,
                                context, payOrder, callback));
                thread.start();
                break;
            }
            default: {
                // new Handler() binds to the calling thread's Looper, so this callback must arrive
                // on a thread that has one, or the constructor throws.
                new Handler().post(new PayFailTask(this, context, payOrder, callback));
                break;
            }
        }
    }
}
