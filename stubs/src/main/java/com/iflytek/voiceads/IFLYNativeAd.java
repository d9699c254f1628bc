package com.iflytek.voiceads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/** Stand-in for the XunFei voice ads SDK (outside code, not in the tree): native ads. */
public class IFLYNativeAd extends IFLYAd {
	private final IFLYNativeListener nativeListener;

	public IFLYNativeAd(Activity activity, String adUnit, IFLYNativeListener listener) {
		super(adUnit);
		this.nativeListener = listener;
	}

	public void loadAd(final int count) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (!valid()) {
					nativeListener.onAdFailed(new AdError(70200, "invalid app id or ad unit"));
					return;
				}
				List<NativeADDataRef> list = new ArrayList<NativeADDataRef>();
				for (int i = 1; i <= count; i++) {
					list.add(new NativeADDataRef("XunFei native " + i));
				}
				nativeListener.onADLoaded(list);
			}
		});
	}
}
