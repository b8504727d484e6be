/*
 * Redeems an exchange code against a remote HTTP service and reports the outcome to a
 * caller-supplied ConvertCallBack. showConvertGameAlert, or the click handler wired by
 * getView2025, stores its inputs in static fields, shows a progress dialog and starts a worker
 * thread. The worker builds a query URL, fetches it with getServerBillingData and parses the JSON
 * reply into the shared statics isExchangeSuccess, isDated and desc, then posts MsgFlag to
 * resultHandler. That handler runs on the main looper: it calls the callback or shows a Toast,
 * saves isDated to SharedPreferences and dismisses the dialog. Because all of this state is
 * static, redemptions must not overlap or one result overwrites another.
 */
package com.example.democonvert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertStart {
	public static final String ServerAddr_lost = "http://convert-server.example:8081/UserPool/userPool/newCheckCode/checkCode";
	public static final String ServerAddr_JH = "http://convert-server.example:8081/UserPool/userPool/adCount/checkcode";
	public static final String TAG = "ConvertStart";
	private static final String ProcessActivity = "1";
	private static final String Converttime_before = "0";
	private static final String Converttime_over = "2";
	/**
	 * Set by the worker thread before it posts MsgFlag, and read afterwards by resultHandler on
	 * the main thread.
	 */
	static boolean isExchangeSuccess = false;
	/**
	 * Connect timeout in milliseconds used by getServerBillingData, so 45000 is 45 seconds.
	 */
	public static int TimeOut = 45000;
	/**
	 * Starts as "0". Both result methods set it to ProcessActivity ("1") in every branch;
	 * resultHandler tests it and saveConvertDated stores it.
	 */
	static String isDated = "0";
	static String desc = "";

	private static final String WDJDatedFile = "wdjDated";
	public static final String Dated = "dated";
	static SharedPreferences sp;
	private static final int MsgFlag = 111;
	/**
	 * Bound to the main looper so the callback, the Toasts and the dialog dismissal run on the UI
	 * thread, even though the result is produced on a worker thread.
	 */
	static Handler resultHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Only MsgFlag builds a runnable; any other what value reaches super without running
			// anything.
			Runnable runnable = null;
			switch (msg.what) {
			case MsgFlag:
				runnable = new Runnable() {
					@Override
					public void run() {
						if (ProcessActivity.equals(isDated) && desc.equals(null) == false) {
							// onSuccess receives the static type. On the 2025 path
							// getConvertActivityResult2025 has replaced it with the exchange code;
							// on the 2035 path it is the type given to showConvertGameAlert.
							if (isExchangeSuccess)
								callback.onSuccess(type);
							else {
								callback.onFailed();
								// desc holds the server's reason or desc text, so this Toast shows
								// the server's own message.
								Toast.makeText(instance, desc, Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(instance, "兑换失败", Toast.LENGTH_LONG).show();
						}
						// Saved after either outcome, so the stored value reflects the last
						// completed attempt.
						saveConvertDated(isDated);
						if (loading != null)
							loading.dismiss();
					}
				};
				break;
			}
			if (runnable != null)
				runnable.run();
			super.handleMessage(msg);
		}
	};
	/**
	 * Used by every static method here as the Context for Toasts, dialogs, resources and
	 * SharedPreferences, so it must be set before any of them runs.
	 */
	public static Activity instance;
	public static String uid;
	public static String type = null;
	public static String exchangeCode;
	private static ViewGroup.LayoutParams para;

	public static interface ConvertCallBack {

		void onCancel();

		void onFailed();

		void onSuccess(String type);
	};

	public static ProgressDialog loading;
	public static AlertDialog dlg;
	public static Window window;
	public static Context contex;

	static ConvertCallBack callback;

	/**
	 * Records the activity, callback, uid and type in the statics and then starts the 2035
	 * redemption at once. The exchangeCode argument goes straight to getView2035 and is not stored
	 * in the exchangeCode field.
	 */
	public static void showConvertGameAlert(Activity instance, String uid, String type, String exchangeCode,
			final ConvertCallBack callback) {
		ConvertStart.instance = instance;
		contex = instance;
		ConvertStart.callback = callback;
		ConvertStart.uid = uid;
		ConvertStart.type = type;
		getView2035(uid, type, exchangeCode);
	}

	/**
	 * Wires an already-inflated code-entry dialog. window must be non-null and contain views named
	 * lost_conversion, lost_cancel, lost_close and lost_edit, and dlg must be the dialog showing
	 * them. Confirm checks the network and a non-empty code, takes uid from getDeviceID and runs
	 * the 2025 lookup on a worker thread; cancel and close only cancel dlg.
	 */
	public static void getView2025() {
		ImageButton lost_conversion = (ImageButton) window
				.findViewById(getResId(instance, "lost_conversion", "id"));
		ImageButton lost_cancel = (ImageButton) window
				.findViewById(getResId(instance, "lost_cancel", "id"));
		ImageButton lost_close = (ImageButton) window.findViewById(getResId(
				instance, "lost_close", "id"));
		final EditText lost_edit = (EditText) window.findViewById(getResId(
				instance, "lost_edit", "id"));

		lost_edit.setTextSize(20f);
		lost_edit.setTextColor(Color.WHITE);
		lost_edit.setGravity(Gravity.CENTER);

		lost_conversion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkConnected(instance) == false) {
					Toast.makeText(instance, "网络不可用", Toast.LENGTH_SHORT).show();
				} else {
					if (lost_edit.getText().toString().equals("")) {
						Toast.makeText(instance, "请输入验证码", Toast.LENGTH_SHORT).show();
					} else {
						exchangeCode = lost_edit.getText().toString();// 验证码
						loading = ProgressDialog.show(instance, "请稍后", "验证中...");
						// The uid given to showConvertGameAlert is replaced here by the hashed
						// device ID.
						uid = getDeviceID(contex);
						new Thread(new Runnable() {
							@Override
							public void run() {
								getConvertActivityResult2025(exchangeCode, uid);
								resultHandler.sendEmptyMessage(MsgFlag);
							}
						}).start();
						// The entry dialog closes right away, while the progress dialog stays up
						// until resultHandler dismisses it.
						dlg.cancel();
					}
				}

			}
		});
		lost_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		lost_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/**
	 * Checks before any network call. With no active network, or an empty code, it shows a Toast
	 * and returns without calling the callback. Otherwise it shows the progress dialog, and the
	 * worker posts MsgFlag once the result fields are set. exchangeCode must be non-null because
	 * equals is called on it.
	 */
	public static void getView2035(String uid, String type, String exchangeCode) {
		if (isNetworkConnected(instance) == false) {
			Toast.makeText(instance, "网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			if (exchangeCode.equals("")) {
				Toast.makeText(instance, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				loading = ProgressDialog.show(instance, "请稍后", "验证中...");
				new Thread(new Runnable() {
					@Override
					public void run() {
						getConvertActivityResult2035(uid, type, exchangeCode);
						resultHandler.sendEmptyMessage(MsgFlag);
					}
				}).start();
			}

		}
	}

	/**
	 * Looks up a resource ID by name in the app's own package, so views can be found without the
	 * generated R class. getIdentifier returns 0 when nothing matches.
	 */
	public static int getResId(Context context, String name, String type) {
		Resources res = context.getResources();
		return res.getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Rounds to the nearest pixel: 10 dip at density 1.5 gives 15 + 0.5 = 15.5, truncated to 15;
	 * at density 2.75 it gives 27.5 + 0.5 = 28.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise returns
	 * whether the active network reports itself available.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * commit writes synchronously, and here it is called on the main thread from resultHandler.
	 */
	public static void saveConvertDated(String dated) {
		sp = instance.getSharedPreferences(WDJDatedFile, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(Dated, dated);
		edit.commit();
	}

	// Percent-encodes a query parameter value
	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null value into the text "null" before encoding. If the
			// charset were unsupported, the raw value is sent instead.
			return URLEncoder.encode(String.valueOf(value), Encoding);
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * Queries the first endpoint with productcode 2025 and expects JSON with a boolean status and
	 * a string reason. A null reply, non-JSON text or a missing reason all leave isExchangeSuccess
	 * false, while isDated is set to ProcessActivity in every case.
	 */
	public static void getConvertActivityResult2025(String exchangeCode, String uid) {
		// Overwrites the shared type with the code, so a later onSuccess reports the code rather
		// than the original type.
		type = exchangeCode;
		// A literal g is appended after the encoded uid, so uid ABC is sent as userid=ABCg.
		String data = getServerBillingData(
				ServerAddr_lost + "?code=" + encodeParam(exchangeCode) + "&productcode=2025" + "&userid="
						+ encodeParam(uid) + "g", Encoding);
		if (data == null) {
			isDated = ProcessActivity;
			isExchangeSuccess = false;
		} else {
			JSONObject joData;
			try {
				joData = new JSONObject(data);
				isExchangeSuccess = joData.optBoolean("status", false);
				isDated = ProcessActivity;
				// getString throws when reason is absent, so a reply like {"status":true} lands in
				// the catch, which resets isExchangeSuccess to false.
				desc = joData.getString("reason");
			} catch (JSONException e) {
				isDated = ProcessActivity;
				isExchangeSuccess = false;
				e.printStackTrace();
				Log.e("MAINMENU", "getWDJActivityResult:" + e.getMessage());
			}
		}
	}

	/**
	 * Concatenates IMEI, IMSI, a build-derived short ID, Android ID, Wi-Fi MAC and Bluetooth MAC,
	 * hashes the result with MD5 and returns it as 32 uppercase hex characters. A null IMEI,
	 * Android ID or Wi-Fi MAC is concatenated as the text "null". A null IMSI or a missing
	 * Bluetooth adapter adds an empty string.
	 */
	public static String getDeviceID(Context context) {
		TelephonyManager TelephonyMgr = (TelephonyManager) context.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		String m_szImei = TelephonyMgr.getDeviceId();

		String m_szImsi = TelephonyMgr.getSubscriberId();
		if (m_szImsi == null) {
			m_szImsi = "";
		}

		// Each term is a string length modulo 10, so each adds one digit from 0 to 9, and with the
		// leading 35 the short ID is 15 characters long.
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST
					.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER
							.length() % 10) + (Build.MODEL.length() % 10)
				+ (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10); // 13 digits

		String m_szAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();

		BluetoothAdapter m_BluetoothAdapter = null;
		String m_szBTMAC = null;
		m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (null != m_BluetoothAdapter) {
			m_szBTMAC = m_BluetoothAdapter.getAddress();
		} else {
			m_szBTMAC = "";
		}

		String m_szLongID = m_szImei + m_szImsi + m_szDevIDShort + m_szAndroidID + m_szWLANMAC + m_szBTMAC;
		System.out.println("----m_szLongID = " + m_szLongID);
		// compute md5
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
		// get md5 bytes
		byte p_md5Data[] = m.digest();
		// create a hex string
		String m_szUniqueID = new String();
		for (int i = 0; i < p_md5Data.length; i++) {
			// Masking with 0xFF turns a signed byte such as -1 into 255, so toHexString gives ff
			// rather than ffffffff.
			int b = (0xFF & p_md5Data[i]);
			// if it is a single digit, make sure it have 0 in front (proper
			// padding)
			if (b <= 0xF)
				m_szUniqueID += "0";
			// add number to string
			m_szUniqueID += Integer.toHexString(b);
		} // hex string to uppercase
		m_szUniqueID = m_szUniqueID.toUpperCase();
		Log.i("-------DeviceID------", "----" + m_szUniqueID);
		Log.d("DeviceIdCheck", "-----DeviceId that generated:" + m_szUniqueID);
		return m_szUniqueID;
	}

	/**
	 * Queries the second endpoint with productcode 2035, a fixed phonenumber 000, amount 100 and
	 * an empty channelid, and expects a boolean success and a string desc. As on the 2025 path, a
	 * missing desc sends control to the catch and the attempt counts as failed.
	 */
	public static void getConvertActivityResult2035(String uid, String type, String exchangeCode) {
		String data = getServerBillingData(
				ServerAddr_JH + "?code=" + encodeParam(exchangeCode) + "&channelid=&productcode=2035&phonenumber=000&userid="
						+ encodeParam(uid) + "&amount=100",
				Encoding);
		Log.e("getConvertActivityResult", "_____________________getConvertActivityResult" + data);
		if (data == null) {
			isDated = ProcessActivity;
			isExchangeSuccess = false;
		} else {
			JSONObject joData;
			try {
				System.out.println("-------data=" + data);
				joData = new JSONObject(data);
				isExchangeSuccess = joData.optBoolean("success", false);
				isDated = ProcessActivity;
				desc = joData.getString("desc");
				Log.e("desc", "___________________desc" + desc);
			} catch (JSONException e) {
				isDated = ProcessActivity;
				isExchangeSuccess = false;
				e.printStackTrace();
				Log.e("MAINMENU", "getWDJActivityResult:" + e.getMessage());
			}
		}
	}

	/**
	 * Performs a blocking GET, so it must run off the main thread, as both callers do. A non-200
	 * status or any exception gives null, which callers treat as failure. Otherwise the body lines
	 * are joined with their line breaks removed, so the lines {"a": and 1} become {"a":1}.
	 */
	private static String getServerBillingData(String urlAddr, String readerEncoding) {
		StringBuffer responseBuffer;
		URL url;
		HttpURLConnection con = null;
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		String text;

		try {
			responseBuffer = new StringBuffer();
			url = new URL(urlAddr);
			con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(TimeOut);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			} else {
				is = con.getInputStream();
				isr = new InputStreamReader(is, readerEncoding);
				br = new BufferedReader(isr);
				while ((text = br.readLine()) != null)
					responseBuffer.append(text);
				text = responseBuffer.toString();
				return text;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(TAG, "getServerBillingData1:" + e.getMessage());
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "getServerBillingData2:" + e.getMessage());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "getServerBillingData3:" + e.getMessage());
			return null;
		} finally {
			// Disconnects and closes each stream, catching close failures one by one so a failing
			// close does not skip the rest.
			if (con != null)
				con.disconnect();
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (isr != null)
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (br != null)
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * Charset used both to encode query values and to read the response body.
	 */
	public static final String Encoding = "utf-8";
	public static final String ExchangeSuccess = "success";
}
