/* Stand-in for the Dk platform SDK (com.bridetra.platform)'s LoginCallback (not the real SDK): the login result. */
package com.bridetra.platform.login;

public interface LoginCallback {
    void onSuccess(int code, Object result);

    void onFailure(int code, int subCode, String desc);
}
