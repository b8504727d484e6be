/*
 * Entry points for the third-party login flows used by ButtonClickListener. loginWithGfan
 * delegates to GfanLoginHelper. loginWandou first configures PayConfig with the app id and secret,
 * then starts a WandouAccount login whose callback opens the target class.
 */
package com.android.plugin.Billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.wandoujia.sdk.plugin.paydef.WandouAccount;
import com.wandoujia.sdk.plugin.paysdkimpl.PayConfig;
import com.wandoujia.sdk.plugin.paysdkimpl.WandouAccountImpl;

public class WandouLoginHelper {
	public static void init(Context context){
	}

	public static void loginXiaomi(Activity activity,Class c,String appid,String appsecret) {
	}
	
    public static void loginWithGfan(Activity activity,Class c) {
        GfanLoginHelper.login(activity,c);
    }
	
    public static void loginWandou(Activity activity,Class c,String appid,String appsecret) {
        Log.e("wdjLogin","______________________ appid="+appid);
        // PayConfig must be initialised before doLogin, since the login uses the id and secret
        // supplied here.
        PayConfig.init(activity, appid, appsecret);
        WandouAccount walletAccount = new WandouAccountImpl();       
        walletAccount.doLogin(activity, new WandouLoginCallback(activity,c));
        

    }
}
