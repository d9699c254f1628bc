/*
 * Plugs the SDK's banner AdView into the mediation framework. When the SDK class is present, load
 * registers the adapter under "71_banner". initAdapter stores the ration's suffix key and the
 * context. handle then builds the banner and adds it to the manager's view for that key. SDK
 * callbacks are forwarded to the base adapter's reporting methods with the stored context, key and
 * ration, so initAdapter must run before handle.
 */
package com.galribex.adapters;

import android.app.Activity;
import android.content.Context;

import com.fenvezo.sdk.AdSize;
import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.AdViewListener;
import com.galribex.AdapterRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class FenvezoAdapter extends AdViewAdapter implements AdViewListener{

	private AdView bannerAdView;
	private String key;
	private Context activity;
	public FenvezoAdapter(){
		
	}
	public static void load(AdapterRegistry adapterRegistry) {
		try {
			// Class.forName throws instead of returning null when the class is absent, so a
			// missing SDK lands in the catch and nothing is registered.
			if(Class.forName("com.fenvezo.sdk.AdView") != null){
				adapterRegistry.register(networkType()+"_banner",FenvezoAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			
		}
	}
	
	private static int networkType() {
		return 71;
	}
	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		this.activity = context;
	}
	public void handle() {
		AdViewUtil.logInfo("Into ZhuoYou");
		AdViewManager adViewManager= adViewManagerReference.get();
		
		if(adViewManager == null) return;
		// The manager view for this key must belong to an Activity, because its context is cast to
		// one.
		Activity activity = (Activity)adViewManager.getView(adViewManager, key).getContext();
		if(activity == null) return;
		// ration.key is used for preloading, while ration.key2 identifies the banner passed to the
		// new AdView.
		AdView.preLoad(activity,ration.key);
		bannerAdView = new AdView(activity,AdSize.Banner,ration.key2);
		bannerAdView.setListener(this);
		adViewManager.addSubView(adViewManager.getView(adViewManager, key), bannerAdView , key);
		
	}
	@Override
	public void clean() {
		// Only the reference is dropped; the view already added through addSubView is not removed
		// here.
		super.clean();
		if(null != bannerAdView){
			bannerAdView = null;
		}
	}
	@Override
	public void onEvent(String event) {		
	}
	@Override
	public void onAdClick() {
		AdViewUtil.logInfo("onAdClick");
		super.onAdClick(activity, key, ration);
	}
	@Override
	public void onAdFailed(String reason) {
		AdViewUtil.logInfo("onAdFailed");
		super.onAdFailed(activity, key, ration);
	}
	@Override
	public void onAdReady() {
		AdViewUtil.logInfo("onAdReady");
		super.onAdReady(activity, key, ration);
	}
	@Override
	public void onAdShow() {
		AdViewUtil.logInfo("onAdShow()");
		// No separate receipt callback is wired up, so a show is reported as received and then
		// displayed, in that order.
		super.onAdRecieved(activity, key, ration);
		super.onAdDisplyed(activity, key, ration);
	}
	@Override
	public void onDismiss() {
		
	}

}
