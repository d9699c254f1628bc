/*
 * Plugs an external ad SDK into the interstitial rotation, registering under network type 5 only
 * when the SDK's listener class can be loaded. initAdapter must run first: it stores the activity
 * and reads the display mode from global targeting. handle then builds either a full-screen or an
 * interstitial SDK object and starts it, and its listener tells the manager about receipt, failure
 * and clicks. isRecieved and the inherited isShow let a show request and a finished load meet in
 * either order, with show() making the display and reporting the impression.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.ixrilix.android.ads.api.AdFsListener;
import com.ixrilix.android.ads.api.AdFullScreen;
import com.ixrilix.android.ads.api.AdInterstitial;
import com.ixrilix.android.ads.api.AdInterstitialListener;
import com.galribex.AdViewTargeting;
import com.galribex.util.AdViewLogger;
import com.galribex.util.model.AdViewListener;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.screen.AdReportManager;
import com.galribex.screen.interstitial.AdInstlManager;
import com.galribex.screen.interstitial.AdInstlReportManager;

public class IxriLixAdapter extends AdViewAdapter {

	// 是否加载广告
	private boolean isRecieved = false;

	private AdFullScreen adFs;
	private AdInterstitial adItst;

	private AdReportManager adReportManager;

	/**
	 * 0 selects AdFullScreen and 1 selects AdInterstitial; any other value means no SDK object is
	 * created, stopped or shown.
	 */
	private int ixriLixView = 0;

	private Context ctx;

	public IxriLixAdapter() {

	}

	private static int networkType() {
		return 5;
	}

	// SDK 存在时注册适配器
	public static void load(AdapterRegistry registry) {
		try {
			// 检查 IxriLix SDK 是否存在
			if (Class.forName("com.ixrilix.android.ads.api.AdFsListener") != null) {
				registry.register(networkType(), IxriLixAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			
		}
	}

	public void handle() {
		AdViewLogger.logDebug("Into IxriLix");
		if (ixriLixView == 0) {
			// ctx is cast to Activity, so initAdapter must have run and stored an activity before
			// this.
			adFs = new AdFullScreen((Activity) ctx, ration.key);
			adFs.setAdFsListener(new AdFsListener() {

				public void onReceiveFullScreenAd() {
					isRecieved = true;
					((AdInstlManager) adInstlMgr.get()).AdReceiveAd(
							ration.type, null);
					// If a show was already requested before the ad arrived, it is honoured here
					// instead of waiting for showInstl.
					if (isShow) {
						isRecieved = false;
						isShow = false;
						show();
					}
				}

				public void onFinishFullScreenAd() {

				}

				public void onFailedToReceiveFullScreenAd() {
					 AdViewLogger.logDebug("onFailedToReceiveFullScreenAd");
					// Only in test mode does a null manager reference end this callback early;
					// otherwise the manager rotates directly.
					if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST) {
						if (adInstlMgr == null) {
							return;
						}
					}
					AdInstlManager instlManager = ((AdInstlManager) adInstlMgr
							.get());
					instlManager.rotateThreadedPri();
				}

				public void onEndFullScreenLandpage() {

				}

				public void onDisplayFullScreenAd() {

				}

				public void onClickFullScreenAd() {
					 AdViewLogger.logDebug("onClickFullScreenAd");
					if (adInstlMgr == null) {
						return;
					}
					// The report manager is created lazily on first click or impression and reused
					// afterwards.
					if (adReportManager == null) {
						adReportManager = new AdInstlReportManager(
								(AdInstlManager) adInstlMgr.get());
					}
					adReportManager.reportClick(ration);

				}

				public void onStartFullScreenLandPage() {

				}
			});
			adFs.start();
		} else if (ixriLixView == 1) {
			adItst = new AdInterstitial((Activity) ctx, ration.key);
			adItst.setAdInterstitialListener(new AdInterstitialListener() {

				public void onReceivedItstAd() {
					isRecieved = true;
					((AdInstlManager) adInstlMgr.get()).AdReceiveAd(
							ration.type, null);
					if (isShow) {
						isRecieved = false;
						isShow = false;
						show();
					}
				}

				public void onFailedToReceiveItstAd() {
					 AdViewLogger.logDebug("onFailedToReceiveItstAd");
					if (AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST) {
						if (adInstlMgr == null) {
							return;
						}
					}
					AdInstlManager instlManager = ((AdInstlManager) adInstlMgr
							.get());
					instlManager.rotateThreadedPri();
				}

				public void onDisplayItst() {

				}

				public void onCloseItst() {

				}

				public void onClickItst() {
					 AdViewLogger.logDebug("onClickItst");
					if (adInstlMgr == null) {
						return;
					}
					if (adReportManager == null) {
						adReportManager = new AdInstlReportManager(
								(AdInstlManager) adInstlMgr.get());
					}
					adReportManager.reportClick(ration);
				}
			});
			adItst.start();
		}
	}

	public void initAdapter(AdInstlManager adViewLayout, AdViewListener listener) {
		ctx = adViewLayout.activityReference;
		// The mode is read once per initAdapter call, so later changes to the targeting value do
		// not affect an adapter already set up.
		ixriLixView = AdViewTargeting.ixriLixView;
		
	}

	public void clear() {
		if (ixriLixView == 0) {
			adFs.stop();
		} else if (ixriLixView == 1) {
			adItst.stop();
		}
	}

	@Override
	public void showInstl(Context context) {
		// An ad loaded earlier is shown at once; if it has not loaded yet, the receive callback
		// shows it instead.
		if (isRecieved) {
			isRecieved = false;
			show();
		}
		super.showInstl(context);
	}

	public void show() {
		if (ixriLixView == 0) {
			if (adFs != null) {
				adFs.showFs();
			}
		} else if (ixriLixView == 1) {
			if (adItst != null) {
				adItst.showItst();
			}
		}
		if (adReportManager == null) {
			adReportManager = new AdInstlReportManager(
					(AdInstlManager) adInstlMgr.get());
		}
		// The impression is reported on every call, regardless of which branch above ran.
		adReportManager.reportImpression(ration);
	}
}
