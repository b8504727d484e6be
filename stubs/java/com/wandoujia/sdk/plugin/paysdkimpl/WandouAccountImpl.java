/* Stand-in for the Wandoujia pay SDK's WandouAccountImpl (not the real SDK): doLogin signs in a
 * local user (kept in `user`) and answers onSuccess. */
package com.wandoujia.sdk.plugin.paysdkimpl;

import android.app.Activity;

import com.wandoujia.sdk.plugin.paydef.LoginCallBack;
import com.wandoujia.sdk.plugin.paydef.User;
import com.wandoujia.sdk.plugin.paydef.WandouAccount;

public class WandouAccountImpl implements WandouAccount {
    public static User user;

    static User signIn() {
        if (user == null) {
            user = new User("local" + System.currentTimeMillis());
        }
        return user;
    }

    public void doLogin(Activity activity, LoginCallBack callback) {
        callback.onSuccess(signIn(), 0);
    }
}
