/*
 * Adapts the cn.ralrinor SDK's interstitial ad to the adapter framework. load registers the class
 * under "21_instl" only if the SDK's listener class is present. initAdapter then sets up the SDK
 * and starts loading a 300x250 ad. The SDK calls back into the listener methods, which forward
 * each event to the base class. A received ad is held by isRecieved until showInstl, or a pending
 * show request, displays it.
 */
package com.galribex.screen.interstitial.adapters;

import android.content.Context;

import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.AdManager;
import cn.ralrinor.android.InterstitialAd;
import cn.ralrinor.android.InterstitialSize;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

/**
 * Aduu 全屏广告适配器
 */
public class AduuAdapter extends AdViewAdapter implements AdListener {

	private static int networkType() {
		return 21;
	}

	public static void load(AdapterRegistry adViewRun) {
		try {
			// Class.forName throws rather than returning null when the SDK is absent, so the catch
			// skips registration silently.
			Class<?> clz = Class.forName("cn.ralrinor.android.AdListener");
			if (clz != null) {
				adViewRun.register(networkType() + "_instl", AduuAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	private InterstitialAd mInterstitialAd;

	private Context context;
	private String key;
	/**
	 * Set on a successful receive and cleared when that ad is handed to show.
	 */
	private boolean isRecieved = false;

	/**
	 * Once the ad has arrived: if a show was requested before, show it now and clear both flags;
	 * otherwise remember it for showInstl.
	 */
	private void onReceived() {
		isRecieved = true;
		if (isShow) {
			isRecieved = false;
			isShow = false;
			show();
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		// Callbacks report with this context, looked up by suffix key, not with the context
		// parameter.
		this.context = AdViewManager.getAdRationContext(key);
		AdManager.init(this.context, ration.key, ration.key2, "adview");
		mInterstitialAd = new InterstitialAd(this.context,
				InterstitialSize.SIZE_300X250, 0, 0);
		mInterstitialAd.setInterstitialAdListener(this);
		mInterstitialAd.loadInterstitialAd();
	}

	public void clear() {
	}

	@Override
	public void showInstl(Context context) {
		// Clearing the flag before showing means a second showInstl call does not show the same ad
		// again.
		if (isRecieved) {
			isRecieved = false;
			show();
		}
		super.showInstl(context);
	}

	public void show() {
		if(mInterstitialAd.isInterstitialAdReady()){
			mInterstitialAd.showInterstitialAd();
		}else{
			// When the ad is not ready, a reload starts instead, and its onReceiveSuccess sets
			// isRecieved again.
			mInterstitialAd.loadInterstitialAd();
		}
	}

	@Override
	public void onAdSwitch() {
		AdViewUtil.logInfo("onAdSwitch()");
	}

	@Override
	public void onDismissScreen() {
		onAdClosed(context, key, ration);

	}

	@Override
	public void onPresentScreen() {
		onAdDisplyed(context, key, ration);
	}

	@Override
	public void onReceiveFail(int errorCode) {
		AdViewUtil.logDebug("FailedToReceiveFullScreenAd");
		onAdFailed(context, key, ration);
	}

	@Override
	public void onReceiveSuccess() {
		// The base class is notified before onReceived, which may display the ad at once.
		onAdRecieved(context, key, ration);
		onReceived();
	}

}
