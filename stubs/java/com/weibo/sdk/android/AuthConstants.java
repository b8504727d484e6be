/* Stand-in for the Weibo Android SDK's AuthConstants (not the real SDK): the local redirect URL of the auth page. */
package com.weibo.sdk.android;

public class AuthConstants {
	public static String redirectUrl = "http://localhost/weibo/callback";
}
