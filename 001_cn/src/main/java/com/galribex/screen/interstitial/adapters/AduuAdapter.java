package com.galribex.screen.interstitial.adapters;

import android.content.Context;

import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.AdManager;
import cn.ralrinor.android.InterstitialAd;
import cn.ralrinor.android.InterstitialSize;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.screen.AdReportManager;
import com.galribex.screen.interstitial.AdInstlManager;
import com.galribex.screen.interstitial.AdInstlReportManager;
import com.galribex.util.AdLog;
import com.galribex.util.model.Ration;

/**
 * Aduu 全屏广告适配器
 */
public class AduuAdapter extends AdViewAdapter implements AdListener {

	private static int networkType() {
		return 21;
	}

	/**
	 * Registers only when the SDK's AdListener class is on the classpath; otherwise the adapter is
	 * silently skipped.
	 */
	public static void load(AdapterRegistry adViewRun) {
		try {
			Class<?> clz = Class.forName("cn.ralrinor.android.AdListener");
			if (clz != null) {
				adViewRun.register(networkType(), AduuAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	private InterstitialAd mInterstitialAd;

	private Context context;
	private boolean isRecieved = false;
	
	private AdReportManager adReportManager;

	/**
	 * If a show was requested before the ad arrived, show it now and clear both flags; otherwise
	 * remember it for showInstl.
	 */
	public void handle() {
		isRecieved = true;
		if (isShow) {
			isRecieved = false;
			isShow = false;
			show();
		}
	}

	public void initAdapter(AdInstlManager adInstlMgr, Ration ration) {

		this.context = adInstlMgr.activityReference;
		AdManager.init(context,ration.key, ration.key2, "adview");

		mInterstitialAd = new InterstitialAd(context,
				InterstitialSize.SIZE_300X250, 0, 0);
		mInterstitialAd.loadInterstitialAd();
		mInterstitialAd.setInterstitialAdListener(this);

	}

	public void clear() {
	}

	@Override
	public void showInstl(Context context) {
		// Clearing the flag first means each received ad is shown at most once.
		if (isRecieved) {
			isRecieved = false;
			show();
		}
		super.showInstl(context);
	}

	public void show() {
		// When not ready, a new load is started instead of showing.
		if(mInterstitialAd.isInterstitialAdReady()){
			mInterstitialAd.showInterstitialAd();
		}else{
			mInterstitialAd.loadInterstitialAd();
		}
	}

	@Override
	public void onAdSwitch() {
		AdLog.log("onAdSwitch()");
	}

	@Override
	public void onDismissScreen() {
		((AdInstlManager) adInstlMgr.get()).AdDismiss();

	}

	@Override
	public void onPresentScreen() {
		// Created lazily on first presentation and reused for later impressions.
		if (adReportManager==null) {
			adReportManager = new AdInstlReportManager((AdInstlManager)adInstlMgr.get());
		}
		adReportManager.reportImpression(ration);
	}

	@Override
	public void onReceiveFail(int errorCode) {
		AdLog.logDebug("FailedToReceiveFullScreenAd");
		if (adInstlMgr==null) {
			return;
		}
		((AdInstlManager) adInstlMgr.get()).rotateThreadedPri();
	}

	@Override
	public void onReceiveSuccess() {
		((AdInstlManager) adInstlMgr.get()).AdReceiveAd(ration.type, null);
	}

}
