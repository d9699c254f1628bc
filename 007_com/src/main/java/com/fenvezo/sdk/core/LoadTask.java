/*
 * Runs one interstitial load. On the posting thread it claims the shared loading flag and stamps
 * lastRequestTime. A new thread then sizes the request from the screen, posts it to
 * AdConfig.serverUrl and parses the first ad's native material. It downloads and watermarks the
 * image, sizes it with computeAdSize and stores it in adBitmap. The flag is then released, and the
 * outcome goes to the listener on the AdView's handler.
 */
package com.fenvezo.sdk.core;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.fenvezo.sdk.utils.AdConfig;
import com.fenvezo.sdk.utils.AdRequestUtils;
import com.fenvezo.sdk.utils.Logger;
import com.fenvezo.sdk.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 加载广告图片的线程
 */
final class LoadTask implements Runnable {

	final InterstitialAdView interstitialAdView;
	
	LoadTask(InterstitialAdView interstitialAdView){
		this.interstitialAdView = interstitialAdView;
	}
	
	@Override
	public void run() {
		// 需要过滤重复加载广告的过程
		if (InterstitialAdView.loading.getAndSet(true)) {
			return;
		}
		// Stamped before the thread starts, so RefreshTask's 10-minute check counts from the start
		// of the request.
		interstitialAdView.lastRequestTime = System.currentTimeMillis();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final int screenHeight = AdRequestUtils.getDisplayMetrics(
						interstitialAdView.adView.getContext()).heightPixels;
				final int screenWidth = AdRequestUtils.getDisplayMetrics(
						interstitialAdView.adView.getContext()).widthPixels;
				final float density = AdRequestUtils.getDisplayMetrics(
						interstitialAdView.adView.getContext()).density;
				final int currOrientation = interstitialAdView.adView.getContext()
						.getResources().getConfiguration().orientation;
				// Size is sent in dp (pixels / density). Landscape swaps the metrics, so a
				// 1920x1080 screen at density 3 still asks for 360 wide by 640 high, as portrait
				// does.
				if (currOrientation == Configuration.ORIENTATION_PORTRAIT) {
					interstitialAdView.adView.adSize.setHeight((int)(screenHeight / density));
					interstitialAdView.adView.adSize.setWidth((int)(screenWidth / density));
				} else if (currOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					interstitialAdView.adView.adSize.setHeight((int)(screenWidth / density));
					interstitialAdView.adView.adSize.setWidth((int)(screenHeight / density));
				}
				JSONObject req = AdRequestUtils.buildAdRequest(
						interstitialAdView.adView.getContext(), interstitialAdView.adView.adSize, null);
				boolean ready = false;
				String content = SystemUtils
						.httpPostJson(interstitialAdView.adView.getContext(), AdConfig.serverUrl,
								req);
				content = content.replaceAll("[\\t\\n\\r]", " ");
				try {
					JSONObject json = new JSONObject(content);
					Logger.debug("response>>>" + content);
					// getJSONArray throws when "Ads" is absent, which ends in the catch and a
					// failure report. Only the first ad is used.
					JSONArray array = json.getJSONArray("Ads");
					if (array != null && array.length() > 0) {
						JSONObject material = (JSONObject) ((JSONObject) array
								.get(0)).get("Native_material");
						Logger.debug("interstialAd:" + material);
						interstitialAdView.material.parseAd(material);
						String src = material.getString("Image_url");
						interstitialAdView.adBitmap = SystemUtils.downloadBitmap(src);
						interstitialAdView.adBitmap = AdRequestUtils.addWatermark(
								interstitialAdView.adBitmap);
						int width = interstitialAdView.adBitmap.getWidth();
						int height = interstitialAdView.adBitmap.getHeight();
						interstitialAdView.computeAdSize(interstitialAdView.adView.getContext(), interstitialAdView.adBitmap);
						Matrix matrix = new Matrix(); 
						float scaleWidht = interstitialAdView.adWidth / width; 
						float scaleHeight = interstitialAdView.adHeight / height; 
						matrix.postScale(scaleWidht, scaleHeight);  
						matrix.reset();
						interstitialAdView.adBitmap  = Bitmap.createBitmap(interstitialAdView.adBitmap, 
								0, 0, width, height, matrix, true);
						// Set only after the final bitmap is stored; any exception above leaves it
						// false.
						ready = true;
					}
				} catch (Exception e) {
					Logger.debug(e);
				}
				// Released after the try on both success and caught failure, so later loads can
				// start.
				InterstitialAdView.loading.set(false);
				// The listener hears of the load, or of its failure, on the UI thread.
				final boolean loaded = ready;
				interstitialAdView.adView.handler.post(new Runnable() {
					@Override
					public void run() {
						if (loaded) {
							interstitialAdView.adView.listener.onAdReady();
						} else {
							interstitialAdView.adView.listener.onAdFailed("{\"reason\":\"no ad\"}");
						}
					}
				});
			}
		}).start();
	}
}
