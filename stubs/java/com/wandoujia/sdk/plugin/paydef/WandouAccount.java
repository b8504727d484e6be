/* Stand-in for the Wandoujia pay SDK's WandouAccount (not the real SDK). */
package com.wandoujia.sdk.plugin.paydef;

import android.app.Activity;

public interface WandouAccount {
    void doLogin(Activity activity, LoginCallBack callback);
}
