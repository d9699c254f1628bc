package cn.waps;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

/**
 * Stand-in for the Waps SDK (outside code, not in the tree): the pop ad of the app whose id the
 * first getInstance gave; an empty id has no data.
 */
public class AppConnect {
	private static AppConnect instance;
	private final String appId;
	private AppListener listener;

	private AppConnect(String appId) {
		this.appId = appId;
	}

	public static AppConnect getInstance(String appId, String channel, Context context) {
		instance = new AppConnect(appId);
		return instance;
	}

	public static AppConnect getInstance(Context context) {
		return instance;
	}

	public void initPopAd(Context context) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (StandIn.valid(appId)) {
					listener.onGetConfig("pop_ad=1");
				} else {
					listener.onPopNoData();
				}
			}
		});
	}

	public void setPopAdNoDataListener(AppListener listener) {
		this.listener = listener;
	}

	public void showPopAd(Context context) {
		StandIn.dialog((Activity) context, "Waps", null, null);
	}

	public void close() {
	}
}
