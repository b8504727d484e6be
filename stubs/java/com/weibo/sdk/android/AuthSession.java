/*
 * Stand-in for the Weibo Android SDK's session (not the real SDK): the access token and its lifetime
 * in seconds; valid with a non-empty token and a positive expiry.
 */
package com.weibo.sdk.android;

public class AuthSession {
	private final String token;
	private final String expiresIn;

	public AuthSession(String token, String expiresIn) {
		this.token = token;
		this.expiresIn = expiresIn;
	}

	public String getToken() {
		return token;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public boolean isValid() {
		if (token == null || token.length() == 0 || expiresIn == null) {
			return false;
		}
		try {
			return Long.parseLong(expiresIn) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
