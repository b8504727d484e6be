/*
 * Routes a payment request to one payment path and fills the shared PaySdkManager state
 * (paymentIdle, callback, payInfo and in some paths appContext) that dialogs and listeners read
 * later. Each carrier entry point tries the same order: the plugin confirm dialog when
 * tryPluginPay returns true, then the DsfPayment flow when tryDsfPay returns true, and only then
 * its own SDK, dialog or BillingActivity. paymentIdle is set false on entry and set back to true
 * at once on the first two paths; on the later paths it stays false for a result listener to
 * reset. Result listeners report through notifyPayResult, which toasts the message and records
 * successful charges with TalkingDataTracker.
 */
package com.android.plugin.Billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.egameforonlinegame.EgameFee;

import com.android.plugin.NetworkUtils;
import com.unicom.dcLoader.Utils;
import com.wandoujia.sdk.plugin.paydef.WandouOrder;
import com.wandoujia.sdk.plugin.paydef.WandouPay;
import com.wandoujia.sdk.plugin.paysdkimpl.WandouPayImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import mm.purchasesdk.Purchase;

import org.ifree.PayManager.InterfacePkg.DsfNotify;
import org.ifree.PayManager.PayView.DsfPayment;

/**
 * 支付调度器：将支付请求分发到各运营商及第三方支付方式。
 */
public class PaymentDispatcher {

    /** 支付宝插件安装包名 */
    public static String mspApkName = "alipay_plugin_20120428msp.apk";
    /** 公司名称 */
    public static String companyName = "Sample Merchant Ltd.";
    /** 服务器地址 */
    public static String serverUrl = "http://pay-server.example:8081/boss/MNPClientServlet";

    /** 生成时间+随机数字后缀 */
    public static String buildTimeSuffix() {
        // The suffix is the time as HHmmss plus two digits taken from the text of a random double.
        // For example, 14:05:09 with 0.4827... gives '140509' + '82' = '14050982'.
        String timePart = new SimpleDateFormat("HHmmss").format(new Date());
        String randPart = String.valueOf(new Random().nextDouble());
        return timePart + randPart.substring(3, 5);
    }

    /**
     * 构造联通订单号，长度固定为24位（不足补0，超出截断）。
     * @param userId 用户ID
     * @param quantity 订单数量
     * @return 订单号
     */
    private static String buildOrderId(String userId, String quantity) {
        // Builds 'FJ2a' + user + 'a' + quantity + 'a' + ssmmHHdd. For example, user '7' and
        // quantity '5' at second 09, minute 30, hour 14 on day 21 give 'FJ2a7a5a09301421', which
        // is 16 characters.
        String orderId = "FJ2" + "a" + userId + "a" + quantity + "a"
                + new SimpleDateFormat("ssmmHHdd").format(new Date(System.currentTimeMillis()));
        // Short ids are right-padded with zeros, so the example above gets eight zeros to reach
        // 24. Long user ids are cut at 24, which can drop the time part entirely.
        if (orderId.length() < 24) {
            int appendZeros = 24 - orderId.length();
            for (int i = 0; i < appendZeros; i++) {
                orderId = orderId + "0";
            }
        } else {
            orderId = orderId.substring(0, 24);
        }
        return orderId;
    }

    /**
     * 通过渠道ID分发支付请求。
     *
     * @param mContext 上下文
     * @param deptype 渠道ID
     * @param callback 回调
     * @param appinfo 应用信息
     * @param payinfo 支付订单
     */
    public static void payByChannelId(Context mContext, int deptype,
                                      ReqCallBack callback, AppInfo appinfo, PayOrder payinfo) {
        // The shared state is stored before dispatch, so showConfirmDialog and the result
        // listeners can find the callback and the order.
        PaySdkManager.paymentIdle = false;
        PaySdkManager.appContext = mContext;
        PaySdkManager.callback = callback;
        PaySdkManager.payInfo = payinfo;

        // The dialog and DsfPayment paths set paymentIdle back to true as soon as they start. The
        // channel-type branches below leave it false.
        if (tryPluginPay(mContext, payinfo.getQuantity(), callback)) {
            showConfirmDialog(mContext, callback, appinfo, payinfo);
            PaySdkManager.paymentIdle = true;
        } else if (tryDsfPay(mContext, callback, appinfo.getChannelKey("dsf"),
                appinfo.getAppName(), appinfo.getChannelId(), appinfo.getProductId(), payinfo)) {
            PaySdkManager.paymentIdle = true;
        } else if (deptype == BillingSdkInterface.wdj_id) {
            payWandou(mContext, callback, appinfo, payinfo);
        } else if (deptype == BillingSdkInterface.xiaomi_id) {
            payXiaomi(mContext, callback, appinfo, payinfo);
        } else if (deptype == BillingSdkInterface.jf_id) {
            PayHelper.pay2(mContext, callback, appinfo, payinfo);
        }
    }

    /** cm 通道支付 */
    public static void payChinaMobile(Context mContext, ReqCallBack callback,
                                      AppInfo appinfo, PayOrder payinfo) {
        // There is no carrier fallback here. If neither the plugin dialog nor DsfPayment starts,
        // nothing is launched and paymentIdle stays false.
        PaySdkManager.paymentIdle = false;
        PaySdkManager.callback = callback;
        PaySdkManager.payInfo = payinfo;
        if (tryPluginPay(mContext, payinfo.getQuantity(), callback)) {
            showConfirmDialog(mContext, callback, appinfo, payinfo);
            PaySdkManager.paymentIdle = true;
        } else if (tryDsfPay(mContext, callback, appinfo.getChannelKey("cm"),
                appinfo.getAppName(), appinfo.getChannelId(), appinfo.getProductId(), payinfo)) {
            PaySdkManager.paymentIdle = true;
        }
    }

    /** 第三方支付（DsfPayment） */
    public static void payByDsf(Context mContext, ReqCallBack callback,
                                AppInfo appinfo, PayOrder payinfo, String tag) {
        PaySdkManager.paymentIdle = false;
        PaySdkManager.callback = callback;
        PaySdkManager.payInfo = payinfo;
        // Merchant settings are registered first, as in every DsfPayment path here, followed by
        // AppInit and then any explicit order info.
        DsfPayment.AlipayCoperationInfo(AlipayCooperation.getPartnerId(), serverUrl,
                AlipayCooperation.getSellerId(), AlipayCooperation.getPrivateKey(), AlipayCooperation.getPublicKey(),
                AlipayCooperation.getNotifyUrl(), mspApkName);
        // With a null appinfo, AppInit is skipped and the else branch below fails the payment.
        if (appinfo != null)
            DsfPayment.AppInit(appinfo.getChannelKey(tag), appinfo.getAppName(),
                    payinfo.getPrice(), payinfo.getProductName(),
                    payinfo.getQuantity(), appinfo.getChannelId(), appinfo.getProductId(),
                    BillingConfig.getUserId());

        if (appinfo != null && payinfo != null) {
            // Product id 2035 gets the explicit order string 'J2_<user>_<quantity>_<time
            // suffix>_<channel>'. For example, user 7, quantity 5, suffix 14050982 and channel C1
            // give 'J2_7_5_14050982_C1'.
            if ("2035".equals(appinfo.getProductId())) {
                DsfPayment.SetOrderInfo("J2_" + BillingConfig.getUserId() + "_"
                        + payinfo.getQuantity() + "_" + buildTimeSuffix() + "_"
                        + appinfo.getChannelId());
            }
            launchDsfBilling(mContext, callback, appinfo.getChannelKey(tag), appinfo.getAppName(), payinfo);
        } else {
            // A missing app or order fails at once with a toast and payFail.
            BillingConfig.showToast(mContext, "支付失败");
            callback.payFail();
        }
    }

    /** 启动第三方支付界面 */
    public static void launchDsfBilling(Context mContext, ReqCallBack callback,
                                        String channelId, String channelName,
                                        PayOrder payinfo) {
        // The listener is registered before BillingReq, so the screen's results reach
        // AlipayNotifyListener with this order and callback.
        DsfNotify alipaynotify = new AlipayNotifyListener(payinfo, mContext, callback);
        DsfPayment.SetInterfaceListener(alipaynotify);
        // mContext must be an Activity, or the cast throws ClassCastException.
        DsfPayment.BillingReq((Activity) mContext);
    }

    /** 初始化第三方支付订单（不启动界面） */
    public static void initDsfOrder(Context mContext, String dsfkey,
                                    ReqCallBack callback, AppInfo appinfo,
                                    PayOrder payinfo, String tag) {
        // Prepares DsfPayment like payByDsf but does not open the screen or touch PaySdkManager
        // state. For product 2035 it also uses the 'FJ2_' prefix and sets the order info before
        // AppInit.
        DsfPayment.AlipayCoperationInfo(AlipayCooperation.getPartnerId(), serverUrl,
                AlipayCooperation.getSellerId(), AlipayCooperation.getPrivateKey(), AlipayCooperation.getPublicKey(),
                AlipayCooperation.getNotifyUrl(), mspApkName);
        if (appinfo != null) {
            if ("2035".equals(appinfo.getProductId())) {
                DsfPayment.SetOrderInfo("FJ2_" + BillingConfig.getUserId() + "_"
                        + payinfo.getQuantity() + "_" + buildTimeSuffix() + "_"
                        + appinfo.getChannelId());
            }
            DsfPayment.AppInit(appinfo.getChannelKey(tag), appinfo.getAppName(),
                    payinfo.getPrice(), payinfo.getProductName(),
                    payinfo.getQuantity(), appinfo.getChannelId(), appinfo.getProductId(),
                    BillingConfig.getUserId());
        }
    }

    /**
     * 通知支付结果：Toast提示 + 统计上报。
     */
    public static void notifyPayResult(Context context, boolean success, int quantity,
                                       String productName, String price, String message,
                                       String eventId, String resultCode) {
        // A null or empty message skips the toast. For the two channel types in the first branch,
        // the toast shows only when toast mode is 1.
        if (message != null && !"".equals(message)) {
            if (BillingConfig.getChannelType() == BillingSdkInterface.wdj_id
                    || BillingConfig.getChannelType() == BillingSdkInterface.xiaomi_id) {
                if (BillingConfig.getToastMode() == 1)
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
        // Failures and cancels stop after the toast; only successes are tracked.
        if (!success) return;
        // When dsfPay is set, the event name comes from the event id's text before the first '_'.
        // For example, 'YB_10' gives the head 'YB', and a head not in the list gets the generic
        // third-party name.
        if (BillingConfig.dsfPay) {
            try {
                int start = eventId.indexOf("_");
                String head = eventId.substring(0, start);
                String eventName = "";
                if ("Qmoney".equals(head))       eventName = "快钱支付";
                else if ("YL".equals(head))      eventName = "银联支付";
                else if ("YB".equals(head))      eventName = "易宝支付";
                else if ("MO9".equals(head))     eventName = "Mo9支付";
                else if ("CFT".equals(head))     eventName = "财付通支付";
                else if ("ZFB".equals(head))     eventName = "支付宝支付";
                else                             eventName = "第三方支付";
                TalkingDataTracker.trackCharge(context, productName, price, quantity, eventId, eventName);
                System.out.println("-------head event="+ head + "----dsf event=" + eventId);
            } catch (Exception ex) {
                Log.e("talkingdata", "------talking error");
                TalkingDataTracker.trackCharge(context, productName, price, quantity, eventId, "第三方支付");
            }
        } else {
            // Without dsfPay, every success is tracked as an SMS payment under its raw event id.
            System.out.println("-------sms event="+ eventId);
            TalkingDataTracker.trackCharge(context, productName, price, quantity, eventId, "短信支付");
        }
    }

    /** 检查是否走插件确认对话框支付 */
    public static boolean tryPluginPay(Context context, int quantity, ReqCallBack callback) {
        // When this returns true, every caller here shows the confirm dialog instead of any other
        // path.
        return NetworkUtils.handlePluginPay(context, quantity, callback);
    }

    /** 尝试第三方支付 */
    public static boolean tryDsfPay(Context context, ReqCallBack callback,
                                    String dsfKey, String channelName,
                                    String channelId, String appTag, PayOrder payOrder) {
        // Returns true when NetworkUtils.payState is 19 or when the order status is 1, but only
        // status 1 actually starts DsfPayment. So payState 19 alone makes the caller treat the
        // payment as handled with nothing launched.
        boolean paymentDone = false;
        if (NetworkUtils.payState == 19) paymentDone = true;
        if (payOrder.getStatus() == 1) {
            DsfPayment.AlipayCoperationInfo(AlipayCooperation.getPartnerId(), serverUrl,
                    AlipayCooperation.getSellerId(), AlipayCooperation.getPrivateKey(), AlipayCooperation.getPublicKey(),
                    AlipayCooperation.getNotifyUrl(), mspApkName);
            DsfPayment.AppInit(dsfKey, channelName, payOrder.getPrice(),
                    payOrder.getProductName(), payOrder.getQuantity(),
                    channelId, appTag, BillingConfig.getUserId());
            // Callers pass the product id as appTag, so this matches the same 2035 rule as
            // payByDsf.
            if ("2035".equals(appTag)) {
                DsfPayment.SetOrderInfo("J2_" + BillingConfig.getUserId() + "_"
                        + payOrder.getQuantity() + "_" + buildTimeSuffix() + "_"
                        + channelId);
            }
            launchDsfBilling(context, callback, dsfKey, channelName, payOrder);
            paymentDone = true;
        }
        return paymentDone;
    }

    /** cm 通道支付，其余情况提示计费码 */
    public static void payCmccOrFallback(Context ctx, ReqCallBack callback,
                                         AppInfo appInfo, PayOrder payOrder) {
        PaySdkManager.paymentIdle = false;
        PaySdkManager.callback = callback;
        PaySdkManager.payInfo = payOrder;
        if (tryPluginPay(ctx, payOrder.getQuantity(), callback)) {
            showConfirmDialog(ctx, callback, appInfo, payOrder);
            PaySdkManager.paymentIdle = true;
        } else if (tryDsfPay(ctx, callback, appInfo.getChannelKey("cm"),
                appInfo.getAppName(), appInfo.getChannelId(), appInfo.getProductId(), payOrder)) {
            PaySdkManager.paymentIdle = true;
        } else {
            // The fallback only shows the order's pay code in LoadingDialog. No SDK call is made,
            // and paymentIdle stays false.
            LoadingDialog.showMessage(ctx, payOrder.getPayCode());
        }
    }

    /** MM 短信支付 */
    public static void payMmPurchase(Context ctx, ReqCallBack callback,
                                     AppInfo appInfo, PayOrder payOrder) {
        PaySdkManager.paymentIdle = false;
        PaySdkManager.callback = callback;
        PaySdkManager.payInfo = payOrder;
        if (tryPluginPay(ctx, payOrder.getQuantity(), callback)) {
            showConfirmDialog(ctx, callback, appInfo, payOrder);
            PaySdkManager.paymentIdle = true;
        } else if (tryDsfPay(ctx, callback, appInfo.getChannelKey("mm"),
                appInfo.getAppName(), appInfo.getChannelId(), appInfo.getProductId(), payOrder)) {
            PaySdkManager.paymentIdle = true;
        } else {
            // The order id is 'FJ2_<uid>_<quantity>_<millis>'. The SDK's result goes to
            // PaySdkManager.purchaseCallback, not to the callback argument.
            String orderId = "FJ2_" + BillingSdkInterface.SdkGetUid() + "_"
                    + payOrder.getQuantity() + "_"
                    + System.currentTimeMillis();
            Purchase.getInstance().order(ctx, payOrder.getPayCode(), 1,
                    orderId, true, PaySdkManager.purchaseCallback);
        }
    }

    /** 电信短信（EgameFee） */
    public static void payEgame(Context ctx, ReqCallBack callback,
                                AppInfo appInfo, PayOrder payOrder) {
        PaySdkManager.paymentIdle = false;
        PaySdkManager.appContext = ctx;
        PaySdkManager.callback = callback;
        PaySdkManager.payInfo = payOrder;
        if (tryPluginPay(ctx, payOrder.getQuantity(), callback)) {
            showConfirmDialog(ctx, callback, appInfo, payOrder);
            PaySdkManager.paymentIdle = true;
        } else if (tryDsfPay(ctx, callback, appInfo.getChannelKey("ct"),
                appInfo.getAppName(), appInfo.getChannelId(), appInfo.getProductId(), payOrder)) {
            PaySdkManager.paymentIdle = true;
        } else {
            // transId is 'FJ2_<uid>_<quantity>_<yyyyMMddHHmmss>'. The price must parse as an int,
            // because parseInt throws on a value such as '1.5'.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String transId = "FJ2_" + BillingSdkInterface.SdkGetUid() + "_"
                    + payOrder.getQuantity() + "_" + sdf.format(new Date());
            // ctx must be an Activity. The SDK's result goes to EgamePayResultListener, which
            // polls the server on success.
            EgameFee.payBySms((Activity) ctx,
                    Integer.parseInt(payOrder.getPrice()),
                    transId, false,
                    new EgamePayResultListener(appInfo, ctx, payOrder, callback));
        }
    }

    /** ty 通道支付（跳转 BillingActivity） */
    public static void payTianyi(Context ctx, ReqCallBack callback,
                                 AppInfo appInfo, PayOrder payOrder) {
        PaySdkManager.paymentIdle = false;
        PaySdkManager.appContext = ctx;
        PaySdkManager.callback = callback;
        PaySdkManager.payInfo = payOrder;
        if (tryPluginPay(ctx, payOrder.getQuantity(), callback)) {
            showConfirmDialog(ctx, callback, appInfo, payOrder);
            PaySdkManager.paymentIdle = true;
        } else if (tryDsfPay(ctx, callback, appInfo.getChannelKey("ty"),
                appInfo.getAppName(), appInfo.getChannelId(), appInfo.getProductId(), payOrder)) {
            PaySdkManager.paymentIdle = true;
        } else {
            // Only the ScreenOrientation value '1' sends landscape to BillingActivity; any other
            // value, including null, sends false.
            boolean isLandscape = "1".equals(appInfo.getScreenOrientation());
            Intent intent = new Intent();
            intent.setClass(ctx, BillingActivity.class);
            Bundle extras = new Bundle();
            extras.putString("billing", "ty");
            extras.putString("appcode", payOrder.getPayCode());
            extras.putString("channelId", appInfo.getChannelId());
            extras.putBoolean("ScreenHorizontal", isLandscape);
            extras.putString("chargeName", payOrder.getProductName());
            extras.putInt("priceType", 0);
            extras.putString("price", payOrder.getPrice());
            // The request id is the current time in milliseconds, turned into a string.
            extras.putString("requestId", System.currentTimeMillis() + "");
            intent.putExtras(extras);
            ((Activity) ctx).startActivity(intent);
        }
    }

    /** 联通沃商店 */
    public static void payUnicomWo(Context ctx, ReqCallBack callback,
                                   AppInfo appInfo, PayOrder payOrder) {
        PaySdkManager.paymentIdle = false;
        PaySdkManager.appContext = ctx;
        PaySdkManager.callback = callback;
        PaySdkManager.payInfo = payOrder;
        if (tryPluginPay(ctx, payOrder.getQuantity(), callback)) {
            showConfirmDialog(ctx, callback, appInfo, payOrder);
            PaySdkManager.paymentIdle = true;
        } else if (tryDsfPay(ctx, callback, appInfo.getChannelKey("cu"),
                appInfo.getAppName(), appInfo.getChannelId(), appInfo.getProductId(), payOrder)) {
            PaySdkManager.paymentIdle = true;
        } else {
            // The same order id goes to the upload thread, to the SDK pay call and to
            // UnipayResultListener, so the later status poll asks about the order that was
            // uploaded.
            String orderId = buildOrderId(
                    BillingSdkInterface.SdkGetUid() + "",
                    payOrder.getQuantity() + "");
            Log.d("cu_order", "-----orderid=" + orderId);
            // The upload runs on its own thread and can still be in flight when the SDK screen
            // opens. Its failures are only printed.
            Thread orderThread = new Thread(
                    new WoStoreOrderTask(ctx, appInfo, payOrder, orderId));
            orderThread.start();
            // The SDK's base info is set just before pay, on every call.
            Utils.getInstances().setBaseInfo(ctx, true, false,
                    "http://pay-server.example:8081/boss/WoStoreServlet");
            Utils.getInstances().pay(ctx, payOrder.getPayCode(),
                    payOrder.getOrderNo(), payOrder.getProductName(),
                    payOrder.getPrice(), orderId, "uid",
                    Utils.VacMode.single,
                    new UnipayResultListener(orderId, appInfo, ctx,
                            payOrder, callback));
        }
    }

    /** kd 通道支付（跳转 BillingActivity） */
    public static void payKd(Context mContext, ReqCallBack callback,
                             AppInfo appinfo, PayOrder payinfo) {
        PaySdkManager.paymentIdle = false;
        PaySdkManager.appContext = mContext;
        PaySdkManager.callback = callback;
        PaySdkManager.payInfo = payinfo;
        if (tryPluginPay(mContext, payinfo.getQuantity(), callback)) {
            showConfirmDialog(mContext, callback, appinfo, payinfo);
            PaySdkManager.paymentIdle = true;
        } else if (tryDsfPay(mContext, callback, appinfo.getChannelKey("kd"),
                appinfo.getAppName(), appinfo.getChannelId(), appinfo.getProductId(), payinfo)) {
            PaySdkManager.paymentIdle = true;
        } else {
            // BillingActivity reads these extras; 'company' takes the 'kd' channel key, and
            // 'channelid' takes the channel code rather than the channel id.
            Intent intent = new Intent(mContext, BillingActivity.class);
            Bundle extras = new Bundle();
            extras.putString("billing", "kd");
            extras.putCharSequence("softcode", appinfo.getSoftCode());
            extras.putCharSequence("goodname", payinfo.getProductName());
            extras.putCharSequence("goodsubid", payinfo.getPayCode());
            extras.putCharSequence("company", appinfo.getChannelKey("kd"));
            extras.putCharSequence("costmoney", payinfo.getPrice());
            extras.putCharSequence("channelid", appinfo.getChannelCode());
            extras.putCharSequence("gamename", appinfo.getAppName());
            extras.putCharSequence("softkey", appinfo.getSoftKey());
            extras.putCharSequence("servicephone", appinfo.getServicePhone());
            intent.putExtras(extras);
            ((Activity) mContext).startActivity(intent);
        }
    }

    /** 豌豆荚支付 */
    public static void payWandou(Context mContext, ReqCallBack callback,
                                 AppInfo appinfo, PayOrder payinfo) {
        // The price is read as a whole number and multiplied by 100, so '6' becomes 600.
        // Long.valueOf throws on a non-integer price such as '6.5'.
        final WandouOrder wdjOrder = new WandouOrder(
                appinfo.getAppName(), payinfo.getProductName(),
                Long.valueOf(payinfo.getPrice()) * 100L);
        final WandouPay pay = new WandouPayImpl();
        // The trade number is '<uid>_<quantity>_<millis>'. This path does not touch PaySdkManager
        // state, and the result goes to WandouPayCallback.
        String outTradeNo = BillingSdkInterface.SdkGetUid() + "_"
                + payinfo.getQuantity() + "_" + System.currentTimeMillis();
        wdjOrder.setOut_trade_no(outTradeNo);
        Log.e("wdj_pay", " __________________ orderid=" + outTradeNo);
        pay.pay((Activity) mContext, wdjOrder,
                new WandouPayCallback(mContext, payinfo, callback));
    }

    /** 小米支付（空实现） */
    public static void payXiaomi(Context mcontext, ReqCallBack callback,
                                 AppInfo appinfo, PayOrder payinfo) {
    }

    /** 显示费用确认对话框 */
    public static void showConfirmDialog(final Context ctx,
                                         final ReqCallBack callback,
                                         AppInfo appInfo,
                                         final PayOrder payOrder) {
        // A missing app id or secret fails through the callback stored in PaySdkManager, not the
        // callback argument. Every caller here stores it before calling.
        if (PayCredentials.getAppSecret() == null
                || PayCredentials.getAppId() == null) {
            PaySdkManager.paymentIdle = true;
            PaySdkManager.callback.payFail();
            Toast.makeText(ctx, "支付失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String channel = PayCredentials.getChannel();
        String feeText = "您将花费" + payOrder.getPrice()
                + "元购买" + payOrder.getProductName();
        // A non-null channel string is appended right after the product name. For example, price
        // '6', product 'Gems' and channel 'X' give '您将花费6元购买GemsX'.
        if (channel != null) {
            feeText = "您将花费" + payOrder.getPrice()
                    + "元购买" + payOrder.getProductName() + channel;
        }
        com.android.plugin.Fee.FeeDialog feeDialog =
                new com.android.plugin.Fee.FeeDialog(ctx);
        feeDialog.init(appInfo.getAppName(), feeText, "确认", "取消", true,
                PayCredentials.getAppSecret(), PayCredentials.getAppId());
        feeDialog.setTitle(appInfo.getAppName());
        feeDialog.setProcessingText("处理中,请稍后您将获取" + payOrder.getProductName());
        // The dialog's payment result goes to FeePayCallback along with this order.
        feeDialog.setPayCallback(new FeePayCallback(ctx, payOrder));
    }
}
