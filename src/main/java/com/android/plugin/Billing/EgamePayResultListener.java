/*
 * Receives EgameFee SMS-payment results for PaymentDispatcher.payEgame. Cancel and failure set the
 * shared paymentIdle flag to true, report through notifyPayResult and call the ReqCallBack
 * straight away. Success also sets the flag but reports nothing itself. Instead it starts a
 * CtOrderPoller thread, which confirms the order with the server and then posts the success or
 * fail task.
 */
package com.android.plugin.Billing;

import android.content.Context;

import cn.egame.terminal.egameforonlinegame.EgameFeeResultListener;

/**
 * 电信短信支付结果监听器。
 */
class EgamePayResultListener implements EgameFeeResultListener {

    private final AppInfo channelInfo;
    private final Context context;
    private final PayOrder payOrder;
    private final ReqCallBack callback;

    EgamePayResultListener(AppInfo channelInfo, Context context,
                           PayOrder payOrder, ReqCallBack callback) {
        this.channelInfo = channelInfo;
        this.context = context;
        this.payOrder = payOrder;
        this.callback = callback;
    }

    public void egameFeeCancel() {
        PaySdkManager.paymentIdle = true;
        PaymentDispatcher.notifyPayResult(context, false, payOrder.getQuantity(),
                payOrder.getProductName(),
                payOrder.getPrice(),
                payOrder.getChannelId(),
                payOrder.getCancelMsg(),
                payOrder.getResultCode());
        callback.payCancel();
    }

    public void egameFeeFailed(int code) {
        // The SDK's failure code is only printed; the report and the callback are the same for
        // every code.
        System.out.println("-------ct fail=" + code);
        PaySdkManager.paymentIdle = true;
        PaymentDispatcher.notifyPayResult(context, false, payOrder.getQuantity(),
                payOrder.getProductName(),
                payOrder.getPrice(),
                payOrder.getPayType(),
                payOrder.getFailMsg(),
                payOrder.getResultCode());
        callback.payFail();
    }

    public void egameFeeSucceed(String orderId, int code, String msg) {
        PaySdkManager.paymentIdle = true;
        // The poll query is built here with channel id 2108, and CtOrderPoller sends it unchanged.
        // For example, order 'T1' with product 'P9' gives
        // 'orderid=T1&productid=P9&channelid=2108'.
        String params = "orderid=" + orderId
                + "&productid=" + channelInfo.getProductId()
                + "&channelid=2108";
        // Polling sleeps for up to minutes, so it runs on its own thread rather than blocking the
        // SDK's callback.
        Thread thread = new Thread(
                new CtOrderPoller(this, params, context, payOrder, callback));
        thread.start();
    }
}
