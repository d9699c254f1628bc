/*
 * Performs blocking HTTP requests and wraps the results for callers. requestUrl fetches a URL with
 * GET, follows redirects by calling itself, and returns a ResponseResult with the body or a
 * failure message. postImage uploads bytes as one part of a multipart POST and reports the result
 * through HttpCallback on the calling thread.
 */
package com.talrelor.ad.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import com.talrelor.ad.callback.HttpCallback;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpHelper {
	/**
	 * Blocks the calling thread; each hop has a 10 s connect limit and a 10 s read limit.
	 */
	public static ResponseResult requestUrl(String url) {
		try {
			DebugLog.warn("[url]: " + url);

			URL requestUrl = null;
			HttpURLConnection httpUrlConnection = null;

			Integer bytesRead = 0;

			requestUrl = new URL(url);
			httpUrlConnection = (HttpURLConnection) requestUrl.openConnection();
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setUseCaches(false);
			// HttpMethod.GET.toString() gives "GET", the method name the connection expects.
			httpUrlConnection.setRequestMethod(HttpMethod.GET.toString());
			httpUrlConnection.setConnectTimeout(10000);
			httpUrlConnection.setReadTimeout(10000);
			httpUrlConnection.setRequestProperty("Content-length",
					bytesRead.toString());
			httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
			httpUrlConnection.setRequestProperty("Charset", "UTF-8");

			Integer responseCode = httpUrlConnection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode) {
				StringBuffer stringBuffer = new StringBuffer();
				BufferedReader br = new BufferedReader(
						new InputStreamReader(
								httpUrlConnection.getInputStream(), "utf-8"));
				try {
					String line;
					while ((line = br.readLine()) != null) {
						// A newline is added after every line, so a non-empty body always ends
						// with "\n".
						stringBuffer.append(line).append("\n");
					}
				} finally {
					br.close();
					httpUrlConnection.disconnect();
				}

				return new ResponseResult(ResultStatus.SUCCESS,
						stringBuffer.toString());
			} else if (HttpURLConnection.HTTP_MOVED_PERM == responseCode
					|| HttpURLConnection.HTTP_MOVED_TEMP == responseCode
					|| HttpURLConnection.HTTP_SEE_OTHER == responseCode) {
				String redirectUrl = httpUrlConnection.getHeaderField("Location");
				if (TextUtils.isEmpty(redirectUrl)) {
					return new ResponseResult(ResultStatus.FAILURE,
							"系统返回失败，请您稍后再试。");
				}

				DebugLog.error("[redirectUrl]: " + redirectUrl);
				return requestUrl(redirectUrl);
			} else {
				return new ResponseResult(ResultStatus.FAILURE,
						"系统返回失败，请您稍后再试。");
			}
		} catch (Exception e) {
			e.printStackTrace();

			return new ResponseResult(ResultStatus.FAILURE, "请求出错，请检查是否有网络");
		}
	}

	/**
	 * The given multipartEntity is changed: an "img_binary" part holding buffer is added. The
	 * callback receives 100 with the body on HTTP 200, 101 with a message on any other status, and
	 * 101 with null data when an exception occurs.
	 */
	public static void postImage(String url, String filename, byte[] buffer,
			MultipartEntity multipartEntity, HttpCallback callback) {
		HttpPost httpPost = new HttpPost(url);
		HttpClient httpClient = null;
		try {
			ContentBody content = new ByteArrayBody(buffer,
					"application/octet-stream", filename);

			multipartEntity.addPart("img_binary", content);
			httpPost.setEntity(multipartEntity);

			HttpParams httpParameters = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			// The connection limit is 10 s and the socket read limit is 30 s, longer than
			// requestUrl's, to allow for slow responses to the upload.
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);

			httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse response;
			if ((response = httpClient.execute(httpPost)).getStatusLine()
					.getStatusCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				StringBuffer content2 = new StringBuffer();
				String line;
				while ((line = in.readLine()) != null) {
					// Unlike requestUrl, lines are joined with no separator.
					content2.append(line);
				}
				in.close();

				callback.onResult(100, "请求成功", content2.toString());
			} else {
				callback.onResult(101, "请求失败", "系统返回失败，请您再试。");
			}
		} catch (Exception e) {
			e.printStackTrace();

			callback.onResult(101, "请求失败，没有网络", null);
		} finally {
			// Shutting down the connection manager closes the client's connections on every path.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
