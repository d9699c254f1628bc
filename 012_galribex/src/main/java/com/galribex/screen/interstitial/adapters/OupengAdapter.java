/*
 * Wraps the Oupeng SDK interstitial loader as an AdViewAdapter registered under "86_instl".
 * initAdapter loads an ad immediately, using the Activity the manager maps to the ration's suffix
 * key. showInstl and onInterstitialLoaded work together through the base isShow flag, so a show
 * request made before the ad arrives is served when loading completes. The SDK's interstitial
 * callbacks pass click, shown and dismissed events on to the matching base reporting methods.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.oupeng.ad.sdk.OupengAds;
import com.oupeng.ad.sdk.interfaces.IAdInterstitialListener;
import com.oupeng.ad.sdk.interfaces.IOupengAdInterstitialLoader;
import com.oupeng.ad.sdk.utils.InterstitialSizeEnum;

public class OupengAdapter extends AdViewAdapter implements
		IAdInterstitialListener {

	private Activity activity;
	private boolean isRecieved = false;
	private RelativeLayout parentLayout = null;
	private String key;
	private IOupengAdInterstitialLoader interstitialLoader;

	public OupengAdapter() {
	}

	private static int networkType() {
		return 86;
	}

	public static void load(AdapterRegistry registry) {
		try {
			if (Class.forName("com.oupeng.ad.sdk.OupengAds") != null) {
				registry.register(networkType() + "_instl",
						OupengAdapter.class);
			}
		} catch (ClassNotFoundException e) {

		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adView, Ration ration) {
		super.initAdapter(context, adView, ration);
		key = ration.suffixKey;
		// The cast throws ClassCastException if the context registered for this key is not an
		// Activity.
		activity = (Activity) AdViewManager.getAdRationContext(key);

		OupengAds.getInstance().initOupengAds(activity, "adview");
		interstitialLoader = OupengAds.getInstance().getAdInterstitialLoader();
		interstitialLoader.loadInterstitial(activity, this, ration.key,
				InterstitialSizeEnum.NORMAL);
		interstitialLoader.setCancelable(true);
	}

	@Override
	public void handle() {

	}

	@Override
	public void showInstl(Context activity) {
		// A ready ad is shown before the base showInstl runs; otherwise the base records a pending show.
		if (interstitialLoader.isReady()) {
			show();
		}
		super.showInstl(activity);
	}

	/**
	 * Readiness is checked again here because show is also called from onInterstitialLoaded. When
	 * no ad is ready, a short toast is shown instead.
	 */
	public void show() {
		if (interstitialLoader.isReady()) {
			interstitialLoader.show();
		} else {
			Toast.makeText(activity, "插屏显示失败,请重新加载", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onInterstitialLoaded() {
		AdViewUtil.logInfo("onInterstitialLoaded");
		isRecieved = true;
		// Receipt is reported to the base class before any pending show is handled.
		super.onAdRecieved(activity, key, ration);
		// a show was requested before the ad arrived
		if (isShow) {
			// Both flags are cleared before showing, so a pending request is served only once.
			isRecieved = false;
			isShow = false;
			show();
		}
	}

	@Override
	public void onInterstitialFailed(String errorCode) {
		AdViewUtil.logInfo("OuPeng failure, ErrorCode=" + errorCode);
		// Only the base failure report is made; no retry is started here.
		super.onAdFailed(activity, key, ration);
	}

	@Override
	public void onInterstitialClicked() {
		AdViewUtil.logInfo("onInterstitialClicked");
		super.onAdClick(activity, key, ration);
	}

	@Override
	public void onInterstitialShown() {
		AdViewUtil.logInfo("onInterstitialShown");
		// Display is reported when the SDK confirms the ad is on screen, not when show is called.
		super.onAdDisplyed(activity, key, ration);
	}

	@Override
	public void onInterstitialDismissed() {
		AdViewUtil.logInfo("onInterstitialDismissed");
		super.onAdClosed(activity, key, ration);
	}

}
