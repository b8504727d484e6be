/* Stand-in for the Weibo Android SDK's AuthError (not the real SDK): the error and error code of a redirect. */
package com.weibo.sdk.android;

public class AuthError extends Exception {
	public final int errorCode;

	public AuthError(String error, int errorCode) {
		super(error);
		this.errorCode = errorCode;
	}
}
