/*
 * Receives the Gfan SDK's payment outcome for one PayOrder and relays it in two steps: first to
 * PaymentDispatcher.notifyPayResult with the order's quantity, name, price and a message, then to
 * the caller's ReqCallBack.
 */
package com.android.plugin.Billing;

import android.content.Context;
import android.util.Log;

import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

/**
 * GfanPayCallback 实现类，表明支付后相关处理动作
 */
class GfanPayResultHandler implements GfanPayCallback {
	private final Context context;
	private final PayOrder orderInfo;
	private final ReqCallBack callback;

	GfanPayResultHandler(Context context, PayOrder orderInfo,
			ReqCallBack callback) {
		this.context = context;
		this.orderInfo = orderInfo;
		this.callback = callback;
	}

	@Override
	public void onError(User user) {
		Log.e("Gfan_pay", " failed arg0" + user.toString());
		// The failure report carries the order's pay type and fail message, while the success path
		// sends the channel name and success message in that slot.
		PaymentDispatcher.notifyPayResult(context, false,
				orderInfo.getQuantity(), orderInfo.getProductName(),
				orderInfo.getPrice(), orderInfo.getPayType(),
				orderInfo.getFailMsg(), orderInfo.getResultCode());
		callback.payFail();
	}

	@Override
	public void onSuccess(User user, Order order) {
		Log.e("Gfan_pay", " onSuccess arg0" + user.toString());
		PaymentDispatcher.notifyPayResult(context, true,
				orderInfo.getQuantity(), orderInfo.getProductName(),
				orderInfo.getPrice(), orderInfo.getChannelName(),
				orderInfo.getSuccessMsg(), orderInfo.getResultCode());
		// Only the success path passes the purchased quantity on to the caller.
		callback.paySuccess(orderInfo.getQuantity());
	}

}
