package com.qq.e.ads.nativ;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/** Stand-in for the GDT ads SDK (outside code, not in the tree): native ads. */
public class NativeAD {
	public interface NativeAdListener {
		void onADLoaded(List list);

		void onNoAD(int errorCode);

		void onADStatusChanged(NativeADDataRef dataRef);

		void onADError(NativeADDataRef dataRef, int errorCode);
	}

	private final String appId;
	private final String posId;
	private final NativeAdListener listener;

	public NativeAD(Activity activity, String appId, String posId, NativeAdListener listener) {
		this.appId = appId;
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD(final int count) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (!StandIn.valid(appId) || !StandIn.valid(posId)) {
					listener.onNoAD(5004);
					return;
				}
				List<NativeADDataRef> list = new ArrayList<NativeADDataRef>();
				for (int i = 1; i <= count; i++) {
					list.add(new NativeADDataRef("GDT native " + i));
				}
				listener.onADLoaded(list);
			}
		});
	}
}
