/*
 * Adapts the InMobi banner SDK to the ad-view framework. load registers this class under a network
 * key when the SDK's banner class can be found. initAdapter stores the placement key and context,
 * and handle builds a banner, attaches it to the manager's view for that key and starts the
 * request. Results arrive on the listener methods, which report back to the base class using the
 * stored context, key and ration, so initAdapter must run before handle.
 */
package com.galribex.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.galribex.AdapterRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.HashMap;
import java.util.Map;

public class InmobiAdapter extends AdViewAdapter implements
InMobiBanner.BannerAdListener {

	/**
	 * Suffix key from the ration; handle uses it to find the host view in the manager, and the
	 * callbacks use it when reporting results.
	 */
	private String key;
	private InMobiBanner mBannerAd;
	/**
	 * Context passed to initAdapter; the callbacks report with it, while handle builds the banner
	 * in the host view's activity instead.
	 */
	private Context activity;

	private static int networkType() {
		return 3;
	}

	/**
	 * Load adapter to adapter register
	 */
	public static void load(AdapterRegistry registry) {
		try {
			Class<?> clz = Class.forName("com.inmobi.ads.InMobiBanner");
			if (clz != null) {
				// With network type 3 the registry key becomes "3_banner"; when the banner class
				// is missing, forName throws and registration is skipped without any log.
				registry.register("" + networkType() + "_banner",
						InmobiAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * To initialize object
	 */
	@Override
	public void initAdapter(Context context, AdViewManager adViewManagerIns,
			Ration rationIns) {
		super.initAdapter(context, adViewManagerIns, rationIns);
		key = rationIns.suffixKey;
		activity = context;
	}

	@SuppressWarnings("ResourceType")
	@Override
	public void handle() {
		AdViewUtil.logInfo("Into Inmobi");

		// The manager is held through a reference that may have been cleared, in which case no
		// banner is built or loaded.
		AdViewManager adViewManager = adViewManagerReference.get();
		if (adViewManager == null)
			return;
		// The host view registered for this key supplies the activity; the cast throws if that
		// view's context is not an Activity.
		Activity activity = (Activity) adViewManager.getView(adViewManager, key).getContext();
		if (activity == null)
			return;

		// ration.key initialises the SDK, and ration.key2 must parse as a long placement id or
		// parseLong throws NumberFormatException.
		InMobiSdk.init(activity.getApplicationContext(), ration.key);
		mBannerAd = new InMobiBanner(activity, Long.parseLong(ration.key2));
		mBannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
		mBannerAd.setGravity(Gravity.CENTER_HORIZONTAL);

		Map<String, String> map = new HashMap<String, String>();
		// Every request carries the same two extras, "tp" and "tp-ver" with the value "2".
		map.put("tp", "c_adview");
		map.put("tp-ver", String.valueOf(2));
		mBannerAd.setExtras(map);

		// Pass the last known location only when location access is granted
		LocationManager locManger = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			Location location = null;
			if (ActivityCompat.checkSelfPermission(activity,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				// GPS is queried only when fine location permission is granted.
				location = locManger.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (location == null) {
				// The network provider covers the coarse-only case and a missing GPS fix, so the
				// location passed on may still be null.
				location = locManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			InMobiSdk.setLocation(location);
		}

		// The listener is set before the banner is attached and loaded, so no load callback can
		// arrive before it is in place.
		mBannerAd.setListener(this);
		adViewManager.pushSubView(adViewManager.getView(adViewManager, key), mBannerAd, ration);

		mBannerAd.load();
	}

	@Override
	public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
		AdViewUtil.logInfo("InMobi success");
		AdViewManager adViewManager = adViewManagerReference.get();
		if (adViewManager == null)
			return;
		// A successful load reports both received and displayed at once.
		super.onAdRecieved(activity, key, ration);
		super.onAdDisplyed(activity, key, ration);
	}

	@Override
	public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
		AdViewUtil.logInfo("Banner ad failed to load with error: "
				+ inMobiAdRequestStatus.getMessage() + ",StatusCode:"
                + inMobiAdRequestStatus.getStatusCode());
		super.onAdFailed(activity, key, ration);
	}

	@Override
	public void onAdDisplayed(InMobiBanner inMobiBanner) {
		AdViewUtil.logInfo("onAdDisplayed");
		// The displayed callback reports the same received and displayed pair as a successful
		// load.
		super.onAdRecieved(activity, key, ration);
		super.onAdDisplyed(activity, key, ration);
	}

	@Override
	public void onAdDismissed(InMobiBanner inMobiBanner) {
		AdViewUtil.logInfo("InMobi onAdDismissed");
	}

	@Override
	public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {
		AdViewUtil.logInfo("InMobi onAdInteraction");
	}

	@Override
	public void onUserLeftApplication(InMobiBanner inMobiBanner) {
		AdViewUtil.logInfo("InMobi onUserLeftApplication");
	}

	@Override
	public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {
		AdViewUtil.logInfo("InMobi onAdRewardActionCompleted");
	}
}
