package com.galribex.screen.interstitial.adapters;

import android.content.Context;

import cn.waps.AppConnect;
import cn.waps.AppListener;

import com.galribex.a.b.d;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.screen.a_2;
import com.galribex.screen.interstitial.AdInstlManager;
import com.galribex.screen.interstitial.AdInstlReportManager;

public class WapsAdapter extends AdViewAdapter {
	private a_2 adReportManager;
	private boolean isRecieved = false;
	private boolean isRunned = false;
	private Context context;

	public WapsAdapter() {
	}

	// Network type id under which this adapter is registered
	private static int networkType() {
		return 8;
	}

	// Registers the adapter only when the Waps SDK is on the classpath
	public static void load(com.galribex.a_2 registry) {
		try {
			if (Class.forName("cn.waps.UpdatePointsNotifier") != null) {
				registry.b(networkType(), WapsAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			return;
		}
	}

	public void initAdapter(final AdInstlManager adInstlMgr, final d ration) {
		// Marked received before the SDK answers; onPopNoData clears it, so showInstl only shows
		// while no "no data" callback has come.
		isRecieved = true;
		this.context = adInstlMgr.activityReference;
		// The keyed call comes first; the later calls fetch the instance by context alone.
		AppConnect.getInstance(ration.key, "waps", context);
		AppConnect.getInstance(context).initPopAd(context);
		AppConnect.getInstance(context).setPopAdNoDataListener(
				new AppListener() {
					@Override
					public void onPopNoData() {
						super.onPopNoData();
						isRecieved = false;
						// No pop ad available, so rotation moves to the next network.
						adInstlMgr.rotateThreadedPri();
					}
					
					@Override
					public void onGetConfig(String arg0) {
						adInstlMgr.AdReceiveAd(ration.type, null);
						super.onGetConfig(arg0);
					}
				});
	}

	public void handle() {
		if (isShow) {
			// Both flags are cleared before showing, so a repeated call does not show twice.
			isRecieved = false;
			isShow = false;
			show();
		}
	}

	public void clear() {
		AppConnect.getInstance(context).close();
	}

	@Override
	public void showInstl(Context context) {
		if (isRecieved) {
			isRecieved = false;
			show();
		}
		super.showInstl(context);
	}

	public void show() {
		AppConnect.getInstance(context).showPopAd(context);
		// Created once and reused for every later impression report.
		if (adReportManager == null) {
			adReportManager = new AdInstlReportManager((AdInstlManager) adInstlMgr.get());
		}
		adReportManager.reportImpression(ration);
	}
}
