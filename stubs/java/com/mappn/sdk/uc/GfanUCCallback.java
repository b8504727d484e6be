/* Stand-in for the Gfan SDK's user-centre GfanUCCallback (not the real SDK). */
package com.mappn.sdk.uc;

public interface GfanUCCallback {
    void onError(int code);

    void onSuccess(User user, int code);
}
