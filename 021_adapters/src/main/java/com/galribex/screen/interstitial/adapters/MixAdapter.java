package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.guohead.mix.MIXView;
import com.guohead.mix.MIXViewListener;
import com.galribex.a.b.d;
import com.galribex.a_2;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.screen.a;
import com.galribex.screen.interstitial.AdInstlManager;
import com.galribex.screen.interstitial.AdInstlReportManager;

/**
 * Mix插屏
 */
public class MixAdapter extends AdViewAdapter implements MIXViewListener {
	private Context context;
	private MIXView mixview;
	private a adReportManager;
	private boolean isRecieved = false;
	private Handler handler;

	private static int networkType() {
		return 15;
	}

	public static void load(a_2 adViewTargeting) {
		try {
			Class<?> mixClass = null;

			// The adapter is registered under network type 15 only when the Mix SDK class loads; a
			// ClassNotFoundException leaves it unregistered.
			mixClass = Class.forName("com.guohead.mix.MIXViewListener");

			if (mixClass != null) {
				adViewTargeting.b(MixAdapter.networkType(),
						MixAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public void initAdapter(AdInstlManager inst, d ration) {
		// show() casts this context to Activity, so the manager's reference must be one.
		this.context = inst.activityReference;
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
				// Message 0 comes 500 ms after handle() and marks the ad received; if a show was
				// already requested it shows at once, clearing both flags so the ad shows only
				// once.
				if (msg.what == 0) {
					isRecieved = true;
					if (AdViewAdapter.isShow) {
						isRecieved = false;
						AdViewAdapter.isShow = false;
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
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}, 500);
	}

	public void clear() {
	}

	// implement the interface methods defined in MIXViewListener protocol
	// data request successfully
	public void mixViewPreloadSucceed(String adspaceID) {
		com.galribex.a.d.P("mixViewPreloadSucceed " + adspaceID);
		AdInstlManager adinstManager = (AdInstlManager) adInstlMgr.get();
		adinstManager.AdReceiveAd(ration.type, null); // tell the manager that ad data has been received
	}

	// AD clicks
	public void mixViewDidClickedAd(String adspaceID) {
		Log.i("GHMIX", "mixViewDidClickedAd :" + adspaceID);
		com.galribex.a.d.P("mixViewDidClickedAd");
		if (adInstlMgr == null) {
			return;
		}
		if (adReportManager == null) {
			adReportManager = new AdInstlReportManager(
					(AdInstlManager) adInstlMgr.get());
		}
		adReportManager.reportClick(ration);
	}

	// AD closed
	public void mixViewDidClosed(String adspaceID) {
		// Preloads again so the next show of this space has data ready.
		mixview.preloadAd(adspaceID);
		Log.i("GHMIX", "mixViewDidClosed :" + adspaceID);
		AdInstlManager adinstManager = (AdInstlManager) adInstlMgr.get();
		adinstManager.AdDismiss();
	}

	// Ad load fails
	public void mixViewDidFailtoLoadAd(String adspaceID) {
		com.galribex.a.d.P("mixViewDidFailtoLoadAd " + adspaceID);
	}

	// advertising plays failure
	public void mixViewDidFailtoShowAd(String errorCode) {
		com.galribex.a.d.P("Mix failure, ErrorCode=" + errorCode);
		if (adInstlMgr == null) {
			return;
		}
		AdInstlManager mgr = ((AdInstlManager) adInstlMgr.get());
		// A failed show passes the turn to the next network in rotation.
		mgr.rotateThreadedPri();
	}

	public void mixViewDidShowAd(String adspaceID) {
		com.galribex.a.d.P("mixViewDidShowAd "+ adspaceID);
	}

	// There is no ad displays
	public void mixViewNoAdWillPresent(String adspaceID) {
		com.galribex.a.d.P("mixViewNoAdWillPresent "+ adspaceID);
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
		// Created lazily and shared with click reporting.
		if (adReportManager == null) {
			adReportManager = new AdInstlReportManager(
					(AdInstlManager) adInstlMgr.get());
		}
		adReportManager.reportImpression(ration);
	}

}
