package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.core.AdLog;
import com.galribex.core.model.Ration;
import com.galribex.screen.AdReportManager;
import com.galribex.screen.interstitial.AdInstlManager;
import com.galribex.screen.interstitial.AdInstlReportManager;
import com.talrelor.ad.AdView;
import com.talrelor.ad.listener.O2OAdListener;

public class O2omobiAdapter extends AdViewAdapter {
	
	private Activity context;
	
	private AdView adView;
	
	private boolean isRecieved = false;
	
	private AdReportManager adReportManager;
	
	private static int networkType() {
		return 160;
	}
	
    /**
     * Registers the adapter only when the SDK listener class is on the classpath; otherwise the
     * exception is swallowed and network type 160 stays unregistered.
     */
    public static void load(AdapterRegistry registry) {

		try {
			if (Class.forName("com.talrelor.ad.listener.O2OAdListener") != null) {
				registry.registerAdapter(networkType(), O2omobiAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			// Adapter not found, or library not imported
		}
	}
    
	public void initAdapter(AdInstlManager adInstlMgr, Ration ration) {
		context = adInstlMgr.activityReference;
		adView = AdView.createPopup(context, ration.key);
		adView.setAdListener(new O2OAdListenerImpl());
	}
	
	public class O2OAdListenerImpl implements O2OAdListener{
		
		@Override
		public void onClose() {
			((AdInstlManager) adInstlMgr.get()).AdDismiss();
		}

		@Override
		public void onClick() {
			AdLog.log("onClick");
			if(adInstlMgr==null){
				return;
			}
		
			// The report manager is created on the first click or impression, whichever comes
			// first, and then shared by both.
			if(adReportManager==null){
				adReportManager = new AdInstlReportManager((AdInstlManager) adInstlMgr.get());
			}
			adReportManager.reportClick(ration);
		}

		@Override
		public void onAdFailed() {
			AdLog.logDebug("FailedToReceiveFullScreenAd");
			if(adInstlMgr==null){
				return;
			}

			((AdInstlManager) adInstlMgr.get()).rotateThreadedPri();
		}

		@Override
		public void onAdSuccess() {
			((AdInstlManager) adInstlMgr.get()).AdReceiveAd(ration.type, null);
			if(null == adReportManager){
				adReportManager = new AdInstlReportManager((AdInstlManager) adInstlMgr.get());
			}
			adReportManager.reportImpression(ration);
		}
		
	}

	/**
	 * Marks an ad as received. If a show was already requested, both flags are cleared and the ad
	 * is requested again instead of staying received.
	 */
	public void handle() {
		isRecieved = true;
		if(isShow){
			isRecieved = false;
			isShow = false;
			AdLog.log("handle->show()->adView.request() 再次请求广告");
			show();
		}
	}

	public void clear() {
		
	}
	
	/**
	 * A received ad is consumed at most once. The flag is cleared before requesting, so a second
	 * call without a new handle() requests nothing.
	 */
	@Override
	public void showInstl(Context ctx) {
		if(isRecieved){
			isRecieved = false;
			show();
		}
		super.showInstl(ctx);
		AdLog.log("showInstl-adView.request()");
	}
	
	public void show() {
		adView.request();
	}

}
