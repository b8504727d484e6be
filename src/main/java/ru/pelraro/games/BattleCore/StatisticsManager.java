/*
 * Bridges game code to Android services through one class of static state and static methods:
 * purchases through the DkPlatform payment SDK with order-status polling, analytics events to
 * TalkingData and the billing SDK, notice, rebate and mail requests to game servers, the daily
 * prize, and ShareSDK sharing. init must run first, because it stores the activity that nearly
 * every other method uses for UI posts and SDK calls. setUserInfo then caches the player fields
 * that later reports read, and on its first call starts the one-time post-login work. Network
 * calls mostly run on short-lived threads and pass their text back through main-looper Handlers
 * into static caches, which getter methods then read. The native methods hand results back to the
 * game, such as the product list and closing the shop.
 */
package ru.pelraro.games.BattleCore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.DK.android.JungleHeat.R;
import com.android.plugin.BillBoard.JhData;
import com.android.plugin.Billing.BillingSdkInterface;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkProCallbackListener;
import com.example.democonvert.ConvertStart;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.update.push.tool.core.Updater;
import com.update.push.tool.utils.ActivityHelper;
import com.update.push.tool.utils.PhoneUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import ru.pelraro.games.BattleCore.messages.CoreMessageType;
import ru.pelraro.games.BattleCore.messages.SharedMessageDispatcher;
import ru.pelraro.games.JungleHeat.JungleHeatActivity;
import ru.pelraro.mrgservice.MRGSSupport;

/**
 * Holds no per-instance state: init, logout, onPause and onResume are instance methods, but every
 * field they touch is static, so all instances share one session.
 */
public class StatisticsManager {
	
	private static String TAG = StatisticsManager.class.getSimpleName();
	
	/**
	 * Set only by init; every runOnUiThread, Toast and SDK call here goes through it, so those
	 * calls need init to have run first.
	 */
	static BattleCoreActivity activity = null;
	/**
	 * Built by sendcmd just before payment starts; the order-status poll and the success report in
	 * PayHandler both read this shared value instead of a per-order copy, so a second purchase
	 * started during polling replaces it.
	 */
	static String orderId;//支付订单
	
    /**
     * Player identity and progress, cached by setUserInfo (Uid also by SetUid) and read by order
     * ids, rebate requests, mail requests and diamond reports.
     */
    public static int Uid = 0;
    public static String NickName = "";
    private static int Level = 0; 
    private static int CenterLevel = 0;  
    private static int Rating = 0;
    /**
     * Amount sent as "moeny" in the cumulative-rebate request; set by rechargeDiamondsSum and
     * zeroed by parserServerfanliDataJson right after it builds the request.
     */
    public  static int payMoney = 0;
    /**
     * Same role for the immediate-rebate request, zeroed by parserServerlifanDataJson.
     */
    public  static int fanlimoney = 0;

    
    /**
     * Only read by number(), which prints it.
     */
    static int buyfinish = 0;
    /**
     * Suffix appended to every price in the product string built by updateprice.
     */
    static String unit = "元";
    static String failure = "fail";
    static String success = "success";
    /**
     * Billing SDK index of the purchase in progress, set by sendcmd; PayHandler reads it when the
     * poll succeeds, so it must still refer to that purchase at that point.
     */
    static int billingindex = 0;	
    static String tips = null;
    static String key = "key";
    static int value = 0;
    static int count = 0;
    
    static boolean enableGift = true;	
    static boolean enableBaidu = true;
    /**
     * Latches after the first setUserInfo call so the post-login setup runs once per process.
     */
    private static boolean update_flag = false;
    
  //服务器参数：
 	private static String pid = "2035";
 	private static String cid = "2015";
 	/**
 	 * Handed to BillingSdkInterface.InitSdk when updateprice finds the SDK returning price 0.
 	 */
 	private static String serverUrl = "http://files.example/JungleHeat/BD/jheat_20140613";   
    
    
    /**
     * Records the SKU of the latest sendcmd call.
     */
    static String currentSku = "";
    
    /**
     * Result and loot of the last battle, stored by ShareAttack and read by its UI-thread runnable
     * to choose and fill the share text.
     */
    public static int isWin = 0;
    public static int gold = 0;
    public static int oil = 0;
    
    /**
     * Maps the six store SKUs to billing SDK indices 0 to 5; callers must pass one of these SKUs,
     * because get returns null for any other string and the lookups here unbox the result into an
     * int.
     */
    static final HashMap<String, Integer> skuToIndex = new HashMap<String, Integer>() {{
              put("ru.pelraro.games.jungleheat.diamonds100", 0);
              put("ru.pelraro.games.jungleheat.diamonds550", 1);
              put("ru.pelraro.games.jungleheat.diamonds1300", 2);
              put("ru.pelraro.games.jungleheat.diamonds2700", 3);
              put("ru.pelraro.games.jungleheat.diamonds7000", 4);
              put("ru.pelraro.games.jungleheat.diamonds14500", 5);
    }};
    

	/**
	 * Reverse of skuToIndex, used by quickbuy; both maps must be edited together so that each
	 * index round-trips to the same SKU.
	 */
	static final HashMap<Integer, String> indexToSku = new HashMap<Integer, String>();

    
    static {
    	indexToSku.put(0, "ru.pelraro.games.jungleheat.diamonds100");
    	indexToSku.put(1, "ru.pelraro.games.jungleheat.diamonds550");
    	indexToSku.put(2, "ru.pelraro.games.jungleheat.diamonds1300");
    	indexToSku.put(3, "ru.pelraro.games.jungleheat.diamonds2700");
    	indexToSku.put(4, "ru.pelraro.games.jungleheat.diamonds7000");
    	indexToSku.put(5, "ru.pelraro.games.jungleheat.diamonds14500");
    }
	
    /**
     * Passed as metricId by sendGameErrorMetric, but sendMetric forwards only objectId.
     */
    private static int STATISTICS_METRIC_ID_GAME_ERROR = 204;
    private static String BILLING_ERROR_MRGS_PREFIX = "[MRGS]";
    private static String BILLING_ERROR_GOOGLE_PREFIX = "[Billing]";
	
	/**
	 * Public error codes; in the shown code only the constants themselves reference them.
	 */
	public static int BILLING_ERROR_MRGS = 500;
	public static int BILLING_ERROR_GOOGLE = 501;
	public static int GET_GOOGLE_TOKEN_IO_EXCEPTION = 600;
	public static int GET_GOOGLE_TOKEN_AUTH_EXCEPTION = 601;
	private static int MRGS_LOG_BILLING_ERROR = 123;
	private static int MRGS_LOG_GET_GOOGLE_TOKEN = 124;
    
    /**
     * Records whether the daily-prize request has been made this session; init, logout and Exit
     * reset it, so the next dailyprizeReq asks the SDK again.
     */
    private static boolean dailyprize = false;
    /**
     * Diamond count sent with the next immediate-rebate request; set by setSavegetifytoSever and
     * zeroed after each request is built.
     */
    private static int fanlidiamones = 0;
    /*
     *支付结果处理
     */
    static Handler PayHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	case 0:
                
                // Order on success: close the native shop, mark the charge in the billing SDK,
                // record the purchase statistics for billingindex, tell the player, then report
                // the order to the server.
                closeshop();
            	BillingSdkInterface.setChargeValue(true);
             	 // Goods name, price, goods and event are all looked up by billingindex, so they
             	 // describe whichever purchase sendcmd set up last.
             	 BillingSdkInterface.StatisticsSendEvent(activity,BillingSdkInterface.SdkGetGoodsName(activity,billingindex), ""+BillingSdkInterface.SdkGetPrice(activity,billingindex), BillingSdkInterface.SdkGetGoods(activity,billingindex),BillingSdkInterface.SdkGetEvent(activity,billingindex),"百度多酷");
                 Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                 // The report runs on its own thread and reads orderId as it is when this message
                 // is handled.
                 sendchongzhiServerDataJson(Level, CenterLevel, Uid, Rating, dailyprize, orderId);//支付成功后上报订单
                 break;
        	case 1: 
               Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
               break;

        	}
        }
    };   
    /**
     * Registered in initData; when the platform reports a logout it relaunches the app's launch
     * intent with FLAG_ACTIVITY_CLEAR_TOP, which clears activities stacked above the existing
     * instance.
     */
    private static DkProCallbackListener.OnUserLogoutLister dk_logout = //退出账号监听
			new DkProCallbackListener.OnUserLogoutLister() {

				@Override
				public void onUserLogout() {
					System.out.println("-------------------dk_logout");
					Intent i = activity.getPackageManager()
							.getLaunchIntentForPackage(activity.getPackageName());
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(i);
					// Both getters are called for their side effects only; their results are
					// discarded.
					DkPlatform.getInstance().dkGetSessionId();
					DkPlatform.getInstance().dkGetLoginUid();

				}
			};
	
	/**
	 * Latest scrolling-notice text; null until the first fetch comes back, then whatever the
	 * server returned, possibly empty.
	 */
	static String noticeText = null;
	/**
	 * Only what 0 stores the text; a message with any other what is dropped and leaves the
	 * previous notice in place.
	 */
	private static Handler noticeHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	case 0:
        		
        		noticeText = msg.obj.toString();
        		Log.e("noticeText","--------"+"noticeText"+noticeText);
        		break;


        	}
        }
    };

    /**
     * Passed to BillingSdkInterface.SdkPrizeReq; whatever message arrives, it re-checks on the UI
     * thread whether the daily prize is enabled and, if so, adds it natively, logging rather than
     * rethrowing any exception.
     */
    static Handler handler = new Handler(Looper.getMainLooper()) { 
    	
        public void handleMessage(Message msg) {  
        	activity.runOnUiThread(new Runnable() { //每日奖励
        		public void run() {
        			try{
        				if(showdailyprize()){
        					AddDailyPrize();
        				}
        			}catch(Exception ex){
        				Log.e(StatisticsManager.class.getName(), ex.getLocalizedMessage());
        			}
            	}
            });
        }
    };  
    
    /**
     * Billing point last read by quickbuy.
     */
    private static int index = 0;
    /**
     * Latches true the first time showbillboard returns true; from then on
     * DownLoadBillBoardFinished always returns false.
     */
    private static boolean enable_gonggaoflag = false;

    /**
     * Accepts a code and message but has an empty body.
     */
    public static void addToUserLog(int code, String msg) {
    }

    /**
     * Returns nothing directly; it builds "sku;price+unit" pairs joined by ';' and hands them to
     * native updateProducts on the UI thread. Example: for "a;b" with prices 6 and 30 the string
     * is "a;6元;b;30元". Every entry must be a key of skuToIndex.
     */
    public static void updateprice(String skuList) {
        ArrayList<String> skuArray = new ArrayList<String>(Arrays.asList(skuList.split(";")));
        // 价格为0说明计费SDK尚未初始化
        if (skuArray.size() > 0 && BillingSdkInterface.SdkGetPrice(activity, skuToIndex.get(skuArray.get(0))) == 0) {
            BillingSdkInterface.InitSdk(activity, serverUrl);
        }
        final StringBuilder products = new StringBuilder();
        // first suppresses the separator before the first pair, so the result has no leading or
        // trailing ';'.
        boolean first = true;
        for (int i = 0; i < skuArray.size(); i++) {
            if (first) {
                first = false;
            } else {
                products.append(';');
            }
            int price = BillingSdkInterface.SdkGetPrice(activity, skuToIndex.get(skuArray.get(i)));
            products.append(skuArray.get(i)).append(';').append(price + unit);
        }
        // Marshals onto the UI thread of the JungleHeat activity, not the stored BattleCore
        // activity.
        JungleHeatActivity.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                updateProducts(products.toString());
            }
        });
    }

    /**
     * Ignores count and returns buyfinish with a leading space, for example " 0".
     */
    public static String number(int count) {
        return " " + buyfinish;
    }

    /**
     * Alias of updateprice.
     */
    public static void getProductsInfo(String skuList) {
        updateprice(skuList);
    }

    public static void logMessage(String message) {
        Log.e("*JH*", message);
    }

    /**
     * Posts an empty runnable to the UI thread, so it has no visible effect.
     */
    public static void openSupport() {
        BattleCoreActivity.getActivity().runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Only logs the SKU and posts an empty runnable; purchases actually start in sendcmd.
     */
    public static void buy(String sku) {
        Log.d("statistics", "-------buy sku = " + sku);
        activity.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Starts a purchase: resolves the SKU to a billing index, builds an order id, opens the
     * platform payment on the UI thread, and when the platform asks for an order check, polls the
     * order-status server on a background thread and reports the result to PayHandler.
     */
    public static void sendcmd(String sku, String name, int level, int uid) {
        System.out.println("-------sendcmd=" + sku + " name=" + name + " level=" + level + " uid=" + uid);
        // The name and level arguments are only logged; the order id below uses the static Uid,
        // not the uid argument.
        currentSku = sku;
        BillingSdkInterface.SdkSetUid(uid + "");
        // Unboxes the map value, so sku must be one of the six keys of skuToIndex.
        billingindex = skuToIndex.get(sku);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (billingindex == -1) {
                    Log.e("sendcmd", "------billingIndex error");
                } else {
                    // Order id format is "FJ2_<Uid>_<goods>_<millis>"; for Uid 42, goods 100 and
                    // millis 1000 it is "FJ2_42_100_1000". The millisecond stamp keeps repeated
                    // purchases of one pack apart.
                    orderId = "FJ2_" + Uid + "_" + BillingSdkInterface.SdkGetGoods(activity, billingindex) + "_"
                            + System.currentTimeMillis();
                    // A fresh random UUID is generated per call, and price and goods name come
                    // from the billing SDK for the same index.
                    DkPlatform.getInstance().dkUniPayForCoin(activity, 1,
                            BillingSdkInterface.SdkGetGoodsName(activity, billingindex),
                            UUID.randomUUID().toString(),
                            BillingSdkInterface.SdkGetPrice(activity, billingindex),
                            orderId, new DkProCallbackListener.OnExitChargeCenterListener() {
                                // needcheck false goes straight to the cancellation toast with no
                                // server query; the orderid the platform passes in is not used,
                                // the static orderId is.
                                public void doOrderCheck(boolean needcheck, String orderid) {
                                    if (needcheck) {
                                        Log.e("sendcmd", "----------doOrderCheck");
                                        // Form body naming the order and the billing SDK's product
                                        // and channel ids, sent unchanged on every attempt.
                                        final String checkData = "orderid=" + orderId + "&productid="
                                                + BillingSdkInterface.SdkGetPid(activity) + "&channelid="
                                                + BillingSdkInterface.SdkGetCid(activity);
                                        // 轮询订单状态，最多10次
                                        new Thread(new Runnable() {
                                            public void run() {
                                                // Attempt i sleeps (i+1)*3 seconds afterwards, so
                                                // waits grow as 3 s, 6 s, 9 s and so on up to 30 s,
                                                // and nine gaps total 135 s before the tenth query.
                                                for (int i = 0; i < 10; i++) {
                                                    try {
                                                        String serverResult = XmlHandler.sendXml(
                                                                "http://gameserver.example:8081/BOSS_iFree/find/orderstatus",
                                                                checkData);
                                                        // Only the exact string "success" ends the loop with
                                                        // what 0; the comparison is case-sensitive.
                                                        if ("success".equals(serverResult)) {
                                                            PayHandler.sendEmptyMessage(0);
                                                            break;
                                                        }
                                                        // A "fail" before the tenth attempt is treated like
                                                        // any other answer and polling continues; only a
                                                        // "fail" on the tenth attempt posts what 1, and ten
                                                        // answers that are neither post nothing.
                                                        if ("fail".equals(serverResult) && i == 9) {
                                                            PayHandler.sendEmptyMessage(1);
                                                            break;
                                                        }
                                                        try {
                                                            Thread.sleep((i + 1) * 3000);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        break;
                                                    }
                                                }
                                            }
                                        }).start();
                                    } else {
                                        Toast.makeText(activity, "支付取消！", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * gameId is ignored and needToRegister is always true, so every call dispatches
     * USER_REGISTERED; a RuntimeException from a listener is logged and does not reach the caller.
     */
    public static void authorize(int gameId) {
        boolean needToRegister = true;
        if (needToRegister) {
            try {
                SharedMessageDispatcher.getInstance().dispatch(CoreMessageType.USER_REGISTERED);
            } catch (RuntimeException e) {
                Log.d(StatisticsManager.class.getName(), e.getLocalizedMessage());
            }
        }
    }

    /**
     * Clearing dailyprize makes the next dailyprizeReq ask the SDK again; the inner catch lets the
     * float window be removed even when releasing platform resources fails.
     */
    public void logout() {
        try {
            dailyprize = false;
            try {
                DkPlatform.getInstance().dkReleaseResource(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BillingSdkInterface.SdkRemoveFloatWindow(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses TalkingData session timing and removes the billing float window; a failure is printed
     * and not rethrown.
     */
    public void onPause() {
        try {
            TalkingDataGA.onPause(activity);
            BillingSdkInterface.SdkRemoveFloatWindow(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes TalkingData timing, then adds the daily prize natively if JhData enables it; unlike
     * onPause, nothing here is wrapped in a try.
     */
    public void onResume() {
        TalkingDataGA.onResume(activity);
        if (showdailyprize()) {
            AddDailyPrize();
        }
    }

    /**
     * The two app-id getters are called with their results discarded; pid and cid take the billing
     * SDK's values as strings, and the logout listener is registered here, so logout relaunch only
     * works after init.
     */
    private static void initData(Activity act) {
        BillingSdkInterface.SdkGetMMAppid(act);
        BillingSdkInterface.SdkGetMMAppKey(act);
        pid = BillingSdkInterface.SdkGetPid(act) + "";
        cid = BillingSdkInterface.SdkGetCid(act) + "";
        DkPlatform.getInstance().dkSetOnUserLogoutListener(dk_logout);
    }

    /**
     * activity is assigned before initData because initData's listener and every later call use
     * it; the notice fetch starts here in the background and fills noticeText later.
     */
    public void init(BattleCoreActivity bcActivity) {
        Log.e("init", " _______________________________________ init");
        dailyprize = false;
        activity = bcActivity;
        // Fills the static share-image path on first call; the returned string is not used here.
        getSDPath();
        parserServerDataJson();
        initData(bcActivity);
    }

    /*
     *GET 请求，失败时返回空串
     */
    public static String sendXml(String StrURL, String ServiceStr) {
        Log.e("call server", "-------call server:");
        HttpURLConnection conn = null;
        BufferedReader in = null;
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL(StrURL + ServiceStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // The status code is read before the stream is opened; for an error status
            // getInputStream can throw, which lands in the catch and the method returns "".
            int code = conn.getResponseCode();
            in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            if (code == HttpURLConnection.HTTP_OK) {
                String line;
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            Log.e("call server", "-------call server Exception:" + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        Log.e("call server", "-------call server 2222:");
        return "";
    }

    /*
     *滚动公告
     */
    public static void parserServerDataJson() {
        new Thread(new Runnable() {
            public void run() {
                String result = sendXml("http://gameserver.example:8081/jh/jungleheat/rollnotice/showNotices", "");
                Log.e("_______________", "________result________" + result);
                if (result != null) {
                    Message msg = noticeHandler.obtainMessage();
                    msg.what = 0;
                    msg.obj = result;
                    msg.sendToTarget();
                } else {
                    Message msg = noticeHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = result;
                    msg.sendToTarget();
                }
            }
        }).start();
    }

    /**
     * True only for a notice that is both present and non-empty; before the fetch returns, or
     * after a failed fetch, it is false.
     */
    public static boolean OpenscrollText() {
        if (noticeText == null || noticeText.equals("")) {
            Log.e("OpenscrollText", "--------false" + noticeText);
            return false;
        } else {
            Log.e("OpenscrollText", "--------true" + noticeText);
            return true;
        }
    }

    /**
     * index is ignored; every caller gets the single cached notice, or null before the fetch
     * returns.
     */
    public static String getscrollText(int index) {
        Log.e("noticeText", "--------" + noticeText);
        return noticeText;
    }

    public static void sendWithEMail(String mail, String subject, String message) {
        MRGSSupport.sendWithEMail(mail, subject, message);
    }

    /**
     * Reports objectId as a game-error metric; only objectId reaches the SDK.
     */
    public static void sendGameErrorMetric(int objectId) {
        sendMetric(STATISTICS_METRIC_ID_GAME_ERROR, 1, 1, objectId);
    }

    /**
     * metricId, value and level are dropped; objectId 7, for example, becomes the event "step7".
     */
    public static void sendMetric(int metricId, int value, int level, int objectId) {
        BillingSdkInterface.StatisticsSendEvent("step" + objectId);
    }

    public static void openMoreGames() {
        BattleCoreActivity.getActivity().runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Always true, so callers always treat billing as available.
     */
    public static boolean isBillingAvailable() {
        return true;
    }

    /*
     *检查昵称是否包含敏感词
     */
    public static boolean bIsSentive(String nick) {
        String nickname = nick.trim();
        String newNickName = null;
        try {
            // Re-decodes the bytes of the platform default charset as UTF-8; the list lines get
            // the same conversion, so both sides compare in the same form.
            newNickName = new String(nickname.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try (BufferedReader br = new BufferedReader(new InputStreamReader(activity.getResources().getAssets()
                .open("localization/mingan.txt")))) {
            String data;
            while ((data = br.readLine()) != null) {
                data = data.trim();
                String newData = new String(data.getBytes(), "UTF-8");
                // contains already covers the equals case; the first matching line returns true
                // and the try-with-resources closes the reader.
                if (newNickName.contains(newData) || newData.equals(newNickName)) {
                    return true;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Always true, so callers always treat the about entry as enabled.
     */
    public static boolean enableabout() {
        return true;
    }

    /**
     * Follows JhData's daily-prize switch.
     */
    public static boolean enablegift() {
        return showdailyprize();
    }

    /**
     * True exactly when the billboard has at least one entry; the local count shadows the static
     * field.
     */
    public static boolean enablebaidu() {
        boolean result = false;
        int count = getBillBoardCount();
        if (count > 0) {
            result = true;
        }
        return result;
    }

    /**
     * gift, baidu and Log take their arguments and do nothing.
     */
    public static void gift() {
    }

    public static void baidu() {
    }

    public static void Log(String info) {
    }

    /**
     * Caches the player fields, re-sends the uid to the billing SDK, asks for the daily prize when
     * enabled, and on the first call only posts the rebate fetches, statistics init, device report
     * and updater init to the UI thread. Always returns true.
     */
    public static boolean setUserInfo(final String nickname, final int uid, final int level, int rating, int centerLevel) {
        Log.e("SetUid", "------------------ setUserInfo level= " + level + " nickname=" + nickname + " uid=" + uid);
        Uid = uid;
        NickName = nickname;
        Level = level;
        CenterLevel = centerLevel;
        Rating = rating;
        BillingSdkInterface.SdkSetUid(uid + "");
        if (showdailyprize()) {
            // The prize answer arrives later on handler, which decides on the UI thread whether to
            // add it.
            BillingSdkInterface.SdkPrizeReq(handler);
        }
        if (!update_flag) {
            update_flag = true;
            // The rebate fetches inside read the static Uid, which is already updated above, so
            // they carry this call's uid.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    parserServerfanliDataJson();
                    parserServerlifanDataJson();
                    BillingSdkInterface.StatisticsInit(activity, nickname, uid, level);
                    upUesrInfo();
                    Updater.init(activity, pid, cid, uid + "");
                }
            });
        }
        return true;
    }

    /**
     * Diamond amount the billing SDK holds for sku; sku must be one of the six mapped keys.
     */
    public static int getDiamondInfo(String sku) {
        return BillingSdkInterface.SdkGetGoods(activity, skuToIndex.get(sku));
    }

    /**
     * Updates only the uid, locally and in the billing SDK; nickname, level and rating keep their
     * previous values.
     */
    public static void SetUid(int uid) {
        Uid = uid;
        BillingSdkInterface.SdkSetUid(uid + "");
        Log.e("SetUid", "-------------- uid= " + uid);
    }

    public static boolean isOperator() {
        return false;
    }

    /**
     * Records the item purchase twice in TalkingData (once as "Speed_Soldier", once under name
     * through TalkingdtaonPurchase) and posts the diamond record twice, once here and once inside
     * TalkingdtaonPurchase.
     */
    public static void MakeSoldiersFaster(String name, int money) {
        TDGAItem.onPurchase("Speed_Soldier", 1, money);
        senddiamonseServerDataJson(name, money, Uid, 0);
        Log.e("MakeSoldiersFaster", "-------------- name=" + name + " money=" + money);
        TalkingdtaonPurchase(name, money);
    }

    /**
     * Posts the diamond record here and again through TalkingdtaonPurchase, so the server receives
     * two records with status 0 per call.
     */
    public static void ConstructionManager(String name, int money) {
        senddiamonseServerDataJson(name, money, Uid, 0);
        Log.e("ConstructionManager", "-------------- name=" + name + " money=" + money);
        TalkingdtaonPurchase(name, money);
    }

    /**
     * Reward path: status 1 here and again inside TalkingdtaonReward, so two records per call.
     */
    public static void CleaningMap(String name, int diamonds) {
        senddiamonseServerDataJson(name, diamonds, Uid, 1);
        Log.e("CleaningMap", "-------------- name=" + name + " diamonds=" + diamonds);
        TalkingdtaonReward(name, diamonds);
    }

    /**
     * Same double reporting as CleaningMap, with status 1.
     */
    public static void CompleteAchievements(String name, int diamonds) {
        senddiamonseServerDataJson(name, diamonds, Uid, 1);
        Log.e("CompleteAchievements", "-------------- name=" + name + " diamonds=" + diamonds);
        TalkingdtaonReward(name, diamonds);
    }

    /**
     * Purchase path with status 0, reported twice like ConstructionManager.
     */
    public static void BuyingCoins(String name, int money) {
        senddiamonseServerDataJson(name, money, Uid, 0);
        Log.e("BuyingCoins", "-------------- name=" + name + " money=" + money);
        TalkingdtaonPurchase(name, money);
    }

    /**
     * Same as BuyingCoins, for oil.
     */
    public static void BuyingOil(String name, int money) {
        senddiamonseServerDataJson(name, money, Uid, 0);
        Log.e("BuyingOil", "-------------- name=" + name + " money=" + money);
        TalkingdtaonPurchase(name, money);
    }

    /**
     * In the shown callers status 1 goes with rewards and 0 with purchases; this helper posts its
     * own record as well as recording the reward in TalkingData.
     */
    public static void TalkingdtaonReward(String name, int money) {
        TDGAVirtualCurrency.onReward(money, name);
        senddiamonseServerDataJson(name, money, Uid, 1);
    }

    /**
     * Records one unit of item name at price money in TalkingData and posts a status-0 diamond
     * record.
     */
    public static void TalkingdtaonPurchase(String name, int money) {
        TDGAItem.onPurchase(name, 1, money);
        senddiamonseServerDataJson(name, money, Uid, 0);
    }

    /**
     * Buys the pack JhData names as the billing point; the point must be 0 to 5 so that indexToSku
     * yields a SKU sendcmd can map back.
     */
    public static void quickbuy() {
        index = JhData.getBillingPoint();
        Log.e("quickbuy", "------quickbuy index = " + index);
        String currSku = indexToSku.get(index);
        sendcmd(currSku, NickName, Level, Uid);
    }

    /*
     *公告板
     */
    public static int getBillBoardCount() {
        return JhData.getBillBoardCount();
    }

    /**
     * index is ignored; JhData has a single billboard title.
     */
    public static String getBillBoardTitle(int index) {
        return JhData.getBillBoardTitle();
    }

    /**
     * Splits JhData's ';' list and parses the entry at index; for "255;0;0" and index 1 it returns
     * 0. A null list reaches Integer.parseInt(null), which throws NumberFormatException, and index
     * past the end throws ArrayIndexOutOfBoundsException.
     */
    public static int getTitleColor(int index) {
        String color = JhData.getTitleColor();
        if (color != null) {
            String[] colors = color.split(";");
            color = colors[index];
            Log.e("getTitleColor", "______ color1= " + color);
        }
        return Integer.parseInt(color);
    }

    /**
     * Returns JhData's line title for that index as the content.
     */
    public static String getBillBoardContent(int index) {
        return JhData.getBillBoardLineTitle(index);
    }

    public static String getBillBoardColor(int index) {
        return JhData.getBillBoardColor(index);
    }

    /**
     * Picks component color from line index's ';' list; for "10;20;30" and color 2 it returns 30.
     */
    public static int getRgbColor(int index, int color) {
        String[] colors = getBillBoardColor(index).split(";");
        return Integer.parseInt(colors[color]);
    }

    /**
     * Gift-item count from JhData.
     */
    public static int getItemCount() {
        return JhData.getGiftItems();
    }

    public static String getItemMisc(int index) {
        return JhData.getGiftItemMisc(index);
    }

    public static String getItemContent(int index) {
        return JhData.getGiftItemContent(index);
    }

    /**
     * Parses JhData's prize text for day index as an int; non-numeric text throws
     * NumberFormatException.
     */
    public static int GetDiamondsBonus(int index) {
        return Integer.parseInt(JhData.getPrizeDiamonds(index));
    }

    /**
     * Joins the seven prize states with a ';' after each, so states 1,1,0,0,0,0,0 give
     * "1;1;0;0;0;0;0;".
     */
    public static String DiamondsBonusState() {
        String state = "";
        for (int i = 0; i < 7; i++) {
            String value = JhData.getPrizeState(i) + ";";
            state = state + value;
        }
        return state;
    }

    /**
     * Tells the billing SDK the prize was clicked, then marks it claimed in JhData so
     * DiamondsBonusState reflects it at once.
     */
    public static void sendNotifyToServer(int index) {
        BillingSdkInterface.ClickDailyPrize(index);
        JhData.setPrizeState(index);
    }

    /**
     * True only when the network is up and the billboard has entries; the first true latches
     * enable_gonggaoflag, which later turns DownLoadBillBoardFinished off.
     */
    public static boolean showbillboard() {
        boolean result = BillingSdkInterface.isNetworkAvailable();
        if (result) {
            if (getBillBoardCount() == 0) {
                result = false;
            }
            if (result && !enable_gonggaoflag) {
                enable_gonggaoflag = true;
            }
        }
        return result;
    }

    /**
     * Returns true at most once per process: the first enabled call sets popdailyprize, which the
     * shown code never clears, and later calls return false.
     */
    public static boolean enablePopDailyPrize() {
        boolean result = showdailyprize();
        if (result) {
            if (!popdailyprize) {
                popdailyprize = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Sets the flag for the next cumulative-rebate request and starts it at once; the request
     * thread resets visible to false after building its body.
     */
    public static void getVisiableButton(boolean buttonVisiable){
    	visible = buttonVisiable;
    	parserServerfanliDataJson();
        
    }
    /**
     * Written by FirstCharge and read by rechargeDiamondsSum and the payment report to pick the
     * billing SDK's charge value.
     */
    static int chargeIndex = 0;
    /**
     * Sends Uid, payMoney and visible to the cumulative-rebate endpoint on a new thread and stores
     * the reply through fanliHandler; the values sent are those the thread reads when it builds
     * the body, and the two fields are zeroed just after.
     */
    public static void parserServerfanliDataJson() {
        new Thread(new Runnable() {
            public void run() {
   
                 String url = "http://gameserver.example:8081/jh/jungleheat/cumulativerebate/showCumulativeRebates";
                 String xml = "game_id=" +Uid+"&moeny="+payMoney+"&visible="+visible;
                 String  result = sendIDmoney(url, xml);
                 payMoney = 0;
                 visible =false;
                 Log.e("_______________", "________result________"+result);
                 Log.e("_______________", "________1Uid________" +Uid);
                 Log.e("_______________", "________1money________"+payMoney);
                 Log.e("_______________", "________1visible________"+visible );
                 // sendIDmoney returns "" on failure, never null, so the what 0 branch always runs
                 // and a failed request stores an empty fanliText.
                 if (result != null) {
                	 	Message msg = fanliHandler.obtainMessage();
                	 	msg.what = 0;
                	 	msg.obj = result;
             	 	 	msg.sendToTarget();
                 } else {
                      Message msg = fanliHandler.obtainMessage();
                      msg.what = 1;
                      msg.obj = result;
                      msg.sendToTarget ();
                 }
            }
        }).start();
    }
    /**
     * Read and reset by the cumulative-rebate request thread.
     */
    public static boolean visible = false;
    /**
     * Latest cumulative-rebate reply text; null until the first reply comes back.
     */
    static String fanliText = null;
	/**
	 * Like noticeHandler, only what 0 updates the cached text.
	 */
	private static Handler fanliHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	case 0:
        		
        		fanliText = msg.obj.toString();
        		Log.e("fanliText","--------"+"fanliText"+fanliText);
        		break;
        	

        	}
        }
    };
	/**
	 * index is ignored; returns the cached cumulative-rebate text.
	 */
	public static String getchonzhiText(int index){

		Log.e("fanliText","--------"+fanliText);
		return fanliText;
		
	}	
	/**
	 * True when the cumulative-rebate text is non-empty, despite the similarly named
	 * OpenlifanText, which checks lifanText.
	 */
	public static boolean OpenleifanText(){
		if(fanliText == null || fanliText.equals("")){
			Log.e("fanliText","--------"+"false"+fanliText);
			return false;
		}else {
			Log.e("fanliText","--------"+"true"+fanliText);
			return true;
		}
	
	}
	
	/**
	 * Latest immediate-rebate reply text, filled by lifanHandler.
	 */
	static String lifanText = null;
	private static Handler lifanHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				
				lifanText = msg.obj.toString();
				Log.e("lifanText","--------"+"lifanText"+lifanText);
		       break;

			}
		}
	};

    /**
     * Sends Uid, fanlimoney and fanlidiamones to the immediate-rebate endpoint on a new thread,
     * then zeroes both amounts so each is reported once; the reply goes to lifanHandler.
     */
    public static void parserServerlifanDataJson() {
        new Thread(new Runnable() {
            public void run() {
   
                 String url = "http://gameserver.example:8081/jh/jungleheat/immediatelyrebate/showImmediatelyRebates";
                 String xml = "game_id=" +Uid+"&moeny="+fanlimoney+"&diamonds="+fanlidiamones;
                 String  result = sendIDmoney(url, xml);
                 Log.e("_______________", "________result1________"+result);
                 Log.e("_______________", "________1Uid________" +Uid);
                 Log.e("_______________", "________1money________"+fanlimoney);
                 Log.e("_______________", "________1fanlidiamones________"+fanlidiamones);
                 fanlimoney = 0;
                 fanlidiamones = 0;
                 if (result != null) {
                	 	Message msg = lifanHandler.obtainMessage();
                	 	msg.what = 0;
                	 	msg.obj = result;
             	 	 	msg.sendToTarget();
                 } else {
                      Message msg = lifanHandler.obtainMessage();
                      msg.what = 1;
                      msg.obj = result;
                      msg.sendToTarget ();
                 }
            }
        }).start();
    }
	/**
	 * index is ignored; returns the cached immediate-rebate text.
	 */
	public static String getlifanText(int index){

		Log.e("lifanText","--------"+lifanText);
		return lifanText;
		
	}	
	/**
	 * True when the immediate-rebate text is present and non-empty.
	 */
	public static boolean OpenlifanText(){
		if(lifanText == null || lifanText.equals("")){
			Log.e("lifanText","--------"+"false"+lifanText);
			return false;
		}else {
			Log.e("lifanText","--------"+"true"+lifanText);
			return true;
		}
	
	}
	
    /**
     * Writes ServiceStr as the request body (setDoOutput with a written body makes
     * HttpURLConnection send POST), joins the reply lines with no separator, and returns "" on a
     * bad URL, a non-OK status or any exception.
     */
    public static String sendIDmoney(String StrURL, String ServiceStr) {
        HttpURLConnection conn = null;
        String xmlStr = "";
        try {
            URL url = null;
            try {
                url = new URL(StrURL);
            } catch (Exception e) {
                e.printStackTrace();
                return xmlStr;
            }
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.getOutputStream().write(ServiceStr.getBytes("utf-8"));
            conn.getOutputStream().flush();
            conn.getOutputStream().close();
            conn.connect();
            // As in sendXml, the stream is opened after the status is read, so an error status
            // usually ends in the catch with "".
            int code = conn.getResponseCode();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream(), "utf-8"));
            if (code == HttpURLConnection.HTTP_OK) {
                String line;
                while ((line = in.readLine()) != null) {
                    xmlStr += line;
                }
 
            }
            in.close();
        } catch (Exception ee) {
            ee.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return xmlStr;
    }
    /**
     * Sets the diamond amount for the immediate-rebate request and starts it; money here counts
     * diamonds, not currency.
     */
    public static void setSavegetifytoSever(int money){    		
    	fanlidiamones =money;
    	parserServerlifanDataJson();
    }    
    /*
     *POST 请求，失败时返回 null
     */
    
	public static String getDataFromServer(String address, String uploadData) {
		System.out.println("-----start getDataFromServer");
		BufferedReader buff = null;
		StringBuffer sb = new StringBuffer();
		InputStreamReader isr = null;
		HttpURLConnection httpConnection = null;
		try {
			URL url = new URL(address);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(45000);// 设置Timeout
			httpConnection.setDoOutput(true);// 允许传出getOutputStream();
			httpConnection.setDoInput(true);// 允许传入getInputStream
			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			httpConnection.connect();// 开始连接
					OutputStream os = httpConnection.getOutputStream();
					// The body is written after connect(); getResponseCode below completes the
					// request and waits for the reply.
					os.write(uploadData.getBytes("utf-8"));
			int code = httpConnection.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				isr = new InputStreamReader(httpConnection.getInputStream(),
						"utf-8");
				buff = new BufferedReader(isr);
				String line;
				while ((line = buff.readLine()) != null) {
					sb.append(line);
				}
				return sb.toString();
			}
		} catch (Exception e) {
			
			return null;
		} finally {
			System.out.println("-----end getDataFromServer");
			if (httpConnection != null) {
				httpConnection.disconnect();// 关闭连接
				httpConnection = null;
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (buff != null) {
				try {
					buff.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
    /*
     *客户端发送邮箱到GM后台 
     */
	private static String gmText ="";
    private static String gamesName = ""; 
    /**
     * Posts the player's message to the GM mail endpoint; only content is URL-encoded, so the
     * other fields must not contain '&' or '='. The reply is only logged.
     */
    public static void parserServerGMDataJson() {
        new Thread(new Runnable() {
            public void run() {
   
                 String url = "http://www.gameserver.example:8082/gm/client/emailSave";
                 String content = String.valueOf(gmText);
                 try {
                     // If encoding fails, the raw text is sent unchanged.
                     content = URLEncoder.encode(content, "utf-8");
                 } catch (UnsupportedEncodingException e) {
                     e.printStackTrace();
                 }
                 String xml = "uid="+Uid+"&nick="+gamesName+"&content="+content;
                 String   result = getDataFromServer(url,xml);
                 Log.e("_______________", "________result________"+result);
                 Log.e("_______________", "________setGMText________"+gmText);
                 Log.e("_______________", "________Uid________"+Uid);
                 Log.e("_______________", "________gamesName________"+gamesName);
            }
        }).start();
    }
    
    /**
     * The argument becomes the message content, not a nickname.
     */
    public static void sendEmaitoGM(String nick){
    	gmText = nick;
		parserServerGMDataJson();
	}

    /**
     * Blocking GET on the caller's thread with the uid as a path suffix, for example "/42" for Uid
     * 42; index is ignored and failures return "".
     */
    public static String getGMEmail( int index){
    	String xml = "/"+Uid;
  	  	return sendXml("http://www.gameserver.example:8082/gm/client/showEmailJson",xml);
    	
    }    	
    /**
     * Same as getGMEmail against the second mail list endpoint.
     */
    public static String getXTEmail( int index){
    	String xml = "/"+Uid;
  	  	return sendXml("http://www.gameserver.example:8082/gm/client/showSendJson",xml);
    	
    }    	
	/**
	 * Hand-off slot between the public mail methods and their request threads; each request copies
	 * it into a final local and resets it to 0 before starting its thread.
	 */
	private static int emailId = 0;
	/**
	 * Copying before the thread starts keeps a later RemoveGMEmail from changing the id this
	 * request sends.
	 */
	public static void RemoveServerGMDataJson() {
		final int id = emailId;// 每次删除带上自己的id
		emailId = 0;
		new Thread(new Runnable() {
			public void run() {

				String url = "http://www.gameserver.example:8082/gm/client/delEmailJson";
				String xml = "uid=" + Uid + "&id=" + id;
					String result = getDataFromServer(url, xml);
				Log.e("_______________", "________result________" + result);
				Log.e("_______________", "________Uid________" + Uid);
				Log.e("_______________", "________emailId________" + id);
			}
		}).start();
	}
    /**
     * Stores the mail id and sends the delete for it in the background.
     */
    public static void RemoveGMEmail(int index){
    	emailId = index;
    	RemoveServerGMDataJson();
    	
    }    	
	/**
	 * Delete request for the second mail list; same copy-then-clear handling of emailId.
	 */
	public static void RemoveServerXTDataJson() {
		final int id = emailId;// 每次删除带上自己的id
		emailId = 0;
		new Thread(new Runnable() {
			public void run() {
				
				String url = "http://www.gameserver.example:8082/gm/client/delSendJson";
				String xml = "uid=" + Uid + "&id=" + id;
				String result = getDataFromServer(url, xml);
				Log.e("_______________", "________result________" + result);
				Log.e("_______________", "________Uid________" + Uid);
				Log.e("_______________", "________emailId________" + id);
			}
		}).start();
	}
    /**
     * Stores the mail id and sends the second-list delete.
     */
    public static void RemoveXTEmail(int index){
    	emailId = index;
    	RemoveServerXTDataJson();

    }    	


	/**
	 * Sends the claim for mail emailId; the reply is only logged, so the caller gets no result.
	 */
	public static void getServerXTDataJson() {
		final int id = emailId;// 每次领取带上自己的id
		emailId = 0;
		new Thread(new Runnable() {
			public void run() {
				
				String url = "http://www.gameserver.example:8082/gm/client/sendRecieve";
				String xml = "uid=" + Uid + "&id=" + id;
				String result = getDataFromServer(url, xml);
				Log.e("_______________", "________result________" + result);
				Log.e("_______________", "________Uid________" + Uid);
				Log.e("_______________", "________emailId________" + id);
			}
		}).start();
	}
    /**
     * Stores the mail id and sends the claim in the background.
     */
    public static void getXTdemion(int index){
    	emailId = index;
    	getServerXTDataJson();

    }    	
    /*
     *钻石 
     */
	public static void senddiamonseServerDataJson(final String name,final int diamonds,final int uid,final int status) {
		new Thread(new Runnable() {
			public void run() {

				String url = "http://www.gameserver.example:8082/gm/client/diamondinfo";
				String xml = "UID=" + uid + "&DIAMOND=" + diamonds + "&STATUS=" + status + "&REASON=" + name;
				String result = getDataFromServer(url, xml);
				Log.e("_______________", "________result________" + result);
				Log.e("_______________", "________diamonds________" + diamonds);
				Log.e("_______________", "________name________" + name);

			}
		}).start();
	}  
    /**
     * Latched by enablePopDailyPrize.
     */
    private static boolean popdailyprize = false;
	private static boolean fanlivisible = false;
   
    /*
     *支付 
     */

	public static void sendchongzhiServerDataJson(final int level,final int centerlevel, final int uid, final int status,
			final boolean first, final String orderId) {
		new Thread(new Runnable() {
			public void run() {

				String url = "http://gameserver.example:8081/BOSS_iFree/userExtraInfo";
				String xml = "uid=" + uid + "&ulevel=" + level + "&honour=" + status + "&camp_level="
						+ centerlevel + "&is_first_pay="
						+ BillingSdkInterface.getChargeValue(chargeIndex)
						+ "&uorder=" + orderId;
				String result = getDataFromServer(url, xml);
				Log.e("_______________", "________result________" + result);
				Log.e("_______________", "________level________" + level);
				Log.e("_______________", "________centerlevel________" + centerlevel);

			}
		}).start();
	}
	/*
	 *随机昵称 
	 */
	
	public static String getnameServerDataJson(int index) {
		String url = "http://gameserver.example:8081/jh/random/nickname";
		String xml = "";
		String result = getDataFromServer(url, xml);
		Log.e("_______________", "________result________" + result);
		return  result;
	}
	/*
	 *上报设备信息 
	 */
	public static void upUesrInfo() {
		final String uniqueId = PhoneUtils.getDeviceID(activity);
		final String imei = PhoneUtils.getPhoneIMEI(activity);
		final String imsi = PhoneUtils.getPhoneIMSI(activity);
		final String version = ActivityHelper.getVersion(activity);
		
		new Thread(new Runnable() {
			public void run() {
				String url = "http://gameserver.example:8081/jh/mac/version";
				String xml = 
						"gameuid="+Uid +
						"&uniqueId=" +uniqueId+
						"&imei="+imei+ 
						"&imsi=" + imsi +
						"&version=" + version;
						
				String result = getDataFromServer(url, xml);
				Log.e("upUesrInfo", "------result=" + result);
				
				Log.e("gameuid", "------gameuid=" + Uid);
				Log.e("imei", "------imei=" + imei);
				Log.e("upUesrInfo", "------version=" + version);
			}
		}).start();
	}


    /**
     * JhData's switch decides every daily-prize check in this class.
     */
    public static boolean showdailyprize(){
    	return JhData.enableDailyPrize();
    }
	public static native void updateDailyPrize();
    
    /**
     * First call of a session asks the billing SDK, whose reply reaches handler; later calls skip
     * the request and add the prize directly when it is enabled.
     */
    public static void dailyprizeReq(){
    	if(!dailyprize){
    		dailyprize = true;
    		BillingSdkInterface.SdkPrizeReq(handler);
    	}else{
    		if(showdailyprize()){
    			AddDailyPrize();
    		}
    	}
    }
    
    /**
     * Reports the billing SDK's notice-finished flag until showbillboard has once returned true,
     * and false from then on.
     */
    public static boolean DownLoadBillBoardFinished(){
    	boolean result = BillingSdkInterface.FinishNotice;
    		if(enable_gonggaoflag){
    			result = false;
    		}
    	return result;
    }
    
    public static String getBillBoardFont(){
    	return JhData.getBillBoardFont();
    }

    /**
     * moregame does nothing and enablemoregame always returns false.
     */
    public static void moregame(){

    }
    public static boolean enablemoregame(){
    	return false;
    }
    
    /**
     * Maps goods ids above 900 from 901 and the rest from 407 to a charge index: 903 gives 2 and
     * 409 gives 2. The index is kept for later charge lookups and its charge value is returned.
     */
    public static int FirstCharge(int goodid){
    	int index = 0;
    	if(goodid > 900){
    		index = goodid - 901;
    	}else{
    		index = goodid - 407;
    	}
    	chargeIndex = index;
		Log.e("enterMission", " __________ "+"goodid="+goodid);
    	Log.e("ChargeValue(index)", " __________ "+"ChargeValue(index)="+BillingSdkInterface.getChargeValue(index));
    	return BillingSdkInterface.getChargeValue(index);
    }
    /**
     * Shows the redemption dialog on the UI thread for the current Uid with the entered code; all
     * three callbacks are empty, so the outcome is left to the dialog itself.
     */
    public static void sendDuiJiang(final String duijiang) {
    	
    	System.out.println("------duijiang:"+duijiang);
        //兑奖
        activity.runOnUiThread(new Runnable(){
     		@Override
     		public void run() {
     			ConvertStart.showConvertGameAlert(activity, Uid+"",  "2035",  duijiang, new ConvertStart.ConvertCallBack() {
     				
     				@Override
     				public void onSuccess(String result) {
    					}
     				
     				@Override
     				public void onFailed() {
    					}
     				
						@Override
     				public void onCancel() {
    					}
    				});
     		}
        
        });
        
    }
    public static boolean enableduijiang(){
    	return true;
    }

    /**
     * Sums below 100 do nothing. Otherwise the sum is divided by the current charge multiple to
     * recover the base pack and mapped to a money amount; with multiple 2, a sum of 1100 gives
     * 550, which sets both amounts to 30. A sum matching no pack leaves both amounts unchanged,
     * but both rebate requests are still sent.
     */
    public static void rechargeDiamondsSum(int sum){
    	int multiple = BillingSdkInterface.getChargeValue(chargeIndex);
    	if(sum >= 100){
    			// The charge value is marked before the switch, while multiple already holds the
    			// value read above.
    			BillingSdkInterface.setChargeValue(true);
       		 	if(multiple > 1)
       		 	{
       		 		int payIndex = sum/multiple;
       		 		switch (payIndex) {
   					case 100: {
   						payMoney = 6;fanlimoney = 6;}
   						break;
   					case 550: {
   						payMoney = 30;fanlimoney = 30;}
   						break;
   					case 1000: {
   						payMoney = 50;fanlimoney = 50;}
   						break;
   					case 2200: {
   						payMoney = 100;fanlimoney = 100;}
   						break;
   					case 6900: {
   						payMoney = 300;fanlimoney = 300;}
   						break;
   					case 12000: {
   						payMoney = 500;fanlimoney = 500;}
   						break;
       		 			}
       		 	}
       		 	else{
       		 		switch (sum) {
       		 		case 100: {
       		 				payMoney = 6;fanlimoney = 6;}
       		 				break;
       		 			case 550: {
       		 				payMoney = 30;fanlimoney = 30;}
       		 				break;
       		 			case 1000: {
       		 				payMoney = 50;fanlimoney = 50;}
       		 				break;
       		 			case 2200: {
       		 				payMoney = 100;fanlimoney = 100;}
       		 				break;
       		 			case 6900: {
       		 				payMoney = 300;fanlimoney = 300;}
       		 				break;
       		 			case 12000: {
       		 				payMoney = 500;fanlimoney = 500;}
       		 				break;
   					}
       		 	}

           	 // Each request reads and zeroes its own amount field, so the amounts set above are
           	 // sent once.
           	 parserServerfanliDataJson();//累计返利

           	 parserServerlifanDataJson();//即时返利
    	}
    }
      /*
     * 生成分享图片路径
     */
	public static String path = null;
    /**
     * Uses external storage when it is mounted and the system root directory otherwise, and
     * appends "/ifree.png". It returns the freshly computed path, while path keeps the first one.
     */
    public static String getSDPath() {
		// 判断sd卡是否存在
    	Log.i("share", "------01");
		File sdDir = null;
		Log.i("share", "------02");
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		Log.i("share", "------03");
		if (sdCardExist)
		{
			
			Log.i("share", "------04");
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			
			
		}
		else{
			Log.i("share", "------05");
			sdDir = Environment.getRootDirectory();
		}
		if(path == null){
			path = sdDir.toString()+"/ifree.png";
		}
		return sdDir.toString()+"/ifree.png";

    }   

    /*
     * 分享
     */
    public static void showShare(String text,String imageUrl) throws IOException {
    	Log.e("share", "---------fenxiang");
    	ShareSDK.initSDK(activity,"YOUR_SHARESDK_APPKEY");
    	 OnekeyShare oks = new OnekeyShare();
    		// 关闭sso授权
    		oks.disableSSOWhenAuthorize(); 
    		oks.setNotification(R.drawable.icon, activity.getString(R.string.app_name));
    		// title标题
    		oks.setTitle("分享");
    		// titleUrl跳转链接
    		oks.setTitleUrl("http://files.example/Official/JungleHeat_MDHS.apk");
    		// text是分享文本
    		oks.setText(text);
    		// imagePath是图片路径
    		if(imageUrl != null)
    		{
    			oks.setImageUrl(imageUrl);
    		}
    		else{
    			
    			// Downsamples and overwrites the local image before its path is handed to the
    			// dialog.
    			compressImageFromFile(getSDPath());
    			oks.setImagePath(path);
    		}
    		oks.setUrl("http://files.example/Official/JungleHeat_MDHS.apk");
    		oks.setComment("http://files.example/Official/JungleHeat_MDHS.apk");
    		// site是分享此内容的网站名称
    		oks.setSite(activity.getString(R.string.app_name));
    		// siteUrl是分享此内容的网站地址
    		oks.setSiteUrl("http://files.example/Official/JungleHeat_MDHS.apk");
    		// 启动分享GUI
    		oks.show(activity);
    		
    		oks.setCallback(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action, Throwable t) {
					
				}

				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> res) {
					
				}

				@Override
				public void onCancel(Platform platform, int action) {
					
				}
			});

    }
	 /**
	  * Decodes in two passes: bounds only, then pixels with an integer sample size fitted to 320
	  * wide or 400 high, and writes the result back over the source path. Example: 1280x720 gives
	  * 1280/320 = 4; 600x1000 gives 1000/400 = 2 (2.5 truncated); a square image keeps 1.
	  */
	 public static void compressImageFromFile(String srcPath) throws IOException { 
	  
		 Log.e("share", "--------------压缩");
	     BitmapFactory.Options newOpts = new BitmapFactory.Options(); 
	     newOpts.inJustDecodeBounds = true;//只读边,不读内容 
	     // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight; the bitmap
	     // it returns is not used.
	     Bitmap bitmap = BitmapFactory.decodeFile(srcPath,newOpts); 
	  
	     newOpts.inJustDecodeBounds = false; 
	     int w = newOpts.outWidth; 
	     int h = newOpts.outHeight; 
	     float hh = 400f;
	     float ww = 320f;
	     int be = 1;//be=1表示不缩放 
	     if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放 
	      be = (int) (newOpts.outWidth / ww); 
	     } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放 
	      be = (int) (newOpts.outHeight / hh); 
	     } 
	     // Guards the case where the division truncates to 0.
	     if (be <= 0) be = 1; 
	     newOpts.inSampleSize = be;//设置缩放比例 
	     newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
	     //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了 
	     newOpts.inPurgeable = true;
	     newOpts.inInputShareable = true;
	     bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
	     // A missing or undecodable file yields null, and then nothing is written.
	     if (bitmap != null) {// 图片还不存在时不保存
	    	 savePic(bitmap,getSDPath());
	     }
    }
	    /**
	     * PNG is lossless, so the quality value 90 has no effect; if the file cannot be opened the
	     * exception is printed and nothing is saved.
	     */
	    private static void savePic(Bitmap b, String strFileName) throws IOException{ 
	        FileOutputStream fos; 
			try {
				fos = new FileOutputStream(strFileName);
				if (null != fos) { 
		        	  b.compress(Bitmap.CompressFormat.PNG, 90, fos); 
		              fos.flush(); 
		              fos.close(); 
		          } 
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} 
		}
		
	
	/**
	 * Only nOver 1 counts as a win; any other value picks from the losing texts. Gold and oil are
	 * stored in statics and put into the share text on the UI thread.
	 */
	public static void ShareAttack(final int nOver, final int shareGold, final int shareOil) {
		
		isWin = nOver;
		gold = shareGold;
		oil = shareOil;
		activity.runOnUiThread(new Runnable() { 
						         
			@Override
			public void run() {

				if(isWin == 1){
					
					final String[] shareWinText = {"不经一番酣战苦，哪得胜利天下知，战斗胜利，获得了金币"+gold+",石油"+oil +"-http://files.example/Official/JungleHeat_MDHS.apk" +"-我在《真正男子汉》里等着你！",
							"红军长征两万五，男子汉战斗真辛苦！战斗胜利，获得了金币"+gold+",石油"+oil +"-http://files.example/Official/JungleHeat_MDHS.apk" +"-丛林热战，就差你了！",
						    "累不怕，苦不怕，战斗胜利来轰趴！战斗胜利，获得了金币"+gold+",石油"+oil +"-http://files.example/Official/JungleHeat_MDHS.apk" +"-谁敢再来挑战？"};

					try {
						// getRandom(3) gives 0 to 2, always a valid index into the three texts.
						StatisticsManager.showShare(shareWinText[getRandom(3)],"http://files.example/jungleheat_fenxiang/shareSuccess.jpg");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else {
					
					final String[] shareFailText = {"胜负乃兵家常事，不会次次如此。战斗失败，获得了金币"+gold+",石油"+oil +"-http://files.example/Official/JungleHeat_MDHS.apk" +"-加入《真正男子汉》队伍，替我报仇！",
							"假如上天再给我一次机会，我一定会战胜的！战斗失败，获得了金币"+gold+",石油"+oil +"-http://files.example/Official/JungleHeat_MDHS.apk" +"-生命不息，战斗不止！",
							"君子报仇，十年不晚，待我练兵，下次再战！战斗失败，获得了金币"+gold+",石油"+oil +"-http://files.example/Official/JungleHeat_MDHS.apk" +"-和好基友一起并肩作战吧！"};
				
					try {
						StatisticsManager.showShare(shareFailText[getRandom(3)],"http://files.example/jungleheat_fenxiang/shareFail.jpg");
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

			}
		});

	}
	/**
	 * Takes an integer in 0..99 and reduces it modulo num, so it returns 0 to num-1 for positive
	 * num.
	 */
	public static int getRandom(int num)
	{
		int n = (int) (Math.random()*100);
		return n%num;
		
	}
	/**
	 * Four share texts for share(), selected by getRandom(4).
	 */
	public static String shareMainText[] = {
		"比COC还要炫的游戏《真正男子汉》！-炫酷如我！-http://files.example/Official/JungleHeat_MDHS.apk",
		"我的地盘听我的-我炫我自豪！-http://files.example/Official/JungleHeat_MDHS.apk" ,
		"热血丛林战，有情有义男子汉！-我战故我在！-http://files.example/Official/JungleHeat_MDHS.apk" ,
		"人生苦短，必须参战！-没有《真正男子汉》的人生不完美！-http://files.example/Official/JungleHeat_MDHS.apk"
	};
	/**
	 * Opens the share dialog with a random main text and the local image; the IOException named in
	 * the signature is caught inside the runnable.
	 */
	public static void share() throws IOException
	{
		activity.runOnUiThread(new Runnable() { 
			public void run() {
				try {
					StatisticsManager.showShare(shareMainText[getRandom(4)],null);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
  
  /**
   * Takes two counts but has an empty body.
   */
  public static void sendPlayerStatistics(int want, int have){
   }
	  
	  /**
	   * Native entry points, implemented outside Java and called from this class and others.
	   */
	  static public native void setFastExchange();
		 
    public static native void enableMoreGames(boolean enable);    
    public static native void closeshop();
    public static native void AddDailyPrize();
    public static native void updateProducts(String products);
    
    /**
     * Forwards the mission start to the billing SDK's statistics.
     */
    public static void enterMission(int missionid)
    {
    	BillingSdkInterface.StatisticsonBegin(missionid);
    }

    /**
     * Forwards the mission failure to the billing SDK's statistics.
     */
    public static void FailedMission(int missionid)
    {
    	BillingSdkInterface.StatisticsonFailed(missionid);
    }

    /**
     * Forwards the mission completion to the billing SDK's statistics.
     */
    public static void CompletedMission(int missionid)
    {
    	BillingSdkInterface.StatisticsonCompleted(missionid);
    }
    
    /**
     * log and logtest have empty bodies; only logtime writes anything.
     */
    public static void log(String info) 
    {
        
 
    }
    public static void logtime(float info) 
    {
    	Log.e("LogMsg", " __________"+"logtime"+info );
    	
    }
    public static void logtest() 
    {
        
 
    }
    /**
     * Always true, so the exit confirmation is always shown when callers consult it.
     */
    public static boolean ShowDsfExitConfirm()
	{
		return true;
	}
	
	/**
	 * Resets the daily-prize flag and releases platform resources, printing and not rethrowing a
	 * failure; the billing float window is left in place.
	 */
	public static void Exit() 
	{

		Log.e("Exit", "----------Exit " );
		dailyprize = false;
		try{
		  	DkPlatform.getInstance().dkReleaseResource(activity);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	
	/**
	 * Only tags 20001 and 20002 are recorded as TalkingData rewards; other tags are only logged.
	 */
	public static void getdiamodsEvent(int tag,int diamonds)
	
	{
		Log.e("getdiamodsEvent", "-------------- "+"tag="+tag+" diamonds="+diamonds);
		switch(tag){
		case 20001: //打扫碉堡获钻状态
			TDGAVirtualCurrency.onReward(diamonds, "Clean_Waste");break;
		case 20002: //添加成就获钻状态
			TDGAVirtualCurrency.onReward(diamonds, "Achievement_Award");break;
		}
		
	}
	
	/**
	 * Posts a status-0 diamond record with a fixed reason for every tag, then records an event
	 * only for the three shield tags.
	 */
	public static void getSpeedEvent(int tag,int diamonds)
	
	{
		Log.e("getSpeedEvent", "-------------- "+"tag="+tag+" diamonds="+diamonds);
		senddiamonseServerDataJson("防护盾", diamonds, Uid, 0);
		switch(tag){
		case 61001: //购买一天护盾
			BillingSdkInterface.StatisticsonEvent("Buy_Shield_1Day", "times", "1");break;
		case 61002: //购买两天护盾
			BillingSdkInterface.StatisticsonEvent("Buy_Shield_2Day", "times", "1");break;
		case 61003: //购买一周护盾
			BillingSdkInterface.StatisticsonEvent("Buy_Shield_1Week", "times", "1");break;
		}
		
	}
	
	/**
	 * Unknown tags are logged and record nothing.
	 */
	public static void ClickshopEvent(int tag)
	
	{
		Log.e("LogMsg", " __________ "+tag);
		switch(tag){
		case 1: //点击部队按钮
			BillingSdkInterface.StatisticsonEvent("Click_Army_Button", "times", "1");break;
		case 2: //点击防御按钮
			BillingSdkInterface.StatisticsonEvent("Click_Defense_Button", "times", "1");break;
		case 3: //点击防护按钮
			BillingSdkInterface.StatisticsonEvent("Click_Shield_Button", "times", "1");break;
		case 4: //点击宝物按钮
			BillingSdkInterface.StatisticsonEvent("Click_Treasure_Button", "times", "1");break;
		case 5: //点击建筑按钮
			BillingSdkInterface.StatisticsonEvent("Click_Building_Button", "times", "1");break;
		case 6: //点击装饰按钮
			BillingSdkInterface.StatisticsonEvent("Click_Decoration_Button", "times", "1");break;
		case 60001: //金币加成10%
			BillingSdkInterface.StatisticsonEvent("Add_10PercentGold", "times", "1");break;
		case 60002: //金币加成50%
			BillingSdkInterface.StatisticsonEvent("Add_50PercentGold", "times", "1");break;
		case 60003: //金币加成100%
			BillingSdkInterface.StatisticsonEvent("Add_100PercentGold", "times", "1");break;
		case 60004: //石油加成10%
			BillingSdkInterface.StatisticsonEvent("Add_10PercentOil", "times", "1");break;
		case 60005: //石油加成50%
			BillingSdkInterface.StatisticsonEvent("Add_50PercentOil", "times", "1");break;
		case 60006: //石油加成100%
			BillingSdkInterface.StatisticsonEvent("Add_100PercentOil", "times", "1");break;			
		}
		
	}
	
	
	/**
	 * Tags 1000 to 1006 also post a status-0 diamond record for the login reward (5, 5, 10, 10,
	 * 12, 12 and 16 diamonds), and tag 4 records two events; any other tag outside the cases is
	 * only logged.
	 */
	public static void ClickStatisticsEvent(int tag)
	
	{
		Log.e("LogMsg", " __________ "+tag);
		switch(tag){
		case 1000: //领取登陆一天奖励
			// Each login day posts its diamond amount before the event.
			senddiamonseServerDataJson("每日领取", 5, Uid, 0);
			BillingSdkInterface.StatisticsonEvent("Get_Login_OneDay", "times", "1");break;
		case 1001: //领取登陆二天奖励
			senddiamonseServerDataJson("每日领取", 5, Uid, 0);
			BillingSdkInterface.StatisticsonEvent("Get_Login_TwoDay", "times", "1");break;
		case 1002: //领取登陆三天奖励
			senddiamonseServerDataJson("每日领取", 10, Uid, 0);
			BillingSdkInterface.StatisticsonEvent("Get_Login_ThreeDay", "times", "1");break;
		case 1003: //领取登陆四天奖励
			senddiamonseServerDataJson("每日领取", 10, Uid, 0);
			BillingSdkInterface.StatisticsonEvent("Get_Login_FourDay", "times", "1");break;
		case 1004: //领取登陆五天奖励
			senddiamonseServerDataJson("每日领取", 12, Uid, 0);
			BillingSdkInterface.StatisticsonEvent("Get_Login_FiveDay", "times", "1");break;
		case 1005: //领取登陆六天奖励
			senddiamonseServerDataJson("每日领取", 12, Uid, 0);
			BillingSdkInterface.StatisticsonEvent("Get_Login_SixDay", "times", "1");break;
		case 1006: //领取登陆七天奖励
			senddiamonseServerDataJson("每日领取", 16, Uid, 0);
			BillingSdkInterface.StatisticsonEvent("Get_Login_SevenDay", "times", "1");break;
		
		
		
		case 1000001: //点击每日登陆
			BillingSdkInterface.StatisticsonEvent("Click_LoginPerday_Button", "times", "1");break;
		case 1000002: //点击公告
			BillingSdkInterface.StatisticsonEvent("Click_Notice_Button", "times", "1");break;
		case 1000004: //点击出征按钮
			BillingSdkInterface.StatisticsonEvent("Click_Attack_Button", "times", "1");break;
		case 1000005: //点击攻击出征记录按钮
			BillingSdkInterface.StatisticsonEvent("Click_AttackHistory", "times", "1");break;
		case 1000006: //点击无线联网按钮
			BillingSdkInterface.StatisticsonEvent("Click_Wireless_Button", "times", "1");break;
		case 1000007: //点击联盟按钮
			BillingSdkInterface.StatisticsonEvent("Click_League_Button", "times", "1");break;
		case 1000008: //点击成就按钮
			BillingSdkInterface.StatisticsonEvent("Click_Achievement_Button", "times", "1");break;
		case 1000009: //点击快捷获得按钮
			BillingSdkInterface.StatisticsonEvent("Click_QuicklyGet_Button", "times", "1");break;
		case 1000010: //点击更多按钮
			BillingSdkInterface.StatisticsonEvent("Click_ForMore_Button", "times", "1");break;
		case 1000011: //点击常见问题
			BillingSdkInterface.StatisticsonEvent("Click_FAQ_Button", "times", "1");break;
		case 1000012: //点击关于
			BillingSdkInterface.StatisticsonEvent("Click_About_Button", "times", "1");break;
		case 1000013: //切换低画质
			BillingSdkInterface.StatisticsonEvent("Change_LowGraphics", "times", "1");break;
		case 1000015: //切换常规画质
			BillingSdkInterface.StatisticsonEvent("Change_CommomGraphics", "times", "1");break;
		case 1000016: //点击客服按钮
			BillingSdkInterface.StatisticsonEvent("Click_Support_Button", "times", "1");break;
		case 3: 	BillingSdkInterface.StatisticsonEvent("Click_Shield_Plus", "times", "1");break;
		// Tag 4 records both the gold and the oil event.
		case 4: 	BillingSdkInterface.StatisticsonEvent("Click_Gold_Plus", "times", "1");
					BillingSdkInterface.StatisticsonEvent("Click_Oil_Plus", "times", "1");break;
		case 8: 	BillingSdkInterface.StatisticsonEvent("Click_Workers_Plus", "times", "1");break;
		case 1000017: 	//点击攻击侧关闭录像
			BillingSdkInterface.StatisticsonEvent("Click_Attack_Replay", "times", "1");break;
		case 1000018: 	//点击攻击侧关闭分享
			BillingSdkInterface.StatisticsonEvent("Click_Attack_Share", "times", "1");break;
		case 1000019: 	//点击防御侧关闭录像
			BillingSdkInterface.StatisticsonEvent("Click_Defense_Replay", "times", "1");break;
		case 1000020: 	//点击防御侧关闭分享
			BillingSdkInterface.StatisticsonEvent("Click_Defense_Share", "times", "1");break;
		case 1000022: 	//点击联盟列表
			BillingSdkInterface.StatisticsonEvent("Click_LeagueList", "times", "1");break;
		case 1000023: 	//点击勇士列表
			BillingSdkInterface.StatisticsonEvent("Click_PlayerList", "times", "1");break;
		case 1000024: 	//点击联盟排行榜
			BillingSdkInterface.StatisticsonEvent("Click_LeagueRace", "times", "1");break;
		case 1000025: 	//点击个人排行榜
			BillingSdkInterface.StatisticsonEvent("Click_PersonalRace", "times", "1");break;
		case 1000026: 	//点击搜索
			BillingSdkInterface.StatisticsonEvent("Click_Search_Button", "times", "1");break;
		case 1000027: 	//点击商店中的下一页
			BillingSdkInterface.StatisticsonEvent("Click_Next_Button", "times", "1");break;
		case 1000028: 	//点击战绩事件
			BillingSdkInterface.StatisticsonEvent("Click_Event", "times", "1");break;
		case 1000029: 	//点击世界聊天
			BillingSdkInterface.StatisticsonEvent("Click_Chat", "times", "1");break;
		case 1000030: 	//点击联盟聊天
			BillingSdkInterface.StatisticsonEvent("Click_ClanChat", "times", "1");break;
		case 1000031: 	//发送世界消息
			BillingSdkInterface.StatisticsonEvent("Num_Chat", "times", "1");break;
		case 1000032: 	//发送联盟消息
			BillingSdkInterface.StatisticsonEvent("Num_ClanChat", "times", "1");break;
		case 1000033: 	//点击任务奖励
			BillingSdkInterface.StatisticsonEvent("Click_TaskAward_Button", "times", "1");break;
		}
		
	}

	
}
