package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.guohead.mix.MIXView;
import com.guohead.mix.MIXViewListener;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

/**
 * Mix插屏
 */
public class MixAdapter extends AdViewAdapter implements MIXViewListener {
	private Context context;
	private MIXView mixview;
	private String key;
	private boolean isRecieved = false;
	private Handler handler;

	private static int networkType() {
		return 15;
	}

	public static void load(AdapterRegistry adViewTargeting) {
		try {
			Class<?> mixClass = null;

			// The adapter is registered under network type 15 only when the Mix SDK class loads; a
			// ClassNotFoundException leaves it unregistered.
			mixClass = Class.forName("com.guohead.mix.MIXViewListener");

			if (mixClass != null) {
				adViewTargeting.register(MixAdapter.networkType() + "_instl",
						MixAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		key = ration.suffixKey;
		// show() casts this context to Activity, so the slot's context must be one.
		this.context = AdViewManager.getAdRationContext(key);
		mixview = MIXView.initWithID(ration.key, context);
		mixview.preloadAd("default");
		mixview.setListener(this);
	}

	/**
	 * Must run before showInstl, which posts to the handler created here.
	 */
	public void handle() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message 0 comes once the ad has loaded and marks it received; if a show was
				// already requested it shows at once, clearing both flags so the ad shows only
				// once.
				if (msg.what == 0) {
					isRecieved = true;
					if (isShow) {
						isRecieved = false;
						isShow = false;
						show();
					}
				} else if (msg.what == 1) {
					// Message 1 comes from showInstl and shows only if message 0 has already
					// marked the ad received.
					if (isRecieved) {
						isRecieved = false;
						show();
					}
				}
			}
		};
	}

	public void clean() {
	}

	// implement the interface methods defined in MIXViewListener protocol
	// data request successfully
	public void mixViewPreloadSucceed(String adspaceID) {
		AdViewUtil.logInfo("mixViewPreloadSucceed " + adspaceID);
		onAdRecieved(context, key, ration); // tell the manager that ad data has been received
		handler.sendEmptyMessage(0);
	}

	// AD clicks
	public void mixViewDidClickedAd(String adspaceID) {
		Log.i("GHMIX", "mixViewDidClickedAd :" + adspaceID);
		AdViewUtil.logInfo("mixViewDidClickedAd");
		onAdClick(context, key, ration);
	}

	// AD closed
	public void mixViewDidClosed(String adspaceID) {
		// Preloads again so the next show of this space has data ready.
		mixview.preloadAd(adspaceID);
		Log.i("GHMIX", "mixViewDidClosed :" + adspaceID);
		onAdClosed(context, key, ration);
	}

	// Ad load fails
	public void mixViewDidFailtoLoadAd(String adspaceID) {
		AdViewUtil.logInfo("mixViewDidFailtoLoadAd " + adspaceID);
		onAdFailed(context, key, ration);
	}

	// advertising plays failure
	public void mixViewDidFailtoShowAd(String errorCode) {
		AdViewUtil.logInfo("Mix failure, ErrorCode=" + errorCode);
		// A failed show passes the turn to the next network in rotation.
		onAdFailed(context, key, ration);
	}

	public void mixViewDidShowAd(String adspaceID) {
		AdViewUtil.logInfo("mixViewDidShowAd "+ adspaceID);
	}

	// There is no ad displays
	public void mixViewNoAdWillPresent(String adspaceID) {
		AdViewUtil.logInfo("mixViewNoAdWillPresent "+ adspaceID);
	}

	@Override
	public void showInstl(Context context) {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}, 500);
		super.showInstl(context);
	}

	public void show() {
		String adspaceID = "default";
		if (mixview.adIsReady(adspaceID)) {
			mixview.showAd((Activity) context, adspaceID);
		} else {
			Log.i("MIXDEMO", "Interstitial Ad is not ready");
			mixview.preloadAd(adspaceID);
		}
		onAdDisplyed(context, key, ration);
	}

}
