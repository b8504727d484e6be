/* Stand-in for the Gfan SDK's user-centre User (not the real SDK): a local user. */
package com.mappn.sdk.uc;

public class User {
    public final String uid;
    public boolean oneKey;

    public User(String uid, boolean oneKey) {
        this.uid = uid;
        this.oneKey = oneKey;
    }

    public String toString() {
        return "User[uid=" + uid + ", oneKey=" + oneKey + "]";
    }
}
