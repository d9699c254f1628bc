package com.talrelor.ad;

import android.content.Context;
import android.net.Uri;

import com.talrelor.ad.util.HttpHelper;
import com.talrelor.ad.util.ResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the tracking of an event: a GET of each URL, with the params added to its query, off the
 * main thread.
 */
public class CallbackSender {
	public CallbackSender(Context context, final ArrayList<String> urls, final HashMap<String, String> params) {
		if (urls == null || urls.isEmpty()) {
			return;
		}
		final ArrayList<String> copy = new ArrayList<String>(urls);
		new Thread() {
			@Override
			public void run() {
				for (String url : copy) {
					onResult(HttpHelper.requestUrl(withParams(url, params)));
				}
			}
		}.start();
	}

	/** Hears the answer of each URL, on the sending thread. */
	void onResult(ResponseResult result) {
	}

	static String withParams(String url, HashMap<String, String> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		Uri.Builder builder = Uri.parse(url).buildUpon();
		for (Map.Entry<String, String> e : params.entrySet()) {
			builder.appendQueryParameter(e.getKey(), e.getValue());
		}
		return builder.build().toString();
	}
}
