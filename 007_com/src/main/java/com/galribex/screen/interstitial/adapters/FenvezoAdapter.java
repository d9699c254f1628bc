/*
 * Adapts the SDK's interstitial AdView to the framework; it is registered as "72_instl" when the
 * SDK class loads. initAdapter preloads with ration.key and creates the AdView with ration.key2,
 * so it must run before handle, showInstl or show. handle installs a listener that forwards SDK
 * events to the base adapter's reporting methods. If a show was requested before the ad was ready,
 * the inherited isShow flag carries that request, and onAdReady replays it.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.fenvezo.sdk.AdSize;
import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.AdViewListener;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class FenvezoAdapter extends AdViewAdapter {
	
	private AdView interstialAdView;
	private String key;
	/**
	 * Set true in onAdReady and cleared again when a deferred show is replayed.
	 */
	private boolean isRecieved = false;
	private Activity activity;
	public FenvezoAdapter(){
		
	}
	public static void load(AdapterRegistry adapterRegistry) {
		try {
			if(Class.forName("com.fenvezo.sdk.AdView") != null){
				adapterRegistry.register(networkType()+"_instl",FenvezoAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			
		}
	}
	
	private static int networkType() {
		return 72;
	}
	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,Ration ration) {
		super.initAdapter(context, adViewManager,ration);
		this.key = ration.suffixKey;
		// The context used for reporting comes from the manager's ration context for this key, not
		// from the context argument.
		activity = (Activity) AdViewManager.getAdRationContext(key);
		AdView.preLoad(context,ration.key);
		interstialAdView = new AdView(context,AdSize.Interstitial,ration.key2);
	}
	public void handle() {
		AdViewUtil.logInfo("interstial setListener");
		interstialAdView.setListener(new AdViewListener(){
			@Override
			public void onEvent(String event) {				
			}
			@Override
			public void onAdClick() {
				AdViewUtil.logInfo("interstial onAdClick");
				FenvezoAdapter.this.onAdClick(activity, key, ration);
			}
			@Override
			public void onAdFailed(String reason) {
				AdViewUtil.logInfo("interstial onAdFailed:"+reason);
				FenvezoAdapter.this.onAdFailed(activity, key, ration);
			}
			@Override
			public void onAdReady() {
				AdViewUtil.logInfo("interstial onAdReady");
				 isRecieved = true;				 		
				FenvezoAdapter.this.onAdRecieved(activity, key, ration);	
				 // Show was requested before the ad was ready
				 if(FenvezoAdapter.this.isShow){
					// Both flags are cleared before show() so a later onAdReady does not show the
					// ad a second time.
					isRecieved = false;
					FenvezoAdapter.this.isShow = false;
					show();
				}
			}
			@Override
			public void onAdShow() {
				AdViewUtil.logInfo("interstial onAdShow");
				// Displayed only once the SDK has shown the ad.
				onAdDisplyed(activity, key, ration);
			}
			@Override
			public void onDismiss() {
				AdViewUtil.logInfo("interstial onDismiss");
				try{
					// Any exception from the close report is swallowed so it does not propagate
					// back into the SDK's callback.
					FenvezoAdapter.this.onAdClosed(activity, key, ration);
				}catch(Exception e){
				}
			}	
		});
	}
	@Override
	public void clean() {
		// Only logs; the AdView and its listener are kept.
		AdViewUtil.logInfo("clear()");
	}
	@Override
	public void showInstl(Context context) {
		// The SDK show is requested first, then the base class's showInstl runs with the same
		// context.
		show();
		super.showInstl(context);
	}	
	
	public void show(){
		interstialAdView.showInterstialAd();
	}
}
