/* Stand-in for the Wandoujia pay SDK's PayCallBack (not the real SDK). */
package com.wandoujia.sdk.plugin.paydef;

public interface PayCallBack {
    void onError(User user, WandouOrder order);

    void onSuccess(User user, WandouOrder order);
}
