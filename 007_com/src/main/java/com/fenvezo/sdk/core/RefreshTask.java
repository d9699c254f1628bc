package com.fenvezo.sdk.core;

import android.app.Activity;
import android.content.Context;

/*
 * 定时重新加载广告图片的线程
 */
final class RefreshTask implements Runnable {
	
	final InterstitialAdView interstitialAdView;
	
	RefreshTask(InterstitialAdView interstitialAdView){
		this.interstitialAdView = interstitialAdView;
	}

	@Override
	public void run() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Ends once the interstitial's activity finishes. Every 60 s it posts a load if the
				// last request is more than 10 minutes old.
				final Context context = interstitialAdView.getContext();
				while (!(context instanceof Activity && ((Activity) context).isFinishing())) {
					if (System.currentTimeMillis() - interstitialAdView.lastRequestTime > 600000) {
						interstitialAdView.adView.handler.post(interstitialAdView.loadTask);
					}
					try {
						Thread.sleep(60000);
					} catch (Exception e) {
					}
				}
			}
		}).start();
	}
}
