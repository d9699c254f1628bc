/*
 * Adapts the InMobi interstitial SDK to the framework. load registers this class under "82_instl"
 * when the SDK entry class exists. initAdapter, not handle, builds the interstitial, sets extras
 * and location, and starts loading at once. Display is coordinated by two flags: isRecieved is set
 * by a successful load, and showInstl shows the ad only when that flag is set, while
 * onAdLoadSucceeded shows it at once when the inherited isShow flag is set. Each path clears the
 * flags it tested, so one loaded ad is shown once.
 */
package com.galribex.screen.interstitial.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.HashMap;
import java.util.Map;

public class InMobiAdapter extends AdViewAdapter implements
        InMobiInterstitial.InterstitialAdListener2 {

	/**
	 * True from a successful load until showInstl or onAdLoadSucceeded consumes the ad.
	 */
	private boolean isRecieved = false;
	private InMobiInterstitial mInterstitialAd;
	private String key;
	private Activity activity;

	private static int networkType() {
		return 82;
	}

	public static void load(AdapterRegistry registry) {
		try {
			// Registration depends on the SDK core class rather than the interstitial class.
			Class<?> clz = Class.forName("com.inmobi.sdk.InMobiSdk");
			if (clz != null) {
				registry.register("" + networkType() + "_instl",
						InMobiAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Loading already happens in initAdapter, so handle has nothing to do.
	 */
	@Override
	public void handle() {}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManagerIns,
			Ration rationIns) {
		super.initAdapter(context, adViewManagerIns, rationIns);
		key = rationIns.suffixKey;
		// The activity comes from the manager by key; the cast throws if it is not an Activity.
		activity = (Activity) adViewManagerIns.getAdRationContext(key);
        InMobiSdk.init(activity, rationIns.key);
        // ration key2 must parse as a long placement id or parseLong throws NumberFormatException.
        mInterstitialAd = new InMobiInterstitial(activity, Long.parseLong(rationIns.key2), this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("tp", "c_adview");
        map.put("tp-ver", String.valueOf(2));
        mInterstitialAd.setExtras(map);

		// Pass the last known location only when location access is granted
		LocationManager locManger = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			Location location = null;
			if (ActivityCompat.checkSelfPermission(activity,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				location = locManger.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (location == null) {
				location = locManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			InMobiSdk.setLocation(location);
		}

        // The request starts as soon as the adapter is initialised, ahead of any show request.
        mInterstitialAd.load();
	}

	public void clean() {}

    @Override
    public void showInstl(Context context) {
        // The flag is cleared before showing, so a repeated call does nothing until another load
        // succeeds.
        if (isRecieved) {
            isRecieved = false;
            show();
        }
        // The base showInstl runs whether or not an ad was shown here.
        super.showInstl(context);
    }

    public void show() {
        mInterstitialAd.show();
        // Displayed is reported right after the show call, not from the SDK's onAdDisplayed
        // callback.
        super.onAdDisplyed(activity, key, ration);
    }

    @Override
    public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        AdViewUtil.logInfo("onAdRewardActionCompleted");
    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
        AdViewUtil.logInfo("onAdDisplayFailed");
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
        AdViewUtil.logInfo("onAdWillDisplay"+inMobiInterstitial);
    }

    @Override
    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
        AdViewUtil.logInfo("onAdDisplayed");
    }

    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        // A dismissal of the interstitial is reported to the base class as a close.
        super.onAdClosed(activity, key, ration);
    }

    @Override
    public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        AdViewUtil.logInfo("onAdClick");
        super.onAdClick(activity, key, ration);
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
        isRecieved = true;
        onAdRecieved(activity, key, ration);
        // A show was requested before the ad was ready, so both flags are cleared and the ad is
        // shown immediately.
        if (isShow) {
            isRecieved = false;
            isShow = false;
            show();
        }
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        AdViewUtil.logInfo("InMobi failure, ErrorCode="+inMobiAdRequestStatus.getMessage());
        // Only the status message is logged before the failure is reported.
        super.onAdFailed(activity, key, ration);
    }

    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
        AdViewUtil.logInfo("onAdReceived");
    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
        AdViewUtil.logInfo("onUserLeftApplication");
    }
}
