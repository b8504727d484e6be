/*
 * Turns the three DsfPayment result callbacks (cancel, fail and success) into the same steps. Each
 * one sets the shared PaySdkManager.paymentIdle flag to true so another payment may start, reports
 * the result through PaymentDispatcher.notifyPayResult, and then calls the caller's ReqCallBack.
 * The order, context and callback are fixed when PaymentDispatcher.launchDsfBilling creates the
 * listener and registers it with DsfPayment.SetInterfaceListener, before the billing screen opens.
 */
package com.android.plugin.Billing;

import android.content.Context;

import org.ifree.PayManager.InterfacePkg.DsfNotify;

/**
 * 第三方支付（DsfPayment）结果回调监听器。
 */
class AlipayNotifyListener implements DsfNotify {

    private final PayOrder payOrder;
    private final Context context;
    private final ReqCallBack callback;

    AlipayNotifyListener(PayOrder payinfo, Context context, ReqCallBack callback) {
        this.payOrder = payinfo;
        this.context = context;
        this.callback = callback;
    }

    public void PayCancel() {
        PaySdkManager.paymentIdle = true;
        // A null order or callback is tolerated only on this path: the report or the callback call
        // is skipped.
        if (payOrder != null) {
            // Arguments follow notifyPayResult's order: the sixth value is the toasted message and
            // the seventh is the event id used for tracking.
            PaymentDispatcher.notifyPayResult(context, false, payOrder.getQuantity(),
                    payOrder.getProductName(),
                    payOrder.getPrice(),
                    payOrder.getChannelId(),
                    payOrder.getCancelMsg(),
                    payOrder.getResultCode());
        }
        if (callback != null) {
            callback.payCancel();
        }
    }

    public void PayFail() {
        PaySdkManager.paymentIdle = true;
        PaymentDispatcher.notifyPayResult(context, false, payOrder.getQuantity(),
                payOrder.getProductName(),
                payOrder.getPrice(),
                payOrder.getPayType(),
                payOrder.getFailMsg(),
                payOrder.getResultCode());
        callback.payFail();
    }

    public void PaySuccess(String dsfKey) {
        PaySdkManager.paymentIdle = true;
        // Rewrites the success message so the text before its first '_' names the channel that
        // actually paid, because notifyPayResult reads that prefix to choose the event name. For
        // example, 'ZFB_10' with dsfKey 'Yeepay' keeps the suffix '_10' and becomes 'YB_10'. An
        // unknown key leaves the message unchanged.
        String channelMsg = payOrder.getSuccessMsg();
        if (!"".equals(channelMsg)) {
            // The message must contain '_'. Otherwise indexOf returns -1 and substring throws.
            int idx = channelMsg.indexOf("_");
            String suffix = channelMsg.substring(idx);
            if ("Qmoney".equals(dsfKey)) {
                channelMsg = "Qmoney" + suffix;
            } else if ("Unionbank".equals(dsfKey)) {
                channelMsg = "YL" + suffix;
            } else if ("Yeepay".equals(dsfKey)) {
                channelMsg = "YB" + suffix;
            } else if ("Mo9".equals(dsfKey)) {
                channelMsg = "MO9" + suffix;
            } else if ("cft".equals(dsfKey)) {
                channelMsg = "CFT" + suffix;
            }
        }
        // The rewritten message goes into the event-id slot, and the channel name goes into the
        // toasted-message slot.
        PaymentDispatcher.notifyPayResult(context, true, payOrder.getQuantity(),
                payOrder.getProductName(),
                payOrder.getPrice(),
                payOrder.getChannelName(),
                channelMsg,
                payOrder.getResultCode());
        callback.paySuccess(payOrder.getQuantity());
    }
}
