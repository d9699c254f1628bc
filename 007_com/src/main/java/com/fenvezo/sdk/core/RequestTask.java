/*
 * Fetches banner ads for AdRotator. Each run starts a thread that posts a request, sized by the
 * AdView's adSize, to AdConfig.serverUrl. Each returned Html_snippet is wrapped in AdContent and
 * added to the static queue that switchTask polls.
 */
package com.fenvezo.sdk.core;

import com.fenvezo.sdk.utils.AdConfig;
import com.fenvezo.sdk.utils.AdRequestUtils;
import com.fenvezo.sdk.utils.Logger;
import com.fenvezo.sdk.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 向远端请求广告素材的线程
 */
final class RequestTask implements Runnable{

	final AdRotator adRotator;
	
	RequestTask(AdRotator adRotator){
		this.adRotator = adRotator;
	}
	
	@Override
	public void run() {

		Logger.debug("requestThread requesting...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject req = AdRequestUtils.buildAdRequest(
						adRotator.adView.getContext(), adRotator.adView.adSize, null);
				String content = SystemUtils.httpPostJson(adRotator.adView.getContext(),
						AdConfig.serverUrl, req);
				content = content.replaceAll("[\\t\\n\\r]", " ");
				try {
					JSONObject json = new JSONObject(content);
					Logger.debug("response>>>" + content);
					// 以下解析广告内容
					JSONArray array = json.optJSONArray("Ads");
					// optJSONArray yields null when "Ads" is absent, so the loop adds nothing.
					for (int i = 0; array != null && i < array.length(); i++) {
						JSONObject ad = (JSONObject) array.get(i);

						String html = ad.getString("Html_snippet");
						// Each quote becomes backslash-quote, e.g. href="x" turns into href=\"x\".
						html = html.replaceAll("\"", "\\\\\"")
								.replaceAll("[\\t\\n\\r]", " ");
						Logger.debug("add2AdQueue:" + html);
						// 以下把广告内容添加到队列中
						AdContent content2 = new AdContent(html);
						// add throws once the queue is full, and the catch then drops the rest of
						// the response.
						AdRotator.adQueue.add(content2);
					}
				} catch (Exception e) {
					Logger.debug(e);
				}
			}
		}).start();
	}
}
