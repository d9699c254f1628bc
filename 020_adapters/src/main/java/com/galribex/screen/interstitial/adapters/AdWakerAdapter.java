/*
 * Connects an external interstitial ad SDK to the app's adapter framework. load registers the
 * adapter only when the SDK's frame class can be found. initAdapter starts the SDK with the ration
 * key and the activity registered for the suffix key, and handle then asks for a pop-up frame. The
 * listener reports load, failure and close events back through the base class. The isRecieved flag
 * and the inherited isShow flag decide whether the ad is shown on showInstl or as soon as loading
 * finishes.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.adwalker.wall.frame.AdFrameSDK;
import com.adwalker.wall.init.AdWalkerListener;
import com.adwalker.wall.platform.AdWalker;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class AdWakerAdapter extends AdViewAdapter {
	private Activity activity;
	private String key;
	private boolean isRecieved = false;
	/**
	 * Starts at 3; handle sets it, and both initPopFrame and showPopFrame read it, so handle must
	 * run before show.
	 */
	private int orientation = 3;
	private static int networkType(){
		return 26;
	}
	public static void load(AdapterRegistry adViewConfig){
		try {
			// If the SDK is absent, forName throws ClassNotFoundException, which is swallowed, so
			// nothing is registered. The null check never fails.
			Class clazz = Class.forName("com.adwalker.wall.frame.AdFrameSDK");
			if (clazz != null) {

				// The registration key comes out as "26_instl".
				adViewConfig.register(networkType() + "_instl", AdWakerAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}
	
	@Override
	public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		key = ration.suffixKey;
		// The registered context must be an Activity, because the window manager and runOnUiThread
		// calls depend on it.
		activity = (Activity) AdViewManager.getAdRationContext(key);
		AdWalker.instance().init(activity,
				ration.key, "adview");
	}
	
	public void handle() {
		int orientationNum = activity.getWindowManager().getDefaultDisplay()
				.getOrientation();
		// For example, a display rotation of 1 or 3 (sideways) gives orientation 2.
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
	
	public void clean() {
		try{
			AdWalker.instance().release();
		}catch(Exception e){
			
		}
	}
	@Override
	public void showInstl(Context context){
		if(isRecieved){
			// Clearing the flag before show means each loaded ad is shown at most once.
			isRecieved = false;
			show();
		}
		super.showInstl(context);
	}

	public void show() {
		AdFrameSDK.instance().showPopFrame(activity,new AdWalkerListeners(),orientation);
		onAdDisplyed(activity, key, ration);
	}

	class AdWalkerListeners extends AdWalkerListener{
		@Override
		public void AdClose() {
			super.AdClose();
			// The dismissal is posted to the UI thread; any exception here is dropped.
			try{
				activity.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						onAdClosed(activity, key, ration);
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
			AdViewUtil.logInfo("adwaker failure, ErrorCode="+errorCode);
			onAdFailed(activity, key, ration);
		}

		@Override
		public void initFailed() {
			super.initFailed();
			AdViewUtil.logInfo("adwaker failure");
			onAdFailed(activity, key, ration);
		}

		@Override
		public void initSucess() {
			super.initSucess();
		}

		@Override
		public void pobLoadingSucess() {
			super.pobLoadingSucess();
			isRecieved = true;
			activity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					onAdRecieved(activity, key, ration);
				}
				
			});
			// A show was requested before the ad arrived: show it now
			if(isShow){
				isRecieved = false;
				isShow = false;
				show();
			}
		}
		
	}
}
