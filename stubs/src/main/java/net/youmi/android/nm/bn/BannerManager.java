package net.youmi.android.nm.bn;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.youmi.android.AdManager;

import standin.StandIn;

/** Stand-in for the YouMi ads SDK (outside code, not in the tree): the banner. */
public class BannerManager {
	private static final BannerManager instance = new BannerManager();

	public static BannerManager getInstance(Context context) {
		return instance;
	}

	public View getBannerView(final Context context, final BannerViewListener listener) {
		final FrameLayout banner = new FrameLayout(context);
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (!AdManager.getInstance(context).isInitialized()) {
					listener.onRequestFailed();
					return;
				}
				banner.addView(StandIn.placeholder(context, "YouMi", null));
				listener.onRequestSuccess();
			}
		});
		return banner;
	}

	public void onDestroy() {
	}
}
