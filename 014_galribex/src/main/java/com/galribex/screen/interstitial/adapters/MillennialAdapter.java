/*
 * Registers an interstitial adapter under the key "88_instl" when the Millennial interstitial
 * class can be loaded. initAdapter resolves the activity for the suffix key, initializes the SDK,
 * and creates the InterstitialAd with this object as listener. handle then starts a load. A loaded
 * ad is shown either at once in onLoaded, if the inherited isShow flag is set, or later through
 * showInstl. isRecieved marks an ad that is loaded but not yet shown. After each show, the next ad
 * is loaded and displayed is reported.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.millennialmedia.InterstitialAd;
import com.millennialmedia.MMException;
import com.millennialmedia.MMLog;
import com.millennialmedia.MMSDK;

public class MillennialAdapter extends AdViewAdapter implements InterstitialAd.InterstitialListener {

	private InterstitialAd interstitialAd;
	private String key;
	private Activity activity;
	private boolean isRecieved = false;
	
	private static int networkType() {
		// Joined with "_instl", 88 gives the key "88_instl".
		return 88;
	}

	public static void load(AdapterRegistry nw) {
		try {
			if (Class.forName("com.millennialmedia.InterstitialAd") != null) {
				nw.register(MillennialAdapter.networkType()+"_instl", MillennialAdapter.class);
			}
		} catch (ClassNotFoundException e) {
            // gracefully fail because MMAd is not linked
        }
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		key = ration.suffixKey;
		// The activity comes from the manager's lookup by suffix key rather than from the context
		// argument, and the cast requires an Activity.
		this.activity = (Activity) AdViewManager.getAdRationContext(key);
		MMSDK.initialize(activity);
		MMLog.setLogLevel(3);
		try {
			interstitialAd = InterstitialAd.createInstance(ration.key);
			interstitialAd.setListener(this);
		} catch (MMException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handle() {
		if(interstitialAd != null) {
			InterstitialAd.InterstitialAdMetadata metadata = new InterstitialAd.InterstitialAdMetadata();
			interstitialAd.load(activity, metadata);
		} else {
			AdViewUtil.logInfo("Unable to load interstitial ad content, InterstitialAd instance is null.");
		}
	}

	@Override
	public void clean() {

	}
	
	@Override
	public void showInstl(Context context) {
		try {
			// The flag is cleared before showing, so a second call with no new load shows nothing,
			// but super.showInstl runs in both cases.
			if (isRecieved) {
				isRecieved = false;
				show();
			}
			super.showInstl(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void show() {
		try {
			if(interstitialAd != null) {
				InterstitialAd.DisplayOptions displayOptions = new InterstitialAd.DisplayOptions().setImmersive(false);
				try {
					interstitialAd.show(activity, displayOptions);
				} catch(MMException e) {
					AdViewUtil.logInfo("Unable to show interstitial ad content, exception occurred");
					e.printStackTrace();
				}
			} else {
				AdViewUtil.logInfo("Unable to show interstitial ad content, InterstitialAd instance is null.");
			}
			// Loading again right after a show prepares content for the next showInstl, and
			// onLoaded will set isRecieved again.
			InterstitialAd.InterstitialAdMetadata metadata = new InterstitialAd.InterstitialAdMetadata();
			interstitialAd.load(activity, metadata);
			super.onAdDisplyed(activity, key, ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoaded(InterstitialAd ad) {
		AdViewUtil.logInfo("onLoaded()");
		super.onAdRecieved(activity, key, ration);
		// The flag is set even when the ad is shown at once, and the branch below clears it in
		// that case.
		isRecieved = true;
		
		// isShow, inherited and set elsewhere, means a show was asked for before the ad was ready,
		// so the ad shows now and both flags reset.
		if (isShow) {
			isRecieved = false;
			isShow = false;
			show();
		}
	}

	@Override
	public void onLoadFailed(InterstitialAd ad, InterstitialAd.InterstitialErrorStatus errorCode) {
		AdViewUtil.logInfo("onLoadFailed, errorCode="+errorCode);
		// A failed load and a failed show both reach onAdFailed, so the base adapter does not tell
		// them apart.
		super.onAdFailed(activity, key, ration);
	}

	@Override
	public void onShown(InterstitialAd ad) {
		AdViewUtil.logInfo("onShown()");
	}

	@Override
	public void onShowFailed(InterstitialAd ad, InterstitialAd.InterstitialErrorStatus errorCode) {
		AdViewUtil.logInfo("onShowFailed, errorCode="+errorCode);
		super.onAdFailed(activity, key, ration);
	}

	@Override
	public void onClosed(InterstitialAd ad) {
		AdViewUtil.logInfo("onClosed");
		// Closing reports onAdClosed only and starts no load, because show() has already requested
		// the next ad.
		super.onAdClosed(activity, key, ration);
	}

	@Override
	public void onClicked(InterstitialAd ad) {
		AdViewUtil.logInfo("onClicked");
		super.onAdClick(activity, key, ration);
	}

	@Override
	public void onAdLeftApplication(InterstitialAd ad) {
		AdViewUtil.logInfo("onAdLeftApplication");
	}

	@Override
	public void onExpired(InterstitialAd ad) {
		AdViewUtil.logInfo("onExpired");
		ad.hasExpired();
	}
}
