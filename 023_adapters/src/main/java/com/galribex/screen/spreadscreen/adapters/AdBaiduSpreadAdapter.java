/*
 * Shows a Baidu splash ad on the spread screen and reports its lifecycle back to the shared
 * adapter base. load registers the class only when the Baidu SDK is present. initAdapter must run
 * before handle, because handle reads the activity and key that initAdapter stores. The SDK
 * listener forwards each event to the base callbacks.
 */
package com.galribex.screen.spreadscreen.adapters;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.AdService;
import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.manager.AdViewSpreadManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class AdBaiduSpreadAdapter extends AdViewAdapter  {
	private Activity activity;
	private String key;
	
	/**
	 * Forms the registry key prefix, so load registers this class under "23_spread".
	 */
	private static int networkType() {
		return 23;
	}
	public static void load(AdapterRegistry registry) {
		try {
			// Class.forName throws instead of returning null when the SDK is absent, so the empty
			// catch below is what skips registration.
			if (Class.forName("com.baidu.mobads.SplashAdListener") != null) {
				registry.register("" + networkType() + "_spread", AdBaiduSpreadAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		key = ration.suffixKey;
		// The cast throws ClassCastException if the context is not an Activity.
		this.activity = (Activity) context;
	}
	public void handle() {
		super.handle();
		// Without an activity the SDK cannot be started, so the failure is reported at once.
		if (null == activity) {
			super.onAdFailed(activity, key, ration);
			return;
		}
		// 设置渠道ID
		AdService.setChannelId("YOUR_CHANNEL_ID");
		AdView.setAppSid(activity, ration.key);

		SplashAdListener listener = new SplashAdListener() {
			@Override
			public void onAdDismissed() {
				try {
					AdViewUtil.logInfo("onAdDismissed");
					AdBaiduSpreadAdapter.this.onAdClosed(activity, key, ration);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAdFailed(String arg0) {
				try {
					AdViewUtil.logInfo("onAdFailed: " + arg0);
					AdBaiduSpreadAdapter.this
							.onAdFailed(activity, key, ration);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAdPresent() {
				try {
					AdViewUtil.logInfo("onAdPresent");
					// A presented splash counts as both received and displayed, in that order.
					AdBaiduSpreadAdapter.this
							.onAdRecieved(activity, key, ration);
					AdBaiduSpreadAdapter.this.onAdDisplyed(activity, key,
							ration);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onAdClick() {
				try {
					AdViewUtil.logInfo("onAdClicked");
					AdBaiduSpreadAdapter.this.onAdClick(activity, key, ration);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// The ad goes into the first view group of the manager, which must be an
		// AdViewSpreadManager for the cast to succeed. ration.key2 is passed here, while
		// ration.key set the app sid above.
		new SplashAd(activity,
				((AdViewSpreadManager) adViewManagerReference.get()).viewGroup[0],
				listener, ration.key2, true);

	}
}
