package com.guohead.mix;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

/**
 * Stand-in for the Mix ads SDK (outside code, not in the tree): interstitials preloaded by ad space;
 * an empty app id loads none.
 */
public class MIXView {
	private final String appId;
	private final Set<String> ready = new HashSet<String>();
	private MIXViewListener listener;

	private MIXView(String appId) {
		this.appId = appId;
	}

	public static MIXView initWithID(String appId, Context context) {
		return new MIXView(appId);
	}

	public void setListener(MIXViewListener listener) {
		this.listener = listener;
	}

	public void preloadAd(final String adspaceID) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (StandIn.valid(appId)) {
					ready.add(adspaceID);
					listener.mixViewPreloadSucceed(adspaceID);
				} else {
					listener.mixViewDidFailtoLoadAd(adspaceID);
				}
			}
		});
	}

	public boolean adIsReady(String adspaceID) {
		return ready.contains(adspaceID);
	}

	public void showAd(Activity activity, final String adspaceID) {
		if (!ready.remove(adspaceID)) {
			listener.mixViewNoAdWillPresent(adspaceID);
			return;
		}
		StandIn.dialog(activity, "Mix", new Runnable() {
			@Override
			public void run() {
				listener.mixViewDidClickedAd(adspaceID);
			}
		}, new Runnable() {
			@Override
			public void run() {
				listener.mixViewDidClosed(adspaceID);
			}
		});
		listener.mixViewDidShowAd(adspaceID);
	}
}
