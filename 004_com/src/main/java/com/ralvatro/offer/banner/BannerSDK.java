/*
 * Public entry point to the banner: a lazily created singleton that keeps the latest context and
 * notifier and passes them to BannerModel. BannerModel builds the banner view and rotates it.
 * Every getInstance call replaces the stored context, but only the two-argument form replaces the
 * notifier.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

public class BannerSDK {

	private Context context = null;
	private UpdateScordNotifier updateScordNotifier = null;
	public static BannerSDK instance = null;

	private BannerSDK() {
	}

	public static BannerSDK getInstance(Context context,
			UpdateScordNotifier updateScordNotifier) {
		if (instance == null) {
			instance = new BannerSDK();
		}
		instance.setContext(context);
		instance.setUpdateScordNotifier(updateScordNotifier);
		return instance;
	}

	public static BannerSDK getInstance(Context context) {
		if (instance == null) {
			instance = new BannerSDK();
		}
		instance.setContext(context);
		return instance;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	private void setUpdateScordNotifier(
			UpdateScordNotifier updateScordNotifier) {
		this.updateScordNotifier = updateScordNotifier;
	}

	public UpdateScordNotifier getUpdateScordNotifier() {
		UpdateScordNotifier updateScordNotifier = this.updateScordNotifier;
		return updateScordNotifier;
	}

	public BannerView getBanner() {
		BannerView bannerView = BannerModel
				.getTuiBanner(this.context);
		return bannerView;
	}

	/**
	 * 轮询banner
	 * 
	 * **/
	public synchronized void showBanner(BannerView bannerView) {
		// Passes flag 0 and the stored notifier. Calls go through this instance's lock one at a
		// time.
		BannerModel.showBanner(this.context, bannerView, 0,
				this.updateScordNotifier);
	}

	/**
	 * 设置轮询banner间隔
	 * 
	 * **/
	public void setInterval(int intervalSeconds) {
		// Values of 2 or less are ignored, and the previous interval stays. A value of 5 makes
		// BannerRefreshTask sleep 5 seconds between rotations.
		if (intervalSeconds > 2) {
			BannerModel.pageSize = intervalSeconds;
		}
	}
}
