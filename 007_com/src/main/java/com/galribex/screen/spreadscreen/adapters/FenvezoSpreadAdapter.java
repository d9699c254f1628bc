/*
 * Shows the SDK's splash-sized ("Initial") AdView through the framework; it is registered as
 * "14_spread" when the SDK listener class loads. initAdapter requires an Activity context. handle
 * either reports failure at once or builds the ad view with this adapter as its listener and
 * places it in the spread manager's first container. SDK callbacks are mapped to the base class's
 * received, displayed, clicked, failed and closed reports.
 */
package com.galribex.screen.spreadscreen.adapters;

import android.app.Activity;
import android.content.Context;

import com.fenvezo.sdk.AdSize;
import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.AdViewListener;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.manager.AdViewSpreadManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class FenvezoSpreadAdapter extends AdViewAdapter implements AdViewListener{
	
	private AdView spreadAdView;
	private String key;
	private Activity activity;
	public FenvezoSpreadAdapter(){
		
	}
	public static void load(AdapterRegistry adapterRegistry) {
		try {
			// Unlike the banner and interstitial adapters, presence is checked through the
			// AdViewListener class rather than AdView.
			if(Class.forName("com.fenvezo.sdk.AdViewListener") != null){
				adapterRegistry.register(networkType()+"_spread",FenvezoSpreadAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			
		}
	}
	
	private static int networkType() {
		return 14;
	}
	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		// A null context passes the cast as null, which handle then reports as a failure; a
		// non-Activity context throws ClassCastException here.
		this.activity = (Activity)context;
	}
	public void handle() {
		AdViewUtil.logInfo("spread setListener");
		if(activity == null){
			super.onAdFailed(activity, key, ration);
			return;
		}
		AdView.preLoad(activity,ration.key);
		// The manager reference must hold an AdViewSpreadManager, because the view is added to its
		// viewGroup[0].
		spreadAdView = new AdView(activity,AdSize.Initial,ration.key2);
		spreadAdView.setListener(this);
		((AdViewSpreadManager) adViewManagerReference.get()).viewGroup[0].addView(spreadAdView);
	}
	@Override
	public void onEvent(String event) {		
	}
	@Override
	public void onAdClick() {
		AdViewUtil.logInfo("spread onAdClick");
		super.onAdClick(activity, key, ration);
	}
	@Override
	public void onAdFailed(String reason) {
		AdViewUtil.logInfo("spread onAdFailed:"+reason);
		super.onAdFailed(activity, key, ration);
	}
	@Override
	public void onAdReady() {
		// Only logs; receipt is reported later together with display in onAdShow.
		AdViewUtil.logInfo("spread onAdReady");
	}
	@Override
	public void onAdShow() {
		AdViewUtil.logInfo("spread onAdShow");
		super.onAdRecieved(activity, key, ration);
		super.onAdDisplyed(activity, key, ration);
	}
	@Override
	public void onDismiss() {
		AdViewUtil.logInfo("spread onDismiss");
		// Closing the splash is reported to the framework, unlike the banner adapter's empty
		// onDismiss.
		super.onAdClosed(activity, key, ration);
	}
}
