/*
 * Registers a banner-ad adapter under network type 72, but only when the JD SDK classes can be
 * loaded. When the mediation host calls handle, it builds a 320x48 banner in the host's activity,
 * starts loading it and attaches its view to the host stream. The SDK listener then reports back
 * to the host: a failed request calls onFailed, a successful one calls onSuccessed and then
 * notifies ready and succeeded, a show calls notifyDisplay and a click calls reportClick. Every
 * callback looks the host up again and does nothing if it is gone.
 */
package com.galribex.adapters;

import android.app.Activity;

import com.jd.jdadsdk.AdListener;
import com.jd.jdadsdk.JDBannerAdView;
import com.galribex.AdRegistry;
import com.galribex.AdViewStream;
import com.galribex.util.AdLog;
import com.galribex.util.model.AdRation;

public class JdAdapter extends AdViewAdapter {

	private JDBannerAdView banner;

	private static int networkType() {
		return 72;
	}
	
	public static void load(AdRegistry registry) {
		// When the SDK is absent, Class.forName throws ClassNotFoundException, and the empty catch
		// means the adapter is simply not registered.
		try {
			// 判断存在JD包
			if (Class.forName("com.jd.jdadsdk.AdListener") != null) {
				registry.register(networkType(), JdAdapter.class);
			}
		} catch (final ClassNotFoundException e) {

		}
	}

	@Override
	public void initAdapter(AdViewStream superView, AdRation ration) {

	}

	@Override
	public void handle() {
		AdLog.log("Into Jd");
		// If the host stream or its activity has already been released, handle returns without
		// creating a banner.
		AdViewStream superView = adViewLayoutReference.get();
		if (superView == null) {
			return;
		}
		Activity activity = (Activity) superView.activityReference.get();
		if (activity == null) {
			return;
		}
		// The ration key is passed as the SDK's ad position id.
		banner = new JDBannerAdView(activity, ration.key, "320x48");
		banner.setClosable(false);
		banner.setAdListener(new AdListener() {
			@Override
			public void onLoadingFinish() {
			}

			@Override
			public void reqFailed(int ecode, String errMsg) {
				AdLog.log("reqFailed jd " + ecode);
				// The host is looked up again here because it may have been released between
				// loadAds and this callback.
				AdViewStream superView = adViewLayoutReference.get();
				if (superView == null) {
					return;
				}

				onFailed(superView, ration);
			}

			@Override
			public void reqSuccess() {
				AdLog.log("reqSuccess");
				AdViewStream superView = adViewLayoutReference.get();
				if (superView == null) {
					return;
				}

				// The order is onSuccessed first, then ready, then succeeded.
				onSuccessed(superView, ration);
				superView.notifyAdReady();
				superView.notifyAdSucceed();
			}

			@Override
			public void showSuccess() {
				try {
					AdLog.log("onAdShow");
					AdViewStream superView = adViewLayoutReference.get();
					if (superView == null) {
						return;
					}
					superView.notifyDisplay();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onClickAd() {
				AdViewStream superView = adViewLayoutReference.get();
				if (superView == null) {
					return;
				}
				superView.reportClick();			
		}

	});

	// Loading starts before the banner's view is added to the host, so callbacks can arrive around
	// the time it is attached.
	banner.loadAds();
	superView.AddSubView(banner.getView());
	
	}

	@Override
	public void clean() {
		super.clean();
		if (banner != null) {
			banner = null;
		}
	}

}
