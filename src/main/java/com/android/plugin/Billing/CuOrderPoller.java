/*
 * Polls the order-status server on a background thread after UnipayResultListener gets result code
 * 1, asking up to ten times whether the order built in payUnicomWo is paid. A 'success' reply
 * posts CtPaySuccessTask's counterpart, CuPaySuccessTask, to the main looper. A 'fail' reply
 * counts only on the tenth try, where it posts CuPayFailTask. Unlike CtOrderPoller, an exception,
 * including one from a null reply, is printed and the loop moves on to the next try.
 */
package com.android.plugin.Billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ru.pelraro.games.BattleCore.XmlHandler;

/**
 * 联通订单轮询任务：向服务器轮询查询订单支付状态。
 * <p>
 * 最多轮询10次，间隔 (index+1)*3000ms。
 * </p>
 */
class CuOrderPoller implements Runnable {

    private final String orderId;
    private final AppInfo channelInfo;
    private final Context context;
    private final PayOrder payOrder;
    private final ReqCallBack callback;
    final UnipayResultListener listener;

    CuOrderPoller(UnipayResultListener listener, String orderId,
                  AppInfo channelInfo, Context context,
                  PayOrder payOrder, ReqCallBack callback) {
        this.listener = listener;
        this.orderId = orderId;
        this.channelInfo = channelInfo;
        this.context = context;
        this.payOrder = payOrder;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (int i = 0; i < 10; i++) {
            try {
                // The query is rebuilt on each pass from the order id, the product id from AppInfo
                // and the fixed channel id 2046. For example, order 'FJ2a7a5a0930142100000000'
                // with product 'P1' gives
                // 'orderid=FJ2a7a5a0930142100000000&productid=P1&channelid=2046'.
                String params = "orderid=" + orderId
                        + "&productid=" + channelInfo.getProductId()
                        + "&channelid=2046";
                String result = XmlHandler.sendXml(
                        "http://pay-server.example:8081/boss/find/orderstatus",
                        params);
                Log.e("cu_callback", "------cu server result=" + result);
                // A null reply makes result.equals throw, and the catch below then counts it as
                // one more try.
                if (result.equals("success")) {
                    Log.e("cu_callback", "------cu server success= 1111");
                    // Posting to the main looper keeps the toast and the ReqCallBack calls on the
                    // UI thread.
                    new Handler(Looper.getMainLooper()).post(
                            new CuPaySuccessTask(this, context, payOrder, callback));
                    Log.e("cu_callback", "------cu server success= 2222");
                    break;
                } else if (result.equals("fail") && i == 9) {
                    Log.e("cu_callback", "------cu server fail= 1111");
                    new Handler(Looper.getMainLooper()).post(
                            new CuPayFailTask(this, context, payOrder, callback));
                    Log.e("cu_callback", "------cu server fail= 2222");
                    break;
                }
            } catch (Exception ex) {
                // There is no break here, so a failed request still waits and then retries.
                ex.printStackTrace();
            }
            try {
                // Waits 3 s after the first try and up to 30 s after the tenth. If the last reply
                // is neither 'success' nor 'fail', the loop ends with nothing posted.
                Thread.sleep((i + 1) * 3000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
