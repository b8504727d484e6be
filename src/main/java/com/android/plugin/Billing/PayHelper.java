/*
 * Static helpers for starting a Gfan payment. pay2 sends one-key (guest) accounts to a notice
 * dialog. For other users it builds an SDK Order from a PayOrder and hands it to GfanPay, with a
 * GfanPayResultHandler that reports the outcome. The context must be an Activity, because it is
 * cast for the user-center calls.
 */
package com.android.plugin.Billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.GfanUCenter;

/**
 * 计费相关方法
 * 
 */
public class PayHelper {
    /**
     * 提示游客完善帐户资料
     */
    public static void showGuestNotice(Context context) {
        showDialog(context, "提示", "游客模式不支持支付功能，请完善帐户资料", new GuestNoticeListener(context));
    }

    public static void pay2(final Context context,
                            ReqCallBack callback, AppInfo appInfo, final PayOrder orderInfo) {
        // 判断是否为一键登录
        if (GfanUCenter.isOneKey((Activity) context)) {
            showGuestNotice(context);
        } else {
            // 对于已登录的正常用户，可以使用SDK 支付功能
            String orderid = "J2_"
                    + BillingSdkInterface.SdkGetUid()
                    + "_"
                    + orderInfo.getQuantity() + "_" + System.currentTimeMillis();
            Log.e("Gfan_pay", "_________________________ orderid=" + orderid);
            // Price must be a whole-number string and is converted to tenths of a yuan, so "6"
            // becomes 60. A value like "6.5" throws NumberFormatException.
            Order order = new Order(orderInfo.getProductName(),// 商品名
                    orderInfo.getDescription(),
                    Integer.parseInt(orderInfo.getPrice()) * 10,// 商品价格（单位0.1元
                    // 如：100表示10元）
                    orderid);// 订单号
            GfanPay.getInstance(context).pay(order,
                    new GfanPayResultHandler(context, orderInfo, callback));
        }
    }

    // 显示一个对话框
    public static void showDialog(Context context, String title,
                                  String content, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(title);
        ab.setMessage(content);
        ab.setPositiveButton("确认", listener);
        ab.setNegativeButton("取消", null);
        ab.show();
    }

    public static void openUserCenter(Context context) {
        // 打开用户中心
        GfanUCenter.modfiy((Activity) context, new UserCenterModifyListener());
    }
}
