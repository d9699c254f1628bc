/*
 * Loads an InMobi interstitial and shows it when both the ad is ready and a show has been asked
 * for, whichever happens second. load() passes the key "82_instl" and this class to the given b
 * when the InMobi SDK class is present. The whole request is made in initAdapter(); handle() does
 * nothing. The isRecieved flag and the inherited isShow flag coordinate showInstl() with
 * onAdLoadSucceeded. Dismissal and interaction callbacks are forwarded to the superclass as close
 * and click events.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.kuaiyou.e.a;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.b;
import com.galribex.manager.AdViewManager;

import java.util.HashMap;
import java.util.Map;

public class InMobiAdapter extends AdViewAdapter implements InMobiInterstitial.InterstitialAdListener{
	private InMobiInterstitial mInterstitialAd;
	private Activity activity;
	/**
	 * Set on a successful load and cleared whenever the ad is shown, so each load is shown at most
	 * once.
	 */
	private boolean isRecieved =false;
	private String key;
	private static final long YOUR_PLACEMENT_ID = 0;

	private static int networkType() {
		return 82;
	}

	public static void load(b adViewAdManager) {
		final String INMOBI_NAME = "com.inmobi.sdk.InMobiSdk";
		try {
			Class < ? >inmobiClass = Class.forName(INMOBI_NAME);
			if(inmobiClass != null)
				adViewAdManager.a(networkType() + "_instl", InMobiAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void initAdapter(AdViewManager adViewManager,com.galribex.util.obj.b ration) {
		super.initAdapter(adViewManager,ration);
		key = ration.aw;
		activity = (Activity) AdViewManager.getAdRationContext(key);
		// ration.key is the account id and ration.key2 must parse as a long placement id,
		// otherwise NumberFormatException leaves initAdapter() before load().
		InMobiSdk.init(activity, ration.key); 
	    mInterstitialAd = new InMobiInterstitial(activity, Long.parseLong(ration.key2), this);
	    Map<String, String> map=new HashMap<String, String>();
		map.put("tp", "c_adview");
		map.put("tp-ver", Integer.toString(a.VERSION));
		mInterstitialAd.setExtras(map);
		// On a missing location permission, setLocation is skipped entirely.
		try {
			LocationManager lm = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
			Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if(location==null)
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			InMobiSdk.setLocation(location);
		} catch (SecurityException e) {
		}
	    mInterstitialAd.load();
	   
	}

	@Override
	public void handle() {}

	public void clean() {
		
	}
	@Override
	public void showInstl(Context context) {
		// Example: if the load finished earlier, isRecieved is true, so it is cleared and the ad
		// shown now; if not, nothing is shown here. super.showInstl runs in both cases.
		if(isRecieved){
			isRecieved = false;
			show();
		}
		super.showInstl(context);
	}

	public void show() {
		mInterstitialAd.show();
		// Display is reported here after show(), because onAdDisplayed has no body.
		super.onAdDisplyed(key, ration);
	}

	@Override
	public void onAdLoadFailed(InMobiInterstitial ads, InMobiAdRequestStatus status) {
		com.galribex.util.a.R("InMobi failure, ErrorCode=" + status.getMessage());
		super.onAdFailed(key, ration);
	}

	@Override
	public void onAdLoadSucceeded(InMobiInterstitial interstitial) {
		// If isShow is already true, both flags are cleared and the ad shown at once; otherwise
		// isRecieved stays true for a later showInstl().
		isRecieved = true;
		onAdRecieved(key, ration);
		if(isShow) {
			isRecieved = false;
			isShow = false;
			show();
		}
	}


	@Override
	public void onAdDisplayed(InMobiInterstitial interstitial) {}
		

	@Override
	public void onAdDismissed(InMobiInterstitial interstitial) {
		// Dismissal is reported as the ad being closed.
		super.onAdClosed(key, ration);
	}

	@Override
	public void onUserLeftApplication(InMobiInterstitial interstitial) {}

	@Override
	public void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> map) {
		com.galribex.util.a.R("onAdClick");
		// Any interaction is reported as a click.
		super.onAdClick(key, ration);
	}

	@Override
	public void onAdRewardActionCompleted(InMobiInterstitial interstitial,Map<Object, Object> rewards) {}
}
