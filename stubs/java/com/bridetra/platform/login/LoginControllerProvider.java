/* Stand-in for the Dk platform SDK (com.bridetra.platform)'s LoginControllerProvider (not the real SDK): one LoginController. */
package com.bridetra.platform.login;

public class LoginControllerProvider {
    private static final LoginController instance = new LoginController();

    public static LoginController getInstance() {
        return instance;
    }
}
