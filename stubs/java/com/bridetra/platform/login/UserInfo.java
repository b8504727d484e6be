/* Stand-in for the Dk platform SDK (com.bridetra.platform)'s UserInfo (not the real SDK): the locally signed-in user. */
package com.bridetra.platform.login;

public class UserInfo {
    private static final UserInfo instance = new UserInfo();

    private String uid;
    private String token;
    private String userName;

    public static UserInfo getInstance() {
        return instance;
    }

    void set(String uid, String token, String userName) {
        this.uid = uid;
        this.token = token;
        this.userName = userName;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }
}
