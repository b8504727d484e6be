/* Stand-in for the Weibo Android SDK's AuthListener (not the real SDK): told of a load error of the auth page. */
package com.weibo.sdk.android;

public interface AuthListener {
	void onError(ResourceError error);
}
