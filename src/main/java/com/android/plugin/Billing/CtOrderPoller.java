/*
 * Polls the order-status server on a background thread after EgamePayResultListener learns that
 * the SMS fee succeeded, asking up to ten times whether the order is paid. A 'success' reply posts
 * CtPaySuccessTask to the main looper and stops. A 'fail' reply counts only on the tenth try,
 * where it posts CtPayFailTask. Any exception ends polling at once with neither task posted.
 * Between tries it sleeps (i+1)*3000 ms, so the waits grow from 3 s to 30 s, about 165 s in all.
 */
package com.android.plugin.Billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ru.pelraro.games.BattleCore.XmlHandler;

/**
 * 电信订单轮询任务：向服务器轮询查询订单支付状态。
 * <p>
 * 最多轮询10次，间隔 (index+1)*3000ms；请求出错时停止轮询。
 * </p>
 */
class CtOrderPoller implements Runnable {

    /**
     * Holds the whole query string that EgamePayResultListener built, not a bare id, and sends it
     * unchanged.
     */
    private final String orderId;
    private final Context context;
    private final PayOrder payOrder;
    private final ReqCallBack callback;
    final EgamePayResultListener parent;

    CtOrderPoller(EgamePayResultListener parent, String orderId,
                  Context context, PayOrder payOrder, ReqCallBack callback) {
        this.parent = parent;
        this.orderId = orderId;
        this.context = context;
        this.payOrder = payOrder;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (int i = 0; i < 10; i++) {
            try {
                String result = XmlHandler.sendXml(
                        "http://pay-server.example:8081/boss/find/orderstatus", orderId);
                if ("success".equals(result)) {
                    Log.e("ct_callback", "------ct server success= 1111");
                    // The result tasks go through a main-looper Handler, so their toast and
                    // ReqCallBack calls run on the UI thread.
                    new Handler(Looper.getMainLooper()).post(
                            new CtPaySuccessTask(this, context, payOrder, callback));
                    Log.e("ct_callback", "------ct server success= 2222");
                    break;
                } else if ("fail".equals(result) && i == 9) {
                    Log.e("ct_callback", "------ct server fail= 1111");
                    new Handler(Looper.getMainLooper()).post(
                            new CtPayFailTask(this, context, payOrder, callback));
                    Log.e("ct_callback", "------ct server fail= 2222");
                    break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Breaking here stops all further tries.
                break;
            }
            try {
                // If the tenth reply is neither 'success' nor 'fail', the loop still sleeps 30 s
                // and then ends with nothing posted. An interruption is only printed, and the loop
                // carries on.
                Thread.sleep((i + 1) * 3000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
