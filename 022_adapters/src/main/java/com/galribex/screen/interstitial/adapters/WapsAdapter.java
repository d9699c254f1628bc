/*
 * Wraps the Waps pop-up ad SDK as an interstitial adapter. initAdapter sets up the SDK and a
 * listener whose callbacks report failure or receipt through the base class, with isRecieved
 * marking a ready ad. showInstl shows a ready ad at once, while handle shows one on receipt if the
 * inherited isShow flag is set; each show clears the ready flag, so one receipt gives one display.
 */
package com.galribex.screen.interstitial.adapters;

import android.content.Context;

import cn.waps.AppConnect;
import cn.waps.AppListener;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.obj.Ration;

public class WapsAdapter extends AdViewAdapter {
	private String key;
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
	public static void load(AdapterRegistry registry) {
		try {
			if (Class.forName("cn.waps.UpdatePointsNotifier") != null) {
				// The registry key is built as "8_instl".
				registry.register(networkType() + "_instl", WapsAdapter.class);
			}
		} catch (ClassNotFoundException e) {
			return;
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager, final Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		key = ration.suffixKey;
		// show and clean use this looked-up context, while the two SDK setup calls below use the
		// parameter.
		this.context = AdViewManager.getAdRationContext(key);
		AppConnect.getInstance(ration.key, "waps", context);
		AppConnect.getInstance(context).initPopAd(context);
		AppConnect.getInstance(context).setPopAdNoDataListener(
				new AppListener() {
					@Override
					public void onPopNoData() {
						super.onPopNoData();
						isRecieved = false;
						onAdFailed(WapsAdapter.this.context, key, ration);
					}
					
					@Override
					public void onGetConfig(String arg0) {
						// Received once the SDK answers; a show asked for before shows now.
						isRecieved = true;
						onAdRecieved(WapsAdapter.this.context, key, ration);
						super.onGetConfig(arg0);
						handle();
					}
				});
	}

	public void handle() {
		// Both flags are cleared before showing, so one receipt is not displayed twice.
		if (isShow) {
			isRecieved = false;
			isShow = false;
			show();
		}
	}

	public void clean() {
		AppConnect.getInstance(context).close();
	}

	@Override
	public void showInstl(Context context) {
		// Without a receipt nothing shows here, but the base call still runs.
		if (isRecieved) {
			isRecieved = false;
			show();
		}
		super.showInstl(context);
	}

	public void show() {
		AppConnect.getInstance(context).showPopAd(context);
		onAdDisplyed(context, key, ration);
	}
}
