/*
 * Payment listener that works through shared static state. Each terminal callback sets
 * PaySdkManager.paymentIdle back to true, and onMessage reads the current order from
 * PaySdkManager.payInfo rather than from a field. shouldHandle lets BillingConfig.tryPay accept or
 * decline a payment id. onMessage is the path that reports success to PaymentDispatcher and to the
 * caller.
 */
package com.android.plugin.Billing;

import android.content.Context;

/**
 * PayResultListener 实现类，表明支付后相关处理动作
 */
class PayResultHandler implements PayResultListener {
    private final Context context;
    private final int requestCode;
    private final ReqCallBack callback;

    PayResultHandler(Context context, int requestCode, ReqCallBack callback) {
        this.context = context;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public void onPaySuccess() {
        // This callback reports a cancellation to the caller and shows the cancel toast.
        PaySdkManager.paymentIdle = true;
        callback.payCancel();
        BillingConfig.showToast(context, "支付取消");
    }

    @Override
    public boolean shouldHandle(String id) {
        // When tryPay declines the id, the caller is failed here before false is returned.
        boolean handle = BillingConfig.tryPay(context, id, requestCode, callback);
        if (!handle) {
            callback.payFail();
        }
        return handle;
    }

    @Override
    public void onPayFail() {
        PaySdkManager.paymentIdle = true;
        callback.payFail();
        BillingConfig.showToast(context, "支付失败");
    }

    @Override
    public void onMessage(String payType) {
        // notSms ends up true for every pay type except "sms".
        if ("sms".equals(payType)) {
            BillingConfig.notSms = false;
        } else {
            BillingConfig.notSms = true;
        }
        BillingSdkInterface.setChargeValue(true);
        PaySdkManager.paymentIdle = true;
        // The success message doubles as a channel code whose underscore suffix is kept when a
        // prefix is swapped in.
        String channelCode = PaySdkManager.payInfo.getSuccessMsg();
        //通知支付成功
        if ("".equals(channelCode) || channelCode == null) {
            PaymentDispatcher.notifyPayResult(context, true,
                    PaySdkManager.payInfo.getQuantity(), PaySdkManager.payInfo.getProductName(),
                    PaySdkManager.payInfo.getPrice(), PaySdkManager.payInfo.getChannelName(),
                    channelCode, PaySdkManager.payInfo.getResultCode());
        } else {
            try {
                // The substring starts at the underscore, so Alipay turns "XX_1001" into
                // "ZFB_1001". With no underscore, indexOf gives -1, substring throws, the catch
                // prints it and the code is sent unchanged. Unlisted pay types, and sms on an
                // operator other than mm, cu or ct, also keep the code as is.
                String substring = channelCode.substring(channelCode.indexOf("_"));
                if ("Qmoney".equals(payType)) {
                    channelCode = "Qmoney" + substring;
                } else if ("Unionbank".equals(payType)) {
                    channelCode = "YL" + substring;
                } else if ("Yeepay".equals(payType)) {
                    channelCode = "YB" + substring;
                } else if ("Mo9".equals(payType)) {//mo9支付
                    channelCode = "MO9" + substring;
                } else if ("cft".equals(payType)) {
                    channelCode = "CFT" + substring;
                } else if ("Alipay".equals(payType)) {//支付宝支付
                    channelCode = "ZFB" + substring;
                } else if ("sms".equals(payType)) {//短信支付
                    if ("mm".equals(BillingConfig.operator)) {//移动sim卡
                        channelCode = "MM" + substring;
                    } else if ("cu".equals(BillingConfig.operator)) {//联通sim卡
                        channelCode = "CU" + substring;
                    } else if ("ct".equals(BillingConfig.operator)) {//电信sim卡
                        channelCode = "CT" + substring;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PaymentDispatcher.notifyPayResult(context, true,
                    PaySdkManager.payInfo.getQuantity(), PaySdkManager.payInfo.getProductName(),
                    PaySdkManager.payInfo.getPrice(), PaySdkManager.payInfo.getChannelName(),
                    channelCode, PaySdkManager.payInfo.getResultCode());
        }
        callback.paySuccess(PaySdkManager.payInfo.getQuantity());
    }
}
