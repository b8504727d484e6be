/*
 * Initialises several payment and analytics SDKs and routes purchase results back to the game. The
 * purchase flow shares static state: appContext, payInfo and callback must be set before Purchase
 * reports a result, because PurchaseCallback reads them without a null check on payInfo.
 * paymentIdle is set back to true after a result arrives. The init methods that have flags run
 * their SDK setup once per process, and initMobileAgent takes its channel name from the bundled
 * mmiap.xml resource.
 */
package com.android.plugin.Billing;

import android.content.Context;

import com.chinaMobile.MobileAgent;
import com.mappn.sdk.pay.GfanPay;
import com.unicom.dcLoader.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PaySdkManager {

    public static PurchaseCallback purchaseCallback = null;

    public static ReqCallBack callback = null;

    /**
     * Current order, read by PurchaseCallback for quantity, product name, price and messages when
     * a billing result arrives.
     */
    public static PayOrder payInfo = null;

    public static Context appContext = null;
    /**
     * Set back to true after a payment result is handled here or in FeePayCallback.
     */
    public static boolean paymentIdle = true;
    
    private static boolean purchaseInitialized = false;
    private static boolean cuInitialized = false;

    /**
     * Reads from the class loader's resources; returns null if the file is
     * missing or a read fails.
     */
    private static String readResourceText(String cfgPath, Context ctx) {
        String text = null;
        // The resource is looked up through the class loader of the given context's class, not
        // through Android assets.
        ClassLoader classLoader = ctx.getClass().getClassLoader();
        InputStream inputStream = classLoader.getResourceAsStream(cfgPath);
        if (inputStream != null) {
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            try {
                // ready() stops the loop once no buffered input remains. readLine drops line
                // breaks, so the lines are joined with no separator; XML parsing still works
                // because tags carry their own delimiters.
                while (br.ready()) {
                    sb.append(br.readLine());
                }
                br.close();
                text = sb.toString();
            } catch (IOException ioe) {
            }
        }
        return text;
    }

    public static void initUnicom(Context context, AppInfo info) {
    	// A second call returns at once, so only the first AppInfo ever reaches Utils.init.
    	if(cuInitialized)
    		return;
        System.out.println("----------cu init");
        Utils.getInstances().init(context, info.getCuAppId(), info.getCuCpCode(), info.getCuCpId(),
                                  info.getCompany("cu"), info.getPhone(), info.getGameName(),null);
        cuInitialized = true;
    }

    public static void initFromConfig(Context context, AppInfo info) {
        // appContext is updated on every call, even when initPurchase has already run, so results
        // are reported against the latest context.
        PaySdkManager.appContext = context;
        
        if(purchaseInitialized)
        	return;
        initPurchase(context, info.getMmAppId(), info.getMmAppKey());
        purchaseInitialized = true;
    }

    public static void initGfan(Context context) {
        // The application context is passed, so GfanPay does not hold on to an Activity.
        GfanPay gfanPay = GfanPay.getInstance(context.getApplicationContext());
        gfanPay.init();
    }

    public static void initStub(Context context, String appid, String appkey) {
        
    }
    
    public static void initPlaceholder(Context context, AppInfo info){
    }
    
    public static void initMobileAgent(Context context, String appid){
        MobileAgent.init(context, appid, readChannelName(context));
    }

    /**
     * Each of the three steps has its own try block, so an exception in one does not stop the
     * later ones. setAppInfo runs before init so that Purchase has the id and key when it starts.
     */
    public static void initPurchase(Context context, String appId, String appKey) {
        purchaseCallback = new PurchaseCallback();

        try {
            Purchase.getInstance().setAppInfo(appId, appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The MobileAgent channel comes from readChannelName; it is null if mmiap.xml is
            // missing or has no channel element.
            initMobileAgent(context, appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Purchase.getInstance().init(context, purchaseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class PurchaseCallback implements OnPurchaseListener {

        public void onAfterApply() {

        }

        public void onAfterDownload() {

        }

        public void onBeforeApply() {

        }

        public void onBeforeDownload() {

        }

        /**
         * Codes 102 and 104 count as success; every other code is a failure. In both cases nothing
         * happens when callback is null, and paymentIdle then stays false.
         */
        public void onBillingFinish(int code, HashMap map) {

            // 102 and 104 are treated as a successful purchase
            if ((code == 102)
                    || (code == 104)) {
                if (callback != null) {
                    // The success report passes the channel name as its type argument, while the
                    // failure branch below passes the pay type.
                    PaymentDispatcher.notifyPayResult(appContext, true, payInfo.getQuantity(),
                    		payInfo.getProductName(), payInfo.getPrice(), payInfo.getChannelName(), payInfo.getSuccessMsg(), payInfo.getResultCode());
                    callback.paySuccess(payInfo.getQuantity());
                    paymentIdle = true;
                }
            } else {
                if (callback != null) {
                	PaymentDispatcher.notifyPayResult(appContext, false, payInfo.getQuantity(),
                			payInfo.getProductName(), payInfo.getPrice(), payInfo.getPayType(), payInfo.getFailMsg(), payInfo.getResultCode());
                	callback.payFail();
                	paymentIdle = true;
                }
            }
        }

        public void onInitFinish(int code) {

        }

        public void onQueryFinish(int code, HashMap map) {

        }

        public void onUnsubscribeFinish(int code) {

        }

    }

    private static String readChannelName(Context context) {
        String channel = null;
        XmlPullParser xmlPullParser;
        // If the resource is absent, cfgXml is null and getBytes throws; the catch-all Exception
        // handler below turns that into a null channel.
        String cfgXml = readResourceText("mmiap.xml", context);
        try {
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            InputStream is = new ByteArrayInputStream(cfgXml.getBytes());
            xmlPullParser.setInput(is, "utf-8");

            int eventCode = xmlPullParser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("channel".equals(xmlPullParser.getName())) {
                            // nextText returns the element's text. If several channel elements
                            // exist, the last one wins.
                            channel = xmlPullParser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventCode = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Any parse or read error yields null, never a partial value.
            channel = null;
        } catch (IOException e) {
            channel = null;
        } catch (Exception e) {
            channel = null;
        }

        return channel;
    }
}
