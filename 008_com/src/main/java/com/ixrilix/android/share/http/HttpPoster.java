package com.ixrilix.android.share.http;

import com.ixrilix.android.share.util.ShareLog;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.List;

/**
 * A form POST.
 */
public class HttpPoster {
	/** The answer's body, whatever its status (the service's errors come as JSON), or null on failure. */
	public String post(String url, List<NameValuePair> params) {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpResponse response = client.execute(post);
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			} finally {
				client.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			ShareLog.error("post " + url + " failed: " + e);
			return null;
		}
	}
}
