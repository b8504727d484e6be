/* Stand-in for the Wandoujia pay SDK's User (not the real SDK): a local user. */
package com.wandoujia.sdk.plugin.paydef;

public class User {
    public final String uid;

    public User(String uid) {
        this.uid = uid;
    }

    public String toString() {
        return "User[uid=" + uid + "]";
    }
}
