package com.iflytek.voiceads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

/** Stand-in for the XunFei voice ads SDK (outside code, not in the tree): the banner view. */
public class IFLYBannerAd extends FrameLayout {
	private final IFLYAd ad;

	private IFLYBannerAd(Context context, String adUnit) {
		super(context);
		ad = new IFLYAd(adUnit);
	}

	public static IFLYBannerAd createBannerAd(Context context, String adUnit) {
		return new IFLYBannerAd(context, adUnit);
	}

	public void setParameter(String name, String value) {
		ad.setParameter(name, value);
	}

	public void setAdSize(IFLYAdSize size) {
	}

	public void loadAd(IFLYAdListener listener) {
		ad.loadAd(listener);
	}

	public void showAd() {
		removeAllViews();
		addView(StandIn.placeholder(getContext(), "XunFei", ad.click()));
		ad.listener.onAdExposure();
	}

	public void destroy() {
		removeAllViews();
	}
}
