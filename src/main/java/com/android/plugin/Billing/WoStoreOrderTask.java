/*
 * Runs on a background thread started by payUnicomWo: it builds an order message with
 * XmlHandler.createXml from the order's points and the order id, and sends it to the order
 * endpoint. The server's reply is ignored, any exception is printed and dropped, and nothing waits
 * for this task to finish.
 */
package com.android.plugin.Billing;

import android.content.Context;

import ru.pelraro.games.BattleCore.XmlHandler;

/**
 * 联通沃商店后台订单任务：异步发送订单信息到服务器。
 */
class WoStoreOrderTask implements Runnable {

    private final Context context;
    private final AppInfo channelInfo;
    private final PayOrder payOrder;
    private final String orderId;

    WoStoreOrderTask(Context context, AppInfo channelInfo,
                     PayOrder payOrder, String orderId) {
        this.context = context;
        this.channelInfo = channelInfo;
        this.payOrder = payOrder;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        try {
            String msg = XmlHandler.createXml(
                    context, payOrder.getPoints(), orderId);
            // The request goes out while the SDK payment may already be under way, and no other
            // code here depends on it.
            XmlHandler.sendXml(
                    "http://pay-server.example:8081/boss/wostore/order", msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
