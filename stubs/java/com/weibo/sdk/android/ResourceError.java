/* Stand-in for the Weibo Android SDK's ResourceError (not the real SDK): a page load error and the URL that failed. */
package com.weibo.sdk.android;

public class ResourceError extends Exception {
	public final int errorCode;
	public final String failingUrl;

	public ResourceError(String description, int errorCode, String failingUrl) {
		super(description);
		this.errorCode = errorCode;
		this.failingUrl = failingUrl;
	}
}
