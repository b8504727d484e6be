/*
 * Builds a payment-order XML message from billing, device and network data, and posts a string to
 * a URL over HTTP. createXml gathers fifteen values into a list in a fixed order and passes it to
 * writeXml, which serializes the list by index into a paymessages document. The device IP in that
 * list comes from getCuIp, which uses getAPNType to choose the Wi-Fi address or an interface scan,
 * then pads each octet to three digits. sendXml writes a given string to a URL and returns the
 * response body as one line.
 */
package ru.pelraro.games.BattleCore;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.plugin.Billing.BillingSdkInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class XmlHandler {

	/**
	 * Result codes of getAPNType; -1 there means there is no active network.
	 */
	private static final int WIFI = 1;
	private static final int CMWAP = 2;
	private static final int CMNET = 3;

	/**
	 * @param dataList
	 *         	0-orderid 	orderId
			 1-appname   	appName
			 2-feename		feeName
			 3-payfee		price
			 4-appdeveloper	developer name
			 5-gameaccount  gameAccount
			 6-macaddress	MACaddress
			 7-appid  		appId
			 8-ipaddress	ipaddress
			 9-serviceid	serviceId
			 10-channelid	channelId
			 11-cpid        cpId
			 12-ordertime	orderTime
			 13-imei		imei
			 14-appversion	appVersion
	 */
	public String writeXml(ArrayList<String> dataList) {
		// The buffer the serializer writes into. Its content is returned even if serialization
		// stops partway, so a failure yields a truncated document rather than null.
		StringWriter xmlWriter = new StringWriter();
		// A missing value (e.g. no IMEI) is written as an empty element; the serializer refuses null.
		for (int i = 0; i < dataList.size(); i++) {
			// Nulls are replaced in the caller's own list, so the caller sees "" there afterwards.
			if (dataList.get(i) == null) {
				dataList.set(i, "");
			}
		}
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlSerializer xmlSerializer = pullParserFactory.newSerializer();
			xmlSerializer.setOutput(xmlWriter);
			// Writes an XML declaration with UTF-8 encoding and standalone set to true.
			xmlSerializer.startDocument("UTF-8", true);
			xmlSerializer.startTag("", "paymessages");
			{
				// Elements follow list indexes 0 to 14 in order. A list with fewer than 15 entries
				// throws inside the try, and the partial text written so far is returned.
				xmlSerializer.startTag("", "orderid");
				xmlSerializer.text(dataList.get(0));
				xmlSerializer.endTag("", "orderid");
				
				xmlSerializer.startTag("", "appname");
				xmlSerializer.text(dataList.get(1));
				xmlSerializer.endTag("", "appname");
				
				xmlSerializer.startTag("", "feename");
				xmlSerializer.text(dataList.get(2));
				xmlSerializer.endTag("", "feename");
				
				xmlSerializer.startTag("", "payfee");
				xmlSerializer.text(dataList.get(3));
				xmlSerializer.endTag("", "payfee");
				
				xmlSerializer.startTag("", "appdeveloper");
				xmlSerializer.text(dataList.get(4));
				xmlSerializer.endTag("", "appdeveloper");
				
				xmlSerializer.startTag("", "gameaccount");
				xmlSerializer.text(dataList.get(5));
				xmlSerializer.endTag("", "gameaccount");
				
				xmlSerializer.startTag("", "macaddress");
				xmlSerializer.text(dataList.get(6));
				xmlSerializer.endTag("", "macaddress");
				
				xmlSerializer.startTag("", "appid");
				xmlSerializer.text(dataList.get(7));
				xmlSerializer.endTag("", "appid");
				
				xmlSerializer.startTag("", "ipaddress");
				xmlSerializer.text(dataList.get(8));
				xmlSerializer.endTag("", "ipaddress");
				
				xmlSerializer.startTag("", "serviceid");
				xmlSerializer.text(dataList.get(9));
				xmlSerializer.endTag("", "serviceid");
				
				xmlSerializer.startTag("", "channelid");
				xmlSerializer.text(dataList.get(10));
				xmlSerializer.endTag("", "channelid");
				
				xmlSerializer.startTag("", "cpid");
				xmlSerializer.text(dataList.get(11));
				xmlSerializer.endTag("", "cpid");
				
				xmlSerializer.startTag("", "ordertime");
				xmlSerializer.text(dataList.get(12));
				xmlSerializer.endTag("", "ordertime");
				
				xmlSerializer.startTag("", "imei");
				xmlSerializer.text(dataList.get(13));
				xmlSerializer.endTag("", "imei");
				
				xmlSerializer.startTag("", "appversion");
				xmlSerializer.text(dataList.get(14));
				xmlSerializer.endTag("", "appversion"); 
				
			}
			xmlSerializer.endTag("", "paymessages");
			xmlSerializer.endDocument();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return xmlWriter.toString();
	}

	/**
	 * Fills the list in the index order that writeXml reads, with pos selecting the billing item
	 * from the SDK. add(index) on a growing list only appends, so the indexes must stay
	 * consecutive from 0.
	 */
	public static String createXml(Context activity, int pos, String orderId) {
		String deviceIp = "";
		try {
			deviceIp = getCuIp(activity);
		} catch (Exception e) {
			e.printStackTrace();
			// Fixed fallback used when the IP lookup throws.
			deviceIp = "127000000001";
		}
		ArrayList<String> dataArrayList = new ArrayList<String>();
		dataArrayList.add(0, orderId);
		dataArrayList.add(1, "真正男子汉");
		dataArrayList.add(2, BillingSdkInterface.SdkGetGoodsName(activity, pos));
		// Appends two zeros to the SDK price as text, so a price of "6" is sent as "600".
		dataArrayList.add(3, BillingSdkInterface.SdkGetPrice(activity, pos) + "00");
		dataArrayList.add(4, "Example Developer Co.");
		dataArrayList.add(5, StatisticsManager.Uid + "");
		dataArrayList.add(6, getLocalMacAddressFromWifiInfo(activity));
		dataArrayList.add(7, BillingSdkInterface.SdkCUappid(activity));
		dataArrayList.add(8, deviceIp);
		dataArrayList.add(9, BillingSdkInterface.SdkGetBillingPoint(activity, pos));
		dataArrayList.add(10, "00012243");
		dataArrayList.add(11, BillingSdkInterface.SdkCUcpId(activity));
		// The order time is the current time in the default time zone, written as 14 digits with
		// no separators.
		SimpleDateFormat sim = new SimpleDateFormat("yyyyMMddHHmmss");
		dataArrayList.add(12, sim.format(new Date(System.currentTimeMillis())));
		dataArrayList.add(13, getImei(activity));
		dataArrayList.add(14, "3.5.2.1");
		return new XmlHandler().writeXml(dataArrayList);
	}

	/**
	 * Because setDoOutput(true) is set, HttpURLConnection sends a POST whose body is ServiceStr
	 * encoded as UTF-8. The declared exceptions are caught inside, so callers get a string back.
	 */
	public static String sendXml(String StrURL, String ServiceStr)
			throws IOException, XmlPullParserException, URISyntaxException {
		Log.e("XML", StrURL + "---------" + ServiceStr);
		HttpURLConnection con = null;
		String xmlStr = "";
		try {
			URL url = new URL(StrURL);
			con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);

			byte[] data = ServiceStr.getBytes("utf-8");
			con.getOutputStream().write(data);
			con.getOutputStream().flush();
			con.getOutputStream().close();
			con.getResponseCode();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					con.getInputStream(), "utf-8"));
			String temp = null;
			// Lines are joined without separators, so a multi-line response comes back as a single
			// line.
			while ((temp = in.readLine()) != null) {
				xmlStr += temp;
			}
			in.close();
			Log.e("服务端返回值", xmlStr);
			in.close();
		} catch (Exception e) {
			Log.e("XML", "----------" + e.toString());
			e.printStackTrace();
		} finally {
			// Runs on both success and failure, so the connection is released either way.
			if (con != null) {
				con.disconnect();
			}
		}
		System.out.println("----------sendXml result =" + xmlStr);
		return xmlStr;
	}

	public static String getLocalMacAddressFromWifiInfo(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Strips the separators, so "00:11:22:33:44:55" becomes "001122334455"; no address gives "".
		String mac = info.getMacAddress();
		return mac == null ? "" : mac.replace(":", "");
	}

	public static String getImei(Context activity) {
		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId can return null; writeXml turns that null into an empty imei element.
		return telephonyManager.getDeviceId();
	}

	public static String getLocalIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiManager.isWifiEnabled();
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		return intToIp(ipAddress);
	}

	public static String getPsdnIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "127.0.0.1";
	}

	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	/**
	 * A mobile network counts as CMNET only when its extra info equals "cmnet", ignoring case; any
	 * other or missing value counts as CMWAP. Types other than mobile or Wi-Fi return -1.
	 */
	public static int getAPNType(Context context) {
		int netType = -1;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = networkInfo.getExtraInfo();
			if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
				netType = CMNET;
			} else {
				netType = CMWAP;
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = WIFI;
		}
		return netType;
	}

	private static String getCuIp(Context context) {
		String ip = "";
		// Every result but WIFI, including -1, uses the interface scan.
		if (getAPNType(context) == WIFI) {
			String wifi_ip = getLocalIpAddress(context);
			System.out.println("------wifi_ip=" + wifi_ip);
			ip = padIpAddress(wifi_ip);
		} else {
			String phone_ip = getPsdnIp();
			System.out.println("------phone_ip=" + phone_ip);
			ip = padIpAddress(phone_ip);
		}
		System.out.println("------ip =" + ip);
		return ip;
	}

	/**
	 * Joins each dot-separated part, left-padded with zeros to three digits, with no separators.
	 * Parts that are empty or longer than three characters are dropped, so an empty input yields
	 * "".
	 */
	private static String padIpAddress(String ipAddress) {
		String tmpIp = "";
		String[] ip = ipAddress.split("\\.");
		for (int i = 0; i < ip.length; i++) {
			System.out.println("----ip[" + i + "]=" + ip[i]);
			if (ip[i].length() == 1) {
				tmpIp = tmpIp + "00" + ip[i];
			}
			if (ip[i].length() == 2) {
				tmpIp = tmpIp + "0" + ip[i];
			}
			if (ip[i].length() == 3) {
				tmpIp = tmpIp + ip[i];
			}
		}
		System.out.println("-------------padIpAddress tmpIp=" + tmpIp);
		return tmpIp;
	}
}
