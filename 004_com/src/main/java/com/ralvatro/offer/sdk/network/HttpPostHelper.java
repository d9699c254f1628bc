package com.ralvatro.offer.sdk.network;

import android.content.Context;
import android.os.SystemClock;

import org.apache.http.client.methods.HttpPost;

public class HttpPostHelper
{

	/**
	 * Sends a POST to the URL with the parameters appended as a query string.
	 * Returns the response bytes, or null if no response was received.
	 */
	public static byte[] postWithRetry(final Context context, String requestUrl, final String postData)
	{
		try
		{
			// A null or empty postData leaves the URL unchanged; otherwise it is appended
			// unescaped, so it must already be URL-encoded.
			if (postData != null && !postData.equals(""))
			{
				requestUrl += "?" + postData;
			}
			final HttpPost post = new HttpPost(requestUrl);
			byte[] data = null;
			// The loop runs once per count, so at 1 there is a single attempt and no retry.
			int retryTimes = 1;
			do
			{
				data = HttpClient.execute(post);
				if (data != null)
				{
					break;
				}
				else
				{
					SystemClock.sleep(3000);
				}
			} while (--retryTimes > 0);
			return data;
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
