/*
 * Shows a YouMi banner inside the view that the ad manager keeps for this ration's key. load
 * registers the class only when the YouMi banner SDK can be loaded. initAdapter stores the
 * ration's suffix key and a context. handle then initializes the SDK with the ration's key pair,
 * requests a banner view and adds it to the manager's view. The banner's listener reports results
 * through the base adapter callbacks, and clean shuts the banner manager down.
 */
package com.galribex.adapters;

import android.content.Context;
import android.view.View;

import com.galribex.AdapterRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import net.youmi.android.AdManager;
import net.youmi.android.nm.bn.BannerManager;
import net.youmi.android.nm.bn.BannerViewListener;

public class YouMiAdapter extends AdViewAdapter {
	private Context activity;
	private String key;
	private View banner = null;
	private boolean isFirstClick = false;

	private static int networkType() {
		return 22;
	}

	/**
	 * Class.forName throws when the SDK is absent, and the empty catch then leaves the registry
	 * unchanged; the registry key is networkType plus "_banner", giving "22_banner".
	 */
	public static void load(AdapterRegistry extraViewFactories) {
		try {
			if (Class.forName("net.youmi.android.nm.bn.BannerManager") != null)
				extraViewFactories.register(networkType() + "_banner",
						YouMiAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		this.activity = context;
	}

	@Override
	public void handle() {
		AdViewUtil.logInfo("Into YouMi");
		// The manager is read through a reference that may already be cleared, and in that case no
		// banner is requested.
		AdViewManager manager = adViewManagerReference.get();
		if (manager == null)
			return;
		// The context is replaced by the one from the manager's view for this key, so the banner
		// is built against that view's context rather than the one passed to initAdapter.
		this.activity = manager.getView(manager, key).getContext();
		if (this.activity == null)
			return;
		AdManager.getInstance(activity).init(ration.key, ration.key2, true);
		// 调用getBannerView

		banner = BannerManager.getInstance(activity).getBannerView(
				this.activity, new BannerViewListener() {

					public void onRequestSuccess() {
						AdViewUtil.logInfo("请求广告条成功");
						try {
							// While isFirstClick stays false, each successful request reports
							// ready, received and displayed in that order; an exception from any
							// of them is printed and not passed back into the SDK callback.
							if (!isFirstClick) {

								AdViewUtil.logInfo("onAdReceiv");

								onAdReady(activity, key, ration);
								onAdRecieved(activity, key, ration);
								onAdDisplyed(activity, key, ration);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					public void onSwitchBanner() {
						AdViewUtil.logInfo("广告条切换");
					}

					public void onRequestFailed() {
						AdViewUtil.logInfo("请求广告条失败");
						onAdFailed(activity, key, ration);
					}
				});
		// The view is looked up again by key, so the banner lands in the same view whose context
		// was used above.
		manager.addSubView(manager.getView(manager, key), banner, key);

	}

	@Override
	public void clean() {
		super.clean();
		// Uses whichever context handle or initAdapter last stored.
		BannerManager.getInstance(activity).onDestroy();
	}
}
