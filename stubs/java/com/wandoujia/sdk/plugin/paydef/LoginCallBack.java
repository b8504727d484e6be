/* Stand-in for the Wandoujia pay SDK's LoginCallBack (not the real SDK). */
package com.wandoujia.sdk.plugin.paydef;

public interface LoginCallBack {
    void onError(int code, String message);

    void onSuccess(User user, int code);
}
