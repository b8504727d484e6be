/*
 * Builds and shows a centered payment-choice panel whose buttons come from a comma-separated
 * channel string, then starts the chosen payment flow. A caller sets the static channel list and
 * result listener, then calls startBillingActivity. onCreate stores the activity in the static
 * currentActivity and runs initViews, which lays out one or two rows of buttons placed by their
 * position in the list, then binds onClick to the buttons that exist. Each click first asks the
 * listener's shouldHandle, then calls a payment SDK, starts a background PayUrlLauncher task, or
 * opens a URL built from PartnerInformation fields. Results come back through onActivityResult,
 * the ResultHandler, or onBackPressed.
 */
package com.android.plugin.Billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.upomp.lthj.Info.Star_Upomp;
import com.unionpay.upomp.lthj.Info.resultParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.ifree.PayManager.Util.PartnerInformation;
import org.ifree.PayManager.alipay.AliPay_Sdk;
import org.ifree.PayManager.mo9.Mo9_Sdk;
import org.ifree.PayManager.yeepay.YeePay_Sdk;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own click listener; onClick tells buttons apart by comparing the clicked
 * view with the stored button fields.
 */
public class BillingUI extends Activity implements android.view.View.OnClickListener{
	/**
	 * Shared static reference used as the Context for every view and resource lookup; it is set in
	 * onCreate before initViews runs and cleared in onDestroy, so views can only be built while it
	 * is set.
	 */
	static Activity currentActivity;
	
	// 支付完成后的回调
	static PayResultListener payCallback = null;
	// 支付窗口高度
	private static int layoutHeight = 270;
	// 支付渠道信息
	private static String payChannels = null;
	
	// 主布局及其参数
	private FrameLayout rootLayout;
	/**
	 * The root panel is 300 dp wide by layoutHeight dp tall, both converted with dipToPx.
	 */
	private FrameLayout.LayoutParams rootParams;
	// 关闭按钮参数
	private LinearLayout.LayoutParams closeParams;
	// 主界面
	private LinearLayout contentLayout;
	// 主界面参数
	private LinearLayout.LayoutParams contentParams;
	// 第一行参数
	private LinearLayout.LayoutParams firstRowParams;
	// 银联按钮参数
	private RelativeLayout.LayoutParams unionpayParams;
	// MO9按钮参数
	private RelativeLayout.LayoutParams mo9Params;
	// 财付通按钮参数
	private RelativeLayout.LayoutParams cftParams;
	// SMS按钮参数
	private RelativeLayout.LayoutParams noteParams;
	// 支付宝按钮参数
	private RelativeLayout.LayoutParams alipayParams;
	// 盛付通按钮参数
	private RelativeLayout.LayoutParams sftParams;
	// 盛付通电卡按钮参数
	private RelativeLayout.LayoutParams sftDkParams;
	// 第二行参数
	private LinearLayout.LayoutParams secondRowParams;
	// 第二行
	private LinearLayout secondRow;
	// 第一行
	private LinearLayout firstRow;
	
	// 关闭按钮
	private Button closeButton = null;
	// 支付宝按钮
	private Button alipayButton = null;
	// 易宝按钮
	private Button yeepayButton = null;
	// 银联按钮
	private Button unionpayButton = null;
	// 短信支付按钮
	private Button noteButton = null;
	// 财付通按钮
	private Button cftButton = null;
	// Mo9按钮
	private Button mo9Button = null;
	// 盛付通按钮
	private Button sftButton = null;
	// 盛付通电卡支付按钮
	private Button sftDkButton = null;
	
	// 将dp转为像素
	public static int dipToPx(Context context, float dp) {
		// Density is the screen's dp-to-pixel factor, for example 1.5 on a 240 dpi display.
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 25 dp at density 1.5 gives
		// 37.5 + 0.5 = 38, and 270 dp gives 405.0 + 0.5, which truncates to 405.
		return (int) (dp * scale + 0.5f);
	}
	
	// 根据资源名称等获取RId
	public static int getResourceId(Context context, String name, String type){
		// Looks up a resource by name in the app's own package at runtime, so drawables such as
		// "sdk_bg" need no generated R reference; getIdentifier returns 0 when no such resource
		// exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
	
	// 启动BillingUI(支付页面)
	public static void startBillingActivity(Activity activity, boolean b){
		// The channel list and callback are static, so they must be set before this call for the
		// new activity to use them.
		Intent intent = new Intent(activity, BillingUI.class); 
		activity.startActivity(intent);		
	}
	
	// 处理支付返回结果
	private void handlePayResult(Intent data){
		// A null result intent is reported as onPaySuccess. Otherwise the "xml" byte payload is
		// decoded as UTF-8 and parsed, and only a result equal to "0000" goes to onMessage; any
		// other value goes to onPayFail.
		if (data != null) {
			Bundle b = data.getExtras();
			byte[] buffer = b.getByteArray("xml");
			String resultStr = "";
			try {
				// If decoding or parsing throws, resultStr keeps its empty default, and the check
				// below sends it to onPayFail.
				resultStr = resultParser.getResult(new String(buffer, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if ("0000".equals(resultStr)) {
				payCallback.onMessage("Unionbank");
			}else {
				payCallback.onPayFail();
			}
		}else {
			payCallback.onPaySuccess();
		}
		
	}
	
	// 为各个按钮绑定点击事件的监听器
	private void bindClickListeners(android.view.View.OnClickListener listener) {
		bindButtonListeners(listener);
	}
	
	/**
	 * Replaces the single static listener that every later instance reports to. onClick and
	 * handlePayResult call it without a null check, so it must be set before a pay button is
	 * clicked or a result arrives.
	 */
	public static void setPayCallback (PayResultListener res) {
		payCallback = res;
	}
	
	// 设置可用的支付渠道（多个用","隔开）
	public static void setPayChannels(String payChannel){
		// Each code must be one character with commas between, because initViews counts buttons as
		// length / 2 + 1; for example, "1,2,5" has length 5 and gives three buttons.
		payChannels = payChannel;
	}
	
	// 为各个按钮设置点击事件的监听器（将显示在该界面的Activity设置为监听器，onClick函数中需要根据不同Button进行处理）
	private void bindButtonListeners(android.view.View.OnClickListener listener) {
		// The close button is always bound; pay buttons are bound only when their code appears in
		// payChannels.
		closeButton.setOnClickListener(listener);
		// payChannels is non-null here, because initViews replaces a null list with "0,1" before
		// it binds listeners.
		String[] channels = payChannels.split(",");
		for (int i = 0; i < channels.length; i++) {
			if (channels[i].equals("1")) {
				if(alipayButton != null){
					alipayButton.setOnClickListener(listener);	
				}
			} else if (channels[i].equals("2")) {
				if(unionpayButton != null){
					unionpayButton.setOnClickListener(listener);	
				}
			} else if (channels[i].equals("3")) {
				if(mo9Button != null){
					mo9Button.setOnClickListener(listener);		
				}
			}else if (channels[i].equals("5")) {
				if(cftButton != null){
					cftButton.setOnClickListener(listener);	
				}
			}else if (channels[i].equals("6")) {
				if(sftButton != null){
					sftButton.setOnClickListener(listener);	
				}
			}else if (channels[i].equals("7")) {
				if(sftDkButton != null){
					sftDkButton.setOnClickListener(listener);	
				}
			}else if (channels[i].equals("8")) {
				// noteButton stays null when initViews skipped it for the current operator, and
				// the null checks let the loop pass over such codes.
				if(noteButton != null){
					noteButton.setOnClickListener(listener);	
				}
			}
		}
	}
	
	
	private void initViews() {
		int buttonNum;
		// With no list set, the default "0,1" gives two slots; "0" matches no branch below, so
		// only the alipay button appears, at position 1.
		if (payChannels == null) {
			buttonNum = 2;
			payChannels = "0,1";
		}else {
			// Example: "1,2,3,5" has length 7, so 7 / 2 + 1 = 4 buttons, which selects the two-row
			// layout below.
			buttonNum = payChannels.length() / 2 + 1;
		}
		/*
		 * 主布局
		 */
		rootLayout = new FrameLayout(this);
		rootParams = new FrameLayout.LayoutParams(
				dipToPx(currentActivity, 300),
				dipToPx(currentActivity, layoutHeight));
		
		rootLayout.setBackgroundResource(getResourceId(currentActivity, "sdk_bg", "drawable"));
		rootLayout.setLayoutParams(rootParams);
		
		/*
		 * 关闭按钮
		 */
		closeParams = new LinearLayout.LayoutParams(dipToPx(currentActivity, 40), dipToPx(currentActivity, 40));
		closeParams.leftMargin = dipToPx(currentActivity, 10);
		closeButton = new Button(currentActivity);
		closeButton.setBackgroundResource(getResourceId(currentActivity, "sdk_title_closebtn", "drawable"));
		closeButton.setLayoutParams(closeParams);
		// The close button is child 0 and the content layout is child 1, so the content is drawn
		// over it in the FrameLayout.
		rootLayout.addView(closeButton, 0);
		
		/*
		 * 内容布局
		 */
		
		contentParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		
		contentLayout = new LinearLayout(currentActivity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(contentParams);
		
		// Up to three buttons use a single row with a 100 dp top margin. Four or more add a second
		// row and move the first row to a 70 dp top margin, with 20 dp at the sides and 10 dp
		// below.
		if (buttonNum < 4) {
			addFirstRow();
		}else {
			addFirstRow();
			// firstRowParams is the object addFirstRow just attached to the row, so changing its
			// margins here moves that row.
			firstRowParams.setMargins(dipToPx(currentActivity, 20), dipToPx(currentActivity, 70), dipToPx(currentActivity, 20), dipToPx(currentActivity, 10));
			addSecondRow();
		}
		
		// Index i decides the row: positions 0 to 2 go to the first row and 3 onward to the
		// second. The second row exists only when buttonNum is at least 4, which is the only case
		// where i reaches 3.
		for (int i = 0; i < buttonNum; i++) {
			String[] channels = payChannels.split(",");
			if (channels[i].equals("1")) {
				addAlipayButton(i);
				
			} else if (channels[i].equals("2")) {
				addUnionpayButton(i);
				
			} else if (channels[i].equals("3")) {
				addMo9Button(i);
			}else if (channels[i].equals("5")) {
				addCftButton(i);
			}else if (channels[i].equals("6")) {
				addSftButton(i);
			}else if (channels[i].equals("7")) {
				addSftDkButton(i);
			}else if (channels[i].equals("8")) {
				// 根据运营商判断是否显示短信支付
				int operator = BillingConfig.getOperatorType(currentActivity);
				// The SMS button is added only for operator types 1, 2 or 0, and only when one of
				// that operator's two channel names is supported. Type -1 or any other value adds
				// nothing and leaves noteButton null.
				if (operator != -1) {
					if (operator == 1) {
						if (BillingConfig.isChannelSupported("cm")) {
							addNoteButton(i);
						}else if (BillingConfig.isChannelSupported("mm")) {
							addNoteButton(i);
						}
					}else if (operator == 2) {
						if (BillingConfig.isChannelSupported("ct")) {
							addNoteButton(i);
						}else if (BillingConfig.isChannelSupported("ty")) {
							addNoteButton(i);
						}
					}else if (operator == 0) {
						if (BillingConfig.isChannelSupported("cu")) {
							addNoteButton(i);
						}else if (BillingConfig.isChannelSupported("kd")) {
							addNoteButton(i);
						}
					}
				}
			}
		}
		
		// Added after all rows are filled, so the finished content sits above the close button.
		rootLayout.addView(contentLayout, 1);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				dipToPx(currentActivity, 300), dipToPx(currentActivity, layoutHeight));
		params.gravity = Gravity.CENTER;
		// The window content becomes this 300 dp by layoutHeight dp panel centered on screen, over
		// the empty background drawable set in onCreate.
		setContentView(rootLayout, params);
		
		// Binding comes last, after every button that will exist has been created.
		bindClickListeners(this);
	}
	
	// 在主布局中添加第一行
	public void addFirstRow() {
		firstRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		firstRowParams.topMargin = dipToPx(currentActivity, 100);
		firstRow = new LinearLayout(currentActivity);
		firstRow.setOrientation(LinearLayout.HORIZONTAL);
		firstRow.setLayoutParams(firstRowParams);
		firstRow.setGravity(Gravity.CENTER_HORIZONTAL);
		// The second setGravity call replaces the first, so the row's buttons are centered both
		// ways.
		firstRow.setGravity(Gravity.CENTER);
		contentLayout.addView(firstRow);
	}
	
	// 将盛付通电卡支付按钮添加到第一行或第二行
	public void addSftDkButton(int i) {
		// Every pay button is 60 dp by 55 dp, and each add method uses the same i < 3 split
		// between the two rows.
		sftDkParams = new RelativeLayout.LayoutParams(dipToPx(currentActivity, 60), dipToPx(currentActivity, 55));
		sftDkButton = new Button(currentActivity);
		sftDkButton.setBackgroundResource(getResourceId(currentActivity, "sdk_shengfutongchongzhika_paybtn", "drawable"));
		sftDkButton.setLayoutParams(sftDkParams);
		if (i < 3) {
			firstRow.addView(sftDkButton);
		}else {
			secondRow.addView(sftDkButton);
		}
		
	}
	
	// 在主布局中添加第二行
	public void addSecondRow() {
		// The second row sits 10 dp below the first and centers its buttons horizontally.
		secondRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		secondRowParams.topMargin = dipToPx(currentActivity, 10);
		secondRow = new LinearLayout(currentActivity);
		secondRow.setOrientation(LinearLayout.HORIZONTAL);
		secondRow.setLayoutParams(secondRowParams);
		secondRow.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.addView(secondRow);
	}
	
	// 将盛付通支付按钮添加到第一行或第二行
	public void addSftButton(int i) {
		sftParams = new RelativeLayout.LayoutParams(dipToPx(currentActivity, 60), dipToPx(currentActivity, 55));
		sftButton = new Button(currentActivity);
		sftButton.setBackgroundResource(getResourceId(currentActivity, "sdk_shengfutong_paybtn", "drawable"));
		sftButton.setLayoutParams(sftParams);
		if (i < 3) {
			firstRow.addView(sftButton);
		}else {
			secondRow.addView(sftButton);
		}
		
	}
	
	// 将支付宝支付按钮添加到第一行或第二行
	public void addAlipayButton(int i) {
		alipayParams = new RelativeLayout.LayoutParams(dipToPx(currentActivity, 60), dipToPx(currentActivity, 55));
		alipayButton = new Button(currentActivity);
		alipayButton.setBackgroundResource(getResourceId(currentActivity, "sdk_zhifubao_paybtn", "drawable"));
		alipayButton.setLayoutParams(alipayParams);
		if (i < 3) {
			firstRow.addView(alipayButton);
		}else {
			secondRow.addView(alipayButton);
		}
	}
	
	// 将银联按钮添加到第一行或第二行
	public void addUnionpayButton(int i) {
		unionpayParams = new RelativeLayout.LayoutParams(dipToPx(currentActivity, 60), dipToPx(currentActivity, 55));
		unionpayButton = new Button(currentActivity);
		unionpayButton.setBackgroundResource(getResourceId(currentActivity, "sdk_yinlian_paybtn", "drawable"));
		unionpayButton.setLayoutParams(unionpayParams);
		if (i < 3) {
			firstRow.addView(unionpayButton);
		}else {
			secondRow.addView(unionpayButton);
		}
		
	}
	
	// 将MO9按钮添加到第一行或第二行
	public void addMo9Button(int i) {
		mo9Params = new RelativeLayout.LayoutParams(dipToPx(currentActivity, 60), dipToPx(currentActivity, 55));
		mo9Button = new Button(currentActivity);
		mo9Button.setBackgroundResource(getResourceId(currentActivity, "sdk_mo9_paybtn", "drawable"));
		mo9Button.setLayoutParams(mo9Params);
		if (i < 3) {
			firstRow.addView(mo9Button);
		}else {
			secondRow.addView(mo9Button);
		}
	}
	
	// 将财付通按钮添加到第一行或第二行
	public void addCftButton(int i) {
		cftParams = new RelativeLayout.LayoutParams(dipToPx(currentActivity, 60), dipToPx(currentActivity, 55));
		cftButton = new Button(currentActivity);
		cftButton.setBackgroundResource(getResourceId(currentActivity, "sdk_caifutong_paybtn", "drawable"));
		cftButton.setLayoutParams(cftParams);
		if (i < 3) {
			firstRow.addView(cftButton);
		}else {
			secondRow.addView(cftButton);
		}
		
	}
	
	// 将短信支付按钮添加到第一行或第二行
	public void addNoteButton(int i) {
		noteParams = new RelativeLayout.LayoutParams(dipToPx(currentActivity, 60), dipToPx(currentActivity, 55));
		noteButton = new Button(currentActivity);
		noteButton.setBackgroundResource(getResourceId(currentActivity, "sdk_note_paybtn", "drawable"));
		noteButton.setLayoutParams(noteParams);
		if (i < 3) {
			firstRow.addView(noteButton);
		}else {
			secondRow.addView(noteButton);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request code 1001 sends the returned intent to handlePayResult. 200 is the request code
		// passed to the yeepay call and needs no handling here.
		switch (requestCode) {
		case 1001:
			handlePayResult(data);
			break;
		case 200:
			
			break;
		}
		// The panel closes after any returned result, whatever the request code.
		finish();
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Backing out is reported to the listener as onPaySuccess, unlike the close button, which
		// finishes without notifying anyone.
		if (payCallback != null) {
			payCallback.onPaySuccess();
		}
		finish();
	}
	
	// 监听器实现
	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		}else if (v == alipayButton) {
			// shouldHandle lets the listener decline a channel by name; when it returns false, the
			// click does nothing.
			if (payCallback.shouldHandle("alipay")) {
				Log.e("onclick", "______________ alipy");
				// The result arrives later through handler, the ResultHandler bound to this
				// activity when the instance was created.
				AliPay_Sdk.goAliPay(currentActivity, PartnerInformation.OrderId, 
						PartnerInformation.ProductName, PartnerInformation.ProductDescribe, 
						PartnerInformation.ProductPrice, handler);
			}
			
		}else if (v == yeepayButton) {
			if (payCallback.shouldHandle("yeepay")) {
				YeePay_Sdk.goYeePay(currentActivity, PartnerInformation.OrderId, 
						PartnerInformation.ProductName, PartnerInformation.ProductDescribe, 
						PartnerInformation.ProductPrice, 200);
			}
			
		}else if (v == unionpayButton) {
			if (payCallback.shouldHandle("unionbank")) {
				// The price string is multiplied by 100 and truncated to an int: "12.5" becomes
				// 1250.0 and is sent as "1250". A non-numeric price throws NumberFormatException.
				float totalPrice = Float.parseFloat(PartnerInformation.ProductPrice);
				String fee = String.valueOf((int) (totalPrice * 100)); 
				Star_Upomp.init_validation_info(currentActivity, 
						PartnerInformation.OrderId, fee, PartnerInformation.ProductDescribe);
			}
			
		}else if (v == cftButton) {
			if (payCallback.shouldHandle("cft")) {
				String commitOrderId = PartnerInformation.OrderId;
				// When the order id contains "F" anywhere, its first character is dropped, so
				// "F1024" is sent as "1024".
				if (PartnerInformation.OrderId.contains("F")) {
					commitOrderId = PartnerInformation.OrderId.substring(1);
				}
				Log.e("click", "------------commitOrderId:" + commitOrderId);
				// PayUrlLauncher runs on a new thread rather than the UI thread, and it gets this
				// activity and the trimmed id.
				new Thread(new PayUrlLauncher(this, commitOrderId)).start();
			}
			
		}else if (v == mo9Button) {
			if (payCallback.shouldHandle("Mo9")) {
				String commitOrderId = PartnerInformation.OrderId;
				if (PartnerInformation.OrderId.contains("F")) {
					commitOrderId = PartnerInformation.OrderId.substring(1);
				}
				Log.e("click", "------------commitOrderId:" + commitOrderId);
				// ProductId fills both of the first two arguments, and the last argument joins Uid
				// and ChannelId with an underscore.
				Mo9_Sdk.MoNinepay(currentActivity, PartnerInformation.ProductId,
						PartnerInformation.ProductId, PartnerInformation.ChannelId,					// ChannerID for MO9
						PartnerInformation.Pay_ProductTotal, PartnerInformation.ProductPrice, 	// 商品数量、商品单价 
						PartnerInformation.ProductName, // 商品名称
						PartnerInformation.Uid + "_" + PartnerInformation.ChannelId				// 角色信息
				);
			}
			
		}else if (v == sftButton) {
			if (payCallback.shouldHandle("sft")) {
				String commitOrderId = PartnerInformation.OrderId;
				if (PartnerInformation.OrderId.contains("F")) {
					commitOrderId = PartnerInformation.OrderId.substring(1);
				}
				Log.e("click", "------------commitOrderId:" + commitOrderId);
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				// One timestamp, in yyyyMMddHHmmss form and the device's default time zone, fills
				// both the send-time and order-time fields below.
				String date = format.format(new Date());
				
				// 服务器
				String address = "http://billing.example:8081/BOSS_Pay/SftServlet?serviceCode=B2CPayment&version=V4.1.1.1.1&charset=UTF-8&signType=MD5&currency=CNY&senderId=YOUR_SENDER_ID&traceNo=ewruewr545825dssfds&sendTime="
						+ date + "&orderNo=" + commitOrderId + "&orderAmount=" + PartnerInformation.ProductPrice + "&orderTime=" + date + "&payType=&instCode=&pageUrl=http://billing.example:8081/BOSS_Pay/succes.jsp&notifyUrl=http://billing.example:8081/BOSS_Pay/SftServerServlet&productId=&productName="
						+ PartnerInformation.ProductName + "&productNum=&unitPrice=&productDesc=&productUrl=&sellerId=&buyerName=&buyerId=&buyContact=&buyerIp=127.0.0.1&payerMobileNo=&payerAuthTicket=&ext1="
						+ PartnerInformation.Uid + "_" +  PartnerInformation.Pay_ProductTotal + "&ext2=";
				
				// The URL goes to whichever activity handles ACTION_VIEW for it, usually a
				// browser; this panel is not finished here.
				Intent intent = new Intent();
				intent.setData(Uri.parse(address));
				intent.setAction(Intent.ACTION_VIEW);
				startActivity(intent);
			}
		}else if (v == sftDkButton) {
			if (payCallback.shouldHandle("sftdk")) {
				String commitOrderId = PartnerInformation.OrderId;
				if (PartnerInformation.OrderId.contains("F")) {
					commitOrderId = PartnerInformation.OrderId.substring(1);
				}
				Log.e("click", "------------commitOrderId:" + commitOrderId);
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				String date = format.format(new Date());
				// Built the same way as the sft branch, but with the card servlet's capitalized
				// parameter names; Ext1 again joins Uid and Pay_ProductTotal with an underscore.
				String address = "http://billing.example:8081/BOSS_Pay/SftKaServlet?Name=B2CPayment&Version=V4.1.1.1.1&Charset=UTF-8&TraceNo=ewruewr545825dssfds&MsgSender=YOUR_SENDER_ID&SendTime="
						+ date + "&OrderNo=" + commitOrderId + "&OrderAmount=" + PartnerInformation.ProductPrice + "&OrderTime=" + date + "&ExpireTime=&Currency=CNY&PayType=&PayChannel=&InstCode=&CardValue=&Language=zh-CN"
						+ "&PageUrl=http://billing.example:8081/BOSS_Pay/succes.jsp&NotifyUrl=http://billing.example:8081/BOSS_Pay/SftServerServlet&ProductId=&ProductName="
						+ PartnerInformation.ProductName + "&ProductNum=&UnitPrice=&ProductDesc=&ProductUrl=&BackUrl=&SellerId=&BuyerName=&BuyerId=&BuyerContact=&BuyerIp=&PayeeId=&DepositId=&DepositIdType=&PayerId=&SharingInfo=&SharingNotifyUrl=&Ext1="
						+ PartnerInformation.Uid + "_" +  PartnerInformation.Pay_ProductTotal + "&Ext2=&PayerMobileNo=&SignType=MD5";
				
				Intent intent = new Intent();
				intent.setData(Uri.parse(address));
				intent.setAction(Intent.ACTION_VIEW);
				startActivity(intent);
			}
			
		}else if (v == noteButton) {
			if (payCallback.shouldHandle("sms")) {
				// For SMS the panel only closes and no payment call is made here; the listener's
				// shouldHandle has already accepted "sms".
				finish();
			}
		}
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = getResources().getConfiguration().orientation;   
		if(orientation != Configuration.ORIENTATION_LANDSCAPE){
			orientation = getResources().getConfiguration().orientation;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// This must come before setContentView in initViews, because Android rejects window
		// feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An empty BitmapDrawable replaces the default window background, so only the sdk_bg panel
		// shows.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		
		// Set before initViews, which builds every view and resource lookup from currentActivity.
		currentActivity = this;
		initViews();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so the static field does not keep the destroyed activity reachable.
		currentActivity = null;
	}
	
	// 仅当带有订单号和支付结果时才交给父类处理新的intent
	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent reaches the superclass only when both orderId and payResult are
		// non-empty. payResult must then be numeric, because parseInt throws NumberFormatException
		// otherwise.
		String orderId = intent.getStringExtra("orderId");
		String payResult = intent.getStringExtra("payResult");

		if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(payResult)) {
			int state = Integer.parseInt(payResult);
			super.onNewIntent(intent);
		}

	}
	
	/**
	 * A field initializer, so the handler exists before any click passes it to the alipay call.
	 */
	Handler handler = new ResultHandler(this);
}
