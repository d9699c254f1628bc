package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.adwalker.wall.frame.AdFrameSDK;
import com.adwalker.wall.init.AdWalkerListener;
import com.adwalker.wall.platform.AdWalker;
import com.galribex.a.b.d;
import com.galribex.a_2;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.screen.a;
import com.galribex.screen.interstitial.AdInstlManager;
import com.galribex.screen.interstitial.AdInstlReportManager;

import java.lang.ref.SoftReference;

public class AdWakerAdapter extends AdViewAdapter {
	private Activity activity;
	private boolean isRecieved = false;
	private SoftReference adInstlMgr;
	private a adReportManager;
	private int orientation = 3;
	private static int networkType(){
		return 26;
	}
	public static void load(a_2 adViewConfig){
		try {
			// The adapter is registered only when the AdWalker SDK class is on the classpath;
			// without it the lookup throws and registration is skipped.
			Class clazz = Class.forName("com.adwalker.wall.frame.AdFrameSDK");
			if (clazz != null) {

				adViewConfig.b(networkType(), AdWakerAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}
	
	public void initAdapter(AdInstlManager adInstlMgr,d ration) {
		this.adInstlMgr = new SoftReference(adInstlMgr);
		activity = adInstlMgr.activityReference;
		AdWalker.instance().init(activity,
				ration.key, "adview");
	}
	
	public void handle() {
		int orientationNum = activity.getWindowManager().getDefaultDisplay()
				.getOrientation();
		// Display rotation 1 and 3 are the 90 and 270 degree turns, mapped to 2; other rotations
		// keep 3, which is also used if show runs before handle.
		switch(orientationNum){
		case 1:
		case 3:
			orientation = 2;
			break;
		default:
			orientation = 3;
			break;
		}
		AdFrameSDK.instance().initPopFrame(activity, new AdWalkerListeners(),orientation);
	}
	
	public void clear() {
		try{
			AdWalker.instance().release();
		}catch(Exception e){
			
		}
	}
	@Override
	public void showInstl(Context context){
		// Clearing the flag first means one loaded ad is shown at most once.
		if(isRecieved){
			isRecieved = false;
			show();
		}
		super.showInstl(context);
	}

	public void show() {
		AdFrameSDK.instance().showPopFrame(activity,new AdWalkerListener(){
			
		},orientation);
		if (adReportManager == null) {
			adReportManager = new AdInstlReportManager((AdInstlManager) adInstlMgr
					.get());
		}
		// The report manager is built on first show and reused afterwards.
		adReportManager.reportImpression(ration);
	}

	class AdWalkerListeners extends AdWalkerListener{
		@Override
		public void AdClose() {
			super.AdClose();
			// The dismissal is posted to the UI thread; any exception here, such as from a cleared
			// soft reference, is dropped.
			try{
				((AdInstlManager) adInstlMgr.get()).activityReference.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						((AdInstlManager) adInstlMgr.get())
						.AdDismiss();
					}
					
				});
				
			}catch(Exception e){
				
			}
		}

		@Override
		public void AdShowSucess() {
			super.AdShowSucess();
		}

		@Override
		public void callFailed(int arg0, String errorCode) {
			super.callFailed(arg0, errorCode);
			com.galribex.a.d.P("adwaker failure, ErrorCode="+errorCode);
			if (adInstlMgr == null) {
				return;
			}
			((AdInstlManager) adInstlMgr.get()).rotateThreadedPri();
		}

		@Override
		public void initFailed() {
			super.initFailed();
			com.galribex.a.d.P("adwaker failure");
			if (adInstlMgr == null) {
				return;
			}
			((AdInstlManager) adInstlMgr.get()).rotateThreadedPri();
		}

		@Override
		public void initSucess() {
			super.initSucess();
		}

		@Override
		public void pobLoadingSucess() {
			super.pobLoadingSucess();
			isRecieved = true;
			((AdInstlManager) adInstlMgr.get()).activityReference.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					((AdInstlManager) adInstlMgr.get())
					.AdReceiveAd(ration.type,null);
				}
				
			});
			// A show was requested before the ad arrived: show it now
			if(isShow){
				// Both flags are cleared before showing, so a later showInstl cannot show this ad
				// again.
				isRecieved = false;
				isShow = false;
				show();
			}
		}
		
	}
}
