package com.ralvatro.offer.sdk.network;

import android.content.Context;

import com.ralvatro.offer.sdk.util.DeviceInfo;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The SDK's one request to its server: the caller's parameters and the device's, posted as the
 * query string.
 */
public class HttpClient {

	/** The answer's body, or null when there is none. */
	public static byte[] request(Context context, String url, String params) {
		StringBuilder query = new StringBuilder(params);
		for (String pair : DeviceInfo.buildDeviceParams(context).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.append('&').append(pair.substring(0, eq)).append('=').append(URLEncoder.encode(pair.substring(eq + 1)));
			}
		}
		return HttpPostHelper.postWithRetry(context, url, query.toString());
	}

	/** The body of a 200 answer, or null. */
	public static byte[] execute(HttpPost post) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(post);
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			return EntityUtils.toByteArray(response.getEntity());
		} catch (Exception e) {
			return null;
		}
	}
}
