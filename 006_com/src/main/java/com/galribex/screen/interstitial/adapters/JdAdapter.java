/*
 * Puts the JD modal ad view into the interstitial rotation. load registers the class under its
 * network id only when the SDK class resolves. initAdapter builds a 320x480 modal view for the
 * manager's activity, and handle attaches a listener and starts the request. A received ad is
 * shown either later by showInstl, or at once in reqSuccess if isShow was already set; isRecieved
 * carries the ready state between those two paths. Clicks and impressions are reported through a
 * report manager created on first use.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.jd.jdadsdk.AdListener;
import com.jd.jdadsdk.JDModalAdView;
import com.galribex.AdRegistry;
import com.galribex.AdViewTargeting;
import com.galribex.common.AdLog;
import com.galribex.common.model.AdRation;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.screen.AdReportManager;
import com.galribex.screen.interstitial.AdInstlManager;
import com.galribex.screen.interstitial.AdInstlReportManager;

public class JdAdapter extends AdViewAdapter {

	private Activity context;
    private JDModalAdView instl;
    /**
     * Set when a request succeeds with no show pending, and cleared whenever the ad is shown, so
     * each received ad is shown at most once.
     */
    private boolean isRecieved = false;
    private AdReportManager adReportManager;
    
	private static int networkType() {
		return 73;
	}

	// Registers this adapter only when the JD ad SDK is on the classpath.
	public static void load(AdRegistry adRegistry){
		try{
			if (Class.forName("com.jd.jdadsdk.JDModalAdView")!=null){
				adRegistry.register(networkType(),JdAdapter.class);
			}
		}catch(ClassNotFoundException e){
		}
	}
	
	@Override
	public void initAdapter(AdInstlManager adInstlMgr, AdRation ration) {
		instl = new JDModalAdView(adInstlMgr.activityReference, ration.key, "320x480");
		// Test ads are requested only when the global run mode is TEST.
		instl.setTest(AdViewTargeting.getRunMode() == AdViewTargeting.RunMode.TEST);
		context = adInstlMgr.activityReference;
	}

	@Override
	public void handle() {
		instl.setAdListener(new AdListener() {
			@Override
			public void showSuccess() {

			}
			@Override
			public void reqSuccess() {
				isRecieved  = true;
				JdAdapter.this.adInstlMgr.get().AdReceiveAd(ration.type, null);
				// A show asked for before the ad arrived is served now, and both flags are reset
				// so showInstl will not show it again.
				if (isShow) {
					isRecieved = false;
					isShow = false;
					show();
				}
				
			}
			@Override
			public void reqFailed(int err, String str) {
				AdLog.log("reqFailed jd " + err);
				if (com.galribex.AdViewTargeting.getRunMode() == com.galribex.AdViewTargeting.RunMode.TEST && adInstlMgr == null) {
					return;
				}
				AdInstlManager aim;
				aim = adInstlMgr.get();
				aim.rotateThreadedPri();
			}
			@Override
			public void onLoadingFinish() {
			
			}
			@Override
			public void onClickAd() {
				if (adInstlMgr == null) {
					return;
				}
				// Created on the first click or impression and reused after that, shared with
				// show().
				if (adReportManager == null) {
					adReportManager = new AdInstlReportManager(adInstlMgr.get());
				}
				adReportManager.reportClick(ration);

			}
		});
		instl.loadAds();
	}

	@Override
	public void clear() {
		instl.destroy();		
	}

	@Override
	public void showInstl(Context activity) {
		// Only an ad that has already been received is shown here; in every case the call then
		// goes on to the base class.
		if (isRecieved){ 
			isRecieved = false; 
			show();
		}
		super.showInstl(activity);
	}

	public void show() {
		instl.show();
		if (adReportManager == null) {
			adReportManager = new AdInstlReportManager(adInstlMgr.get());
		}
		adReportManager.reportImpression(ration);
	}
	
}
