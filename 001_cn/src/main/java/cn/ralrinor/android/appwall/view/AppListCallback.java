package cn.ralrinor.android.appwall.view;

import java.util.List;

/** Hands the related apps that AppListLoader loaded to the interstitial's app card. */
public class AppListCallback {
	private final InterstitialAppAdContainer container;

	AppListCallback(InterstitialAppAdContainer container) {
		this.container = container;
	}

	public void loadApps(List apps) {
		container.loadApps(apps);
	}
}
