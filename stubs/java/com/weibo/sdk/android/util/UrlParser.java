/* Stand-in for the Weibo Android SDK's UrlParser (not the real SDK): a URL's query and fragment parameters, decoded. */
package com.weibo.sdk.android.util;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlParser {
	public static Bundle parseUrl(String url) {
		Bundle bundle = new Bundle();
		int hash = url.indexOf('#');
		String base = hash >= 0 ? url.substring(0, hash) : url;
		int query = base.indexOf('?');
		if (query >= 0) {
			parseParams(base.substring(query + 1), bundle);
		}
		if (hash >= 0) {
			parseParams(url.substring(hash + 1), bundle);
		}
		return bundle;
	}

	private static void parseParams(String params, Bundle bundle) {
		for (String pair : params.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq >= 0 ? pair.substring(0, eq) : pair;
			String value = eq >= 0 ? pair.substring(eq + 1) : "";
			try {
				bundle.putString(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
