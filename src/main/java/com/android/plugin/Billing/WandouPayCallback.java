/*
 * Relays the result of a payment for one PayOrder to a ReqCallBack. On success it reports the
 * order to PaymentDispatcher with its channel name and success message, then passes the quantity
 * to the callback. On error it only calls payFail, with no dispatcher report, and neither path
 * changes PaySdkManager.paymentIdle.
 */
package com.android.plugin.Billing;

import android.content.Context;
import android.util.Log;

import com.wandoujia.sdk.plugin.paydef.PayCallBack;
import com.wandoujia.sdk.plugin.paydef.User;
import com.wandoujia.sdk.plugin.paydef.WandouOrder;

class WandouPayCallback implements PayCallBack {
    private final Context context;
    private final PayOrder payInfo;
    private final ReqCallBack callback;

    WandouPayCallback(Context context, PayOrder payOrder, ReqCallBack reqCallBack) {
        this.context = context;
        this.payInfo = payOrder;
        this.callback = reqCallBack;
    }

    @Override
    public void onError(User user, WandouOrder order) {
        Log.e("wdj_pay", " __________________ onError");
        callback.payFail();
        // user and order are converted with toString, so both must be non-null for this log line
        // to succeed.
        Log.e("wdj_pay", "arg0=" + user.toString() + " arg1=" + order.toString());
    }

    @Override
    public void onSuccess(User user, WandouOrder order) {
        Log.e("wdj_pay", " __________________ onSuccess");
        PaymentDispatcher.notifyPayResult(context, true, payInfo.getQuantity(), payInfo.getProductName(), payInfo.getPrice(), payInfo.getChannelName(), payInfo.getSuccessMsg(), payInfo.getResultCode());
        callback.paySuccess(payInfo.getQuantity());
    }
}
