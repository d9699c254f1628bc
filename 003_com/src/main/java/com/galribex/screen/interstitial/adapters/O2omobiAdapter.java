/*
 * Connects the interstitial slot of the AdViewManager framework to the talrelor popup AdView. load
 * registers the class under "160_instl" only when the SDK listener class can be loaded.
 * initAdapter builds a popup for the ration and installs a listener that forwards close, click,
 * failure and success to the base adapter. Every display goes through show(), which calls
 * adView.request(). showInstl requests at once only if handle() marked the ad as received.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.talrelor.ad.AdView;
import com.talrelor.ad.listener.O2OAdListener;

public class O2omobiAdapter extends AdViewAdapter {
	
	private Activity context;
	
	private AdView adView;
	
	private boolean isRecieved = false;
	
	private String key;
	
	private static int networkType() {
		return 160;
	}
	
    public static void load(AdapterRegistry registry) {

		try {
			// Class.forName throws rather than returning null when the class is absent, so the
			// catch below decides whether registration happens.
			if (Class.forName("com.talrelor.ad.listener.O2OAdListener") != null) {
				registry.register(networkType() + "_instl", O2omobiAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			// Adapter not found, or library not imported
		}
	}
    
	@Override
	public void initAdapter(Context ctx, AdViewManager adViewManager, Ration ration) {
		super.initAdapter(ctx, adViewManager, ration);
		key = ration.suffixKey;
		// The context is looked up by the ration's suffix key and cast to Activity, so a context
		// of any other kind throws ClassCastException here.
		context = (Activity) AdViewManager.getAdRationContext(key);
		adView = AdView.createPopup(context, ration.key);
		adView.setAdListener(new O2OAdListenerImpl());
	}
	
	public class O2OAdListenerImpl implements O2OAdListener{
		
		@Override
		public void onClose() {
			onAdClosed(context, key, ration);
		}

		@Override
		public void onClick() {
			AdViewUtil.logInfo("onClick");
			onAdClick(context, key, ration);
		}

		@Override
		public void onAdFailed() {
			AdViewUtil.logDebug("FailedToReceiveFullScreenAd");
			O2omobiAdapter.this.onAdFailed(context, key, ration);
		}

		@Override
		public void onAdSuccess() {
			// Success is reported as both received and displayed in one step, with no separate
			// display callback.
			onAdRecieved(context, key, ration);
			onAdDisplyed(context, key, ration);
		}
		
	}

	/**
	 * If the inherited isShow flag shows that a display was already asked for, both flags are
	 * cleared and the request runs now instead of waiting for showInstl.
	 */
	public void handle() {
		isRecieved = true;
		if(isShow){
			isRecieved = false;
			isShow = false;
			AdViewUtil.logInfo("handle->show()->adView.request() 再次请求广告");
			show();
		}
	}

	public void clean() {
		
	}
	
	@Override
	public void showInstl(Context ctx) {
		// The received flag is consumed before requesting, so a second showInstl call does not
		// request again until handle() sets it.
		if(isRecieved){
			isRecieved = false;
			show();
		}
		super.showInstl(ctx);
		AdViewUtil.logInfo("showInstl-adView.request()");
	}
	
	public void show() {
		adView.request();
	}

}
