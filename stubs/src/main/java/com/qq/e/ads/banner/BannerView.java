package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.StandIn;

/** Stand-in for the GDT ads SDK (outside code, not in the tree): the banner view. */
public class BannerView extends FrameLayout {
	private final String appId;
	private final String posId;
	private AbstractBannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
		this.appId = appId;
		this.posId = posId;
	}

	public void setRefresh(int seconds) {
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (!StandIn.valid(appId) || !StandIn.valid(posId)) {
					listener.onNoAD(5004);
					return;
				}
				removeAllViews();
				addView(StandIn.placeholder(getContext(), "GDT", new Runnable() {
					@Override
					public void run() {
						listener.onADClicked();
					}
				}));
				listener.onADReceiv();
			}
		});
	}

	public void destroy() {
		removeAllViews();
	}
}
