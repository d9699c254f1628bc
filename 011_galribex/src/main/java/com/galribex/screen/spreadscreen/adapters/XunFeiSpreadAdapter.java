/*
 * Splash-screen adapter for the iFlytek full-screen ad, registered as "20_spread". handle fails at
 * once when there is no Activity. Otherwise it loads a full-screen ad, which onAdReceive shows
 * immediately. Received and displayed are reported on exposure. isClosed makes a close report
 * happen at most once, and never after a failure or click.
 */
package com.galribex.screen.spreadscreen.adapters;

import android.app.Activity;
import android.content.Context;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYAdListener;
import com.iflytek.voiceads.IFLYAdSize;
import com.iflytek.voiceads.IFLYFullScreenAd;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class XunFeiSpreadAdapter extends AdViewAdapter {

	private IFLYFullScreenAd fullScreenAd;
	private Activity activity;
	private String key;
	/**
	 * Set after a failure, a click or the first close; onAdClose reports closed only while it is
	 * false.
	 */
	private Boolean isClosed = false;
	
	public static void load(AdapterRegistry registry) {
		try {
			Class adapter = Class.forName("com.iflytek.voiceads.IFLYAdListener");
			if (adapter != null) {
				registry.register(networkType() + "_spread", XunFeiSpreadAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	private static int networkType() {
		return 20;
	}

	@Override
	public void initAdapter(Context context, AdViewManager manager, Ration ration) {
		super.initAdapter(context, manager, ration);
		key = ration.suffixKey;
		// The context passed in must be an Activity, or the cast throws ClassCastException.
		activity = (Activity) context;
	}

	@Override
	public void handle() {
		super.handle();
		if(activity == null) {
			// activity is null here, so the failure report carries a null context.
			super.onAdFailed(activity, key, ration);
			return;
		}
		fullScreenAd = IFLYFullScreenAd.createFullScreenAd(activity, ration.key2);
		fullScreenAd.setParameter("appid", ration.key);
		fullScreenAd.setAdSize(IFLYAdSize.FULLSCREEN);
		fullScreenAd.setParameter("show_time_fullscreen","5000");
		fullScreenAd.loadAd(mAdListener);
	}

	IFLYAdListener mAdListener = new IFLYAdListener() {
		@Override
		public void onAdReceive() {
			// Showing happens on receive, with no separate show request from the manager.
			fullScreenAd.showAd();
		}

		@Override
		public void onAdFailed(AdError errorCode) {
			AdViewUtil.logInfo("onAdFailed, errorCode=" + errorCode);
			XunFeiSpreadAdapter.this.onAdFailed(activity, key, ration);
			isClosed = true;
		}

		@Override
		public void onAdClose() {
			if(!isClosed) {
				onAdClosed(activity, key, ration);
				AdViewUtil.logInfo("onAdClose");
				isClosed = true;
			}
		}

		@Override
		public void onAdExposure() {
			AdViewUtil.logInfo("onAdExposure");
			// Exposure, not onAdReceive, is what reports received and displayed, both in one step.
			onAdRecieved(activity, key, ration);
			onAdDisplyed(activity, key, ration);
		}

		@Override
		public void onAdClick() {
			try {
				AdViewUtil.logInfo("onAdClicked");
				XunFeiSpreadAdapter.this.onAdClick(activity, key, ration);
				// Marking the ad closed after a click stops a later close callback from also
				// reporting closed.
				isClosed = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancel() {	
			AdViewUtil.logInfo("onCancel");
		}

		@Override
		public void onConfirm() {
			AdViewUtil.logInfo("onConfirm");			
		}
	};
}
