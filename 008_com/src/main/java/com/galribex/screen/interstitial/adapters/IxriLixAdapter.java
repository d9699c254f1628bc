package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.ixrilix.android.ads.api.AdFsListener;
import com.ixrilix.android.ads.api.AdFullScreen;
import com.ixrilix.android.ads.api.AdInterstitial;
import com.ixrilix.android.ads.api.AdInterstitialListener;
import com.galribex.AdViewTargeting;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

/**
 * An interstitial adapter that drives an AdFullScreen when ixriLixView is 0 and an AdInterstitial
 * when it is 1.
 */
public class IxriLixAdapter extends AdViewAdapter {

	private boolean isRecieved = false;
	private AdFullScreen adFs;
	private Context activity;
	private String key;
	private int ixriLixView = 0;
	private AdInterstitial adItst;

	private static int networkType() {
		return 5;
	}

	/**
	 * Registers as "5_instl" only if the IxriLix SDK class is on the classpath. If it is missing,
	 * the adapter is skipped silently.
	 */
	public static void load(AdapterRegistry adviewCfgCenter) {
		try {
			Class<?> adapterClass = Class.forName("com.ixrilix.android.ads.api.AdFsListener");

			if ( adapterClass != null)
				adviewCfgCenter.register(networkType() + "_instl", IxriLixAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	public void handle() {
		AdViewUtil.logDebug("Into IxriLix");
		if (ixriLixView == 0) {
			// The SDK receives ration.key, while the callbacks report with the slot key held in key.
			// The context is cast to Activity, so it must be one.
			adFs = new AdFullScreen((Activity) activity, ration.key);
			adFs.setAdFsListener(new AdFsListener() {

				@Override
				public void onStartFullScreenLandPage() {
				}

				@Override
				public void onReceiveFullScreenAd() {
					isRecieved = true;
					onAdRecieved( activity, key, ration);
					// If a show was requested before the ad arrived, show it now and clear both
					// flags so it is not shown twice.
					if (isShow) {
						isRecieved = false;
						isShow = false;
						show();
					}
				}

				@Override
				public void onFinishFullScreenAd() {
				}

				@Override
				public void onFailedToReceiveFullScreenAd() {
					AdViewUtil.logDebug("onFailedToReceiveFullScreenAd");
					onAdFailed( activity, key, ration);
				}

				@Override
				public void onEndFullScreenLandpage() {
				}

				@Override
				public void onDisplayFullScreenAd() {
				}

				@Override
				public void onClickFullScreenAd() {
					AdViewUtil.logDebug("onClickFullScreenAd");
					onAdClick( activity, key, ration);
				}
			});
			adFs.start();
		} else if (ixriLixView == 1) {
			adItst = new AdInterstitial((Activity) activity, ration.key);
			adItst.setAdInterstitialListener(new AdInterstitialListener() {
				@Override
				public void onReceivedItstAd() {
					isRecieved = true;
					onAdRecieved( activity, key, ration);
					if (isShow) {
						isRecieved = false;
						isShow = false;
						show();
					}
				}

				@Override
				public void onFailedToReceiveItstAd() {
					AdViewUtil.logDebug("onFailedToReceiveItstAd");
					onAdFailed( activity, key, ration);
				}

				@Override
				public void onDisplayItst() {
				}

				@Override
				public void onCloseItst() {
				}

				@Override
				public void onClickItst() {
					AdViewUtil.logDebug("onClickItst");
					onAdClick( activity, key, ration);
				}
			});
			adItst.start();
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adviewView, Ration ration) {
		super.initAdapter(context, adviewView, ration);
		key = ration.suffixKey;
		// The context is looked up by the slot key, so initAdapter must run before handle().
		activity = AdViewManager.getAdRationContext(key);
		ixriLixView = AdViewTargeting.ixriLixView;
	}

	/**
	 * Stops the SDK object that handle() created for the current mode.
	 */
	public void clean() {
		if (ixriLixView == 0) {
			adFs.stop();
		} else if (ixriLixView == 1) {
			adItst.stop();
		}

	}

	@Override
	public void showInstl(Context activityObject) {
		// Shows at once only if the ad has already arrived. The flag is cleared first so a later
		// call cannot show it again.
		if (isRecieved) {
			isRecieved = false;
			show();
		}
		super.showInstl(activityObject);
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

		super.onAdDisplyed( activity, key, ration);
	}
}
