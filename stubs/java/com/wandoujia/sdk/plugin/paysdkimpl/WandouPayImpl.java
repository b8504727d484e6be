/* Stand-in for the Wandoujia pay SDK's WandouPayImpl (not the real SDK). pay signs in the local
 * user if none is, then answers onError, or onSuccess once a test's own call
 * setPaysForTest(true) lets it pay. */
package com.wandoujia.sdk.plugin.paysdkimpl;

import android.app.Activity;

import com.wandoujia.sdk.plugin.paydef.PayCallBack;
import com.wandoujia.sdk.plugin.paydef.WandouOrder;
import com.wandoujia.sdk.plugin.paydef.WandouPay;

public class WandouPayImpl implements WandouPay {
    private static boolean pays;

    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    public void pay(Activity activity, WandouOrder order, PayCallBack callback) {
        if (pays) {
            callback.onSuccess(WandouAccountImpl.signIn(), order);
        } else {
            callback.onError(WandouAccountImpl.signIn(), order);
        }
    }
}
