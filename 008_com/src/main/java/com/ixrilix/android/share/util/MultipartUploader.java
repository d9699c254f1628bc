package com.ixrilix.android.share.util;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * A multipart POST of text fields and files.
 */
public class MultipartUploader {
	public static String postMultipart(String url, Map params, Map<String, Object> files) throws IOException {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		ContentType text = ContentType.create("text/plain", "UTF-8");
		for (Object key : params.keySet()) {
			builder.addTextBody((String) key, String.valueOf(params.get(key)), text);
		}
		for (Map.Entry<String, Object> file : files.entrySet()) {
			builder.addBinaryBody(file.getKey(), (File) file.getValue());
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(builder.build());
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(post);
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
