/*
 * Splash (spread) adapter registered under "19_spread" when the SDK's splash listener interface
 * can be found. Unlike the banner and interstitial adapters, initAdapter only stores the key and
 * the Activity. The load starts in handle, which puts the splash into the first view group of the
 * spread manager. Splash callbacks map onto base reporting methods, and clean destroys the loader.
 */
package com.galribex.screen.spreadscreen.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.manager.AdViewSpreadManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.oupeng.ad.sdk.OupengAds;
import com.oupeng.ad.sdk.interfaces.IAdSplashListener;
import com.oupeng.ad.sdk.interfaces.IOupengAdSplashLoader;

public class OupengSpreadAdapter extends AdViewAdapter implements
		IAdSplashListener {

	private String key;
	private Activity activity;
	private IOupengAdSplashLoader adSplashLoader;

	public OupengSpreadAdapter() {
	}

	private static int networkType() {
		return 19;
	}

	public static void load(AdapterRegistry registry) {
		try {
			if (Class
					.forName("com.oupeng.ad.sdk.interfaces.IAdSplashListener") != null) {
				registry.register(networkType() + "_spread",
						OupengSpreadAdapter.class);
			}
		} catch (ClassNotFoundException e) {

		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adView, Ration ration) {
		super.initAdapter(context, adView, ration);
		key = ration.suffixKey;
		// The cast throws ClassCastException if the context passed in is not an Activity.
		activity = (Activity) context;
	}

	@Override
	public void handle() {
		super.handle();

		// A missing Activity is reported as a failure instead of starting a load.
		if (null == activity) {
			super.onAdFailed(activity, key, ration);
			return;
		}

		OupengAds.getInstance().initOupengAds(activity, "adview");
		adSplashLoader = OupengAds.getInstance().getAdSplashLoader();
		// The manager is cast to AdViewSpreadManager, and the splash renders into its
		// viewGroup[0]. The second argument is passed as null.
		adSplashLoader
				.loadSplash(
						((AdViewSpreadManager) adViewManagerReference.get()).viewGroup[0],
						null, ration.key, this);
	}

	@Override
	public void onSplashFailed(String errorCode) {
		AdViewUtil.logInfo("onSplashFailed, error code: " + errorCode);
		onAdFailed(activity, key, ration);
	}

	@Override
	public void onSplashClicked() {
		AdViewUtil.logInfo("onSplashClicked");
		onAdClick(activity, key, ration);
	}

	@Override
	public void onSplashShown() {
		AdViewUtil.logInfo("onSplashShown");
		// Receipt and display are both reported here, because the shown callback is the first
		// success event this adapter handles.
		onAdRecieved(activity, key, ration);
		onAdDisplyed(activity, key, ration);
	}

	@Override
	public void onSplashDismissed() {
		AdViewUtil.logInfo("onSplashDismissed");
		onAdClosed(activity, key, ration);
	}

	@Override
	public void clean() {
		super.clean();

		if (adSplashLoader != null) {
			adSplashLoader.destroy();
			// Nulling the field lets a repeated clean skip a second destroy.
			adSplashLoader = null;
		}
	}

}
