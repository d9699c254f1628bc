/*
 * Adapts an interstitial SDK to the ad manager, registered under "7_instl" when the SDK class
 * resolves. initAdapter initializes the SDK and preloads a plaque. A type 5 load callback marks it
 * received through the handler, and showInstl then shows a received plaque or only logs while it
 * is still loading. Each close callback preloads the next plaque.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralvatro.offer.plaque.PlaqueSDK;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class YijifenAdapter extends AdViewAdapter implements
		UpdateScordNotifier {

	private Context activity;
	private String key;
	private boolean isRecieved = false;

	/**
	 * Built with no Looper argument, so receipt handling runs on the thread that constructed the
	 * adapter. When isShow is already set, both flags are cleared and the plaque is shown at once
	 * instead of waiting for showInstl.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			isRecieved = true;
			YijifenAdapter.this.onAdRecieved(activity, key, ration);
			if (isShow) {
				isRecieved = false;
				isShow = false;
				show();
			}
		};
	};

	public static void load(AdapterRegistry adMods) {
		try {
			if (Class.forName("com.ralvatro.offer.sdk.YjfSDK") != null) {
				adMods.register(networkType() + "_instl", YijifenAdapter.class);
			}
		} catch (ClassNotFoundException carryImpErr) {

		}
	}

	public void handle() {

		AdViewUtil.logDebug("Into Yijifen");

	}

	@Override
	public void updateScoreFailed(int type, int event_code, String msg) {

		// Reports failure for every type and event code, while success handling filters on type 5.
		YijifenAdapter.super.onAdFailed(activity, key, ration);

	}

	@Override
	public void updateScoreSuccess(int type, int event_code, int point,
			String msg) {
		if (type == 5) {
			if (event_code == 1000) {
				handler.sendEmptyMessage(0);
			}
		}

		// Shown (1001) is the display; closed (1002) reports the close and preloads the next
		// plaque, which a later showInstl shows.
		if (type == 5) {
			if (event_code == 1001) {
				super.onAdDisplyed(activity, key, ration);
			} else if (event_code == 1002) {
				super.onAdClosed(activity, key, ration);
				PlaqueSDK.getInstance(activity, YijifenAdapter.this).preloadingPlaque(3);
			}
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		key = ration.suffixKey;
		activity = (Activity) AdViewManager.getAdRationContext(key);
		
		YjfSDK.getInstance(activity, YijifenAdapter.this).initInstance(
				ration.key, ration.key2, ration.key3, "adview");

		PlaqueSDK.getInstance(activity, YijifenAdapter.this).preloadingPlaque(
				3);

	}

	public void clean() {
		YjfSDK.getInstance(activity, null).recordAppClose();
	}
	
	
	@Override
	public void showInstl(Context context) {

		// The flag is cleared before showing, so a second call shows nothing until another load
		// arrives, and super.showInstl runs either way.
		if (isRecieved) {
			isRecieved = false;
			show();
		} else {
			System.out.println("加载中……");
		}
		super.showInstl(context);
	}

	public void show() {
		PlaqueSDK.getInstance(activity, null).getPlaque(
				3);
	}

	private static int networkType() {
		return 7;
	}
	

}
