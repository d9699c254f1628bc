/*
 * Adapts a banner SDK to the ad manager. load registers the class under "64_banner" only when the
 * SDK class resolves, and initAdapter stores the ration's key and context. handle then initializes
 * the SDK with the ration's three keys and shows its banner. Load results come back through the
 * UpdateScordNotifier callbacks, which report failure or receipt to the manager, and on success
 * the banner view saved in handle is pushed into the container for the key, so handle must run
 * before a success callback.
 */
package com.galribex.adapters;

import android.app.Activity;
import android.content.Context;

import com.ralvatro.offer.banner.BannerSDK;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.galribex.AdapterRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class YijifenAdapter extends AdViewAdapter implements
		UpdateScordNotifier {

	private String key;
	private Activity activity;

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		key = ration.suffixKey;
		activity = (Activity) context;
	}

	public static void load(AdapterRegistry adMods) {
		try {
			// Class.forName throws ClassNotFoundException when the SDK is absent rather than
			// returning null, so the empty catch is what skips registration.
			if (Class.forName("com.ralvatro.offer.sdk.YjfSDK") != null) {
				adMods.register(networkType() + "_banner", YijifenAdapter.class);
			}
		} catch (ClassNotFoundException carryImpErr) {

		}
	}

	private BannerView bannerView;

	public void handle() {

		AdViewUtil.logInfo("Into YiJiFen");
		AdViewManager adViewManager = adViewManagerReference.get();
		if (adViewManager == null) {
			return;
		}
		// Here the activity comes from the container view for the key, not from the field set in
		// initAdapter.
		Activity activity = (Activity) adViewManager.getView(adViewManager,
				key).getContext();
		if (activity == null) {
			return;
		}
		YjfSDK.getInstance(activity, YijifenAdapter.this).initInstance(
				ration.key, ration.key2, ration.key3, "adview");
		// Kept in a field because updateScoreSuccess inserts this same view once the SDK reports a
		// load.
		bannerView = BannerSDK.getInstance(activity).getBanner();

		BannerSDK.getInstance(activity, YijifenAdapter.this).setInterval(1000);
		BannerSDK.getInstance(activity, YijifenAdapter.this).showBanner(
				bannerView);
	}

	@Override
	public void updateScoreFailed(int type, int event_code, String msg) {
		if (type == 4) {
			// 广告数据加载失败
			AdViewUtil.logInfo("onFailedToReceiveAd");
			YijifenAdapter.super.onAdFailed(activity, key, ration);
		}
	}

	@Override
	public void updateScoreSuccess(int type, int event_code, int point,
			String msg) {

		if (type == 4) {

			AdViewUtil.logInfo("onAdviewGotAdSucceed()");

			AdViewManager adViewManager = adViewManagerReference.get();
			if (adViewManager == null) {
				return;
			}
			// 广告数据加载成功
			super.onAdRecieved(activity, key, ration);
			adViewManager.pushSubView(adViewManager.getView(adViewManager, key),
					bannerView, ration);

			super.onAdDisplyed(activity, key, ration);
		}
	}

	private static int networkType() {
		return 64;
	}

}
