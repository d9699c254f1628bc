/*
 * Requests and shows an InMobi banner on behalf of an AdViewManager, then reports the result back
 * through the superclass callbacks. load() passes the key "3_banner" and this class to the given
 * b, but only when the InMobi banner class can be found. initAdapter() must run before handle(),
 * because handle() relies on the stored key and ration to find the host view and to configure the
 * request. handle() builds the banner, attaches this adapter as its listener, places it in the
 * host view and starts loading. The SDK then calls back into the listener methods, which forward
 * success or failure to the superclass.
 */
package com.galribex.adapters;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.Gravity;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.galribex.b;
import com.galribex.manager.AdViewManager;
import com.galribex.util.a;

import java.util.HashMap;
import java.util.Map;

public class InmobiAdapter extends AdViewAdapter implements InMobiBanner.BannerAdListener {
	private String key;
	private InMobiBanner mBannerAd;

	/**
	 * Fixed number that load() joins with "_banner" to form the key "3_banner".
	 */
	private static int networkType() {
		return 3;
	}

	/**
	 * The lookup by name means adViewAdRegistry.a is only called when the InMobi banner class is
	 * packaged; a ClassNotFoundException is swallowed and nothing is passed.
	 */
	public static void load(b adViewAdRegistry) {
		final String BANNER_NAME = "com.inmobi.ads.InMobiBanner";
		try {
			Class<?> infoClass = Class.forName(BANNER_NAME);
			if(infoClass != null)
				adViewAdRegistry.a(networkType() + "_banner", InmobiAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void initAdapter(AdViewManager adViewManager,com.galribex.util.obj.b ration) {
		super.initAdapter(adViewManager,ration);
		// The key from ration.aw finds the host view in handle() and identifies this request in
		// every superclass callback.
		key = ration.aw;
	}

	@Override
	public void handle() {
		a.R("Into Inmobi");
		// The reference can yield no manager, in which case no request is made.
		AdViewManager adViewManager = adViewManagerReference.get();
		if (adViewManager == null)
			return;
		Activity activity = (Activity) adViewManager.getView(adViewManager, key).getContext();
		if (null == activity)
			return;
		// ration.key is passed as the InMobi account id and ration.key2 is parsed as the numeric
		// placement id; a non-numeric key2 throws NumberFormatException out of handle().
		InMobiSdk.init(activity.getApplicationContext(), ration.key);
		mBannerAd = new InMobiBanner(activity, Long.parseLong(ration.key2));
		mBannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
		mBannerAd.setGravity(Gravity.CENTER_HORIZONTAL);
		Map<String, String> map=new HashMap<String, String>();
		map.put("tp", "c_adview");
		map.put("tp-ver", Integer.toString(com.kuaiyou.e.a.VERSION));
		mBannerAd.setExtras(map);
		// Prefers the last GPS fix and falls back to the network provider; without location
		// permission the SecurityException is swallowed and null is passed to setLocation.
		LocationManager lm = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if(location==null)
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
		}
		InMobiSdk.setLocation(location);
		// The listener is attached and the banner placed in the host view before load(), so the
		// result callbacks reach this adapter.
		mBannerAd.setListener(this);
		adViewManager.pushSubView(adViewManager.getView(adViewManager, key),mBannerAd, ration);
		mBannerAd.load();
	}


	@Override
	public void onAdLoadSucceeded(InMobiBanner banner) {
		a.R("InMobi success");
		AdViewManager adViewManager = adViewManagerReference.get();
		if (adViewManager == null)
			return;
		// A successful load is reported as both received and displayed.
		super.onAdRecieved(key, ration);
		super.onAdDisplyed(key, ration);
	}

	@Override
	public void onAdLoadFailed(InMobiBanner banner,
			InMobiAdRequestStatus status) {
		a.R("Banner ad failed to load with error: " + status.getMessage()+",StatusCode:"+status.getStatusCode());
		// The failure reason is only used in the text passed to a.R; the superclass just gets the
		// key and ration.
		super.onAdFailed(key, ration);
	}

	@Override
	public void onAdDismissed(InMobiBanner banner) {
		a.R("InMobi onAdDismissed");
		
	}

	@Override
	public void onAdDisplayed(InMobiBanner banner) {
		a.R("onAdDisplayed");
		// Reports the same pair as onAdLoadSucceeded, so a load followed by display makes each
		// superclass call twice.
		super.onAdRecieved(key, ration);
		super.onAdDisplyed(key, ration);
	}

	@Override
	public void onUserLeftApplication(InMobiBanner banner) {
		a.R("InMobi onUserLeftApplication");
		
	}

	@Override
	public void onAdInteraction(InMobiBanner banner, Map<Object, Object> map) {
		a.R("InMobi onAdInteraction");
		
	}

	@Override
	public void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards) {
		a.R("InMobi onAdRewardActionCompleted");
		
	}

}
