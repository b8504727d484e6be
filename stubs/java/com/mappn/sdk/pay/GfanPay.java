/* Stand-in for the Gfan SDK's GfanPay (not the real SDK). pay keeps the order (`order`) and answers
 * onError with the signed-in user, or onSuccess once a test's own call setPaysForTest(true) lets it pay. */
package com.mappn.sdk.pay;

import android.content.Context;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.GfanUCenter;

public class GfanPay {
    private static GfanPay instance;
    private static boolean pays;
    public final Context context;
    public boolean initialized;
    public Order order;

    private GfanPay(Context context) {
        this.context = context;
    }

    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    public static GfanPay getInstance(Context context) {
        if (instance == null) {
            instance = new GfanPay(context);
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public void pay(Order order, GfanPayCallback callback) {
        this.order = order;
        if (pays) {
            callback.onSuccess(GfanUCenter.user, order);
        } else {
            callback.onError(GfanUCenter.user);
        }
    }
}
