/*
 * Wraps the Facebook Audience Network banner as an AdViewAdapter. load registers it only when the
 * SDK class is present, and initAdapter stores the suffix key and context. handle then builds a
 * 50-high banner, routes the SDK callbacks to the base class's ready, received, displayed and
 * click reports, starts loading and attaches the view under the key. clean destroys the banner.
 */
package com.galribex.adapters;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.galribex.AdapterRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

/**
 * 厂商banner接口
 * 
 * @className com.galribex.adapters.FacebookAdapter 
 */
public class FacebookAdapter extends AdViewAdapter {

	private String key;
	private AdView adView = null;
	/**
	 * Set after the first click, so later onAdLoaded refreshes no longer report ready, received
	 * and displayed again.
	 */
	private boolean isFirstClick = false;
	private Context activity;

	private static int networkType() {
		return 83;
	}

	/**
	 * 厂商触发代码（核心部分）
	 */
	@Override
	public void handle() {
		AdViewUtil.logInfo("Into Facebook");
		AdViewManager manager;
		// The manager is held by reference and may already be gone; then nothing is built.
		if((manager = adViewManagerReference.get()) == null) return;
		// Replaces the context stored by initAdapter with that of the container view looked up by
		// key.
		activity = manager.getView(manager, key).getContext();
		if(activity == null) return;
		AdSettings.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		adView = new AdView(activity, ration.key, AdSize.BANNER_HEIGHT_50);
		adView.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) { 
				AdViewUtil.logInfo("Ad Error:"+adError.getErrorMessage());
				try {
					// Failures inside the report are caught, so an exception never escapes into
					// the SDK callback.
					onAdFailed(activity, key, ration);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ad successfully loaded
				AdViewUtil.logInfo("Ad loaded!");
				try {
					if(!isFirstClick){
						AdViewUtil.logInfo("onAdReceiv");
						onAdReady(activity, key, ration);
						onAdRecieved(activity, key, ration);
						onAdDisplyed(activity, key, ration);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				AdViewUtil.logInfo("Ad clicked!");
				try {
					onAdClick(activity, key, ration);
					isFirstClick = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		adView.loadAd();
		// The view is added right after loadAd, before any load result arrives.
		manager.addSubView(manager.getView(manager, key), adView, key);
	}

	/**
	 * 清理代码，用于清理对象引用 
	 */
	@Override
	public void clean() {
		super.clean();
		// The banner is destroyed only if handle created it.
		if(adView != null) adView.destroy();
	}

	/**
	 * 注册该适配器。采用反射的方式，通过判断该类加载是否抛出ClassNotFoundException异常来确定该广告服务商是否加有jar包。 
	 */
	public static void load(AdapterRegistry na) {
		try {
			Class.forName("com.facebook.ads.AdView");
			// Registered under the network number plus "_banner", so 83 gives "83_banner".
			na.register(networkType()+"_banner",FacebookAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adVM, Ration r) {
		super.initAdapter(context, adVM, r);
		key = r.suffixKey;
		activity = context;
	}
}
