/*
 * Runs one ad network's banner inside an AdViewStream layout and reports each result back to the
 * layout's rotation. handle reads the layout and activity from weak references, starts the SDK
 * with the ration's three keys, then fetches, times and shows a banner. The SDK's score callbacks
 * decide the outcome: code 4 on success displays the stored banner and schedules the next
 * rotation, and code 4 on failure reports onFailed. load registers the adapter under network type
 * 64.
 */
package com.galribex.adapters;

import android.app.Activity;

import com.ralvatro.offer.banner.BannerSDK;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.galribex.AdViewStream;
import com.galribex.AdapterRegistry;
import com.galribex.util.AdLog;
import com.galribex.util.model.AdRation;

public class YijifenAdapter extends AdViewAdapter implements UpdateScordNotifier {
	private BannerView bannerView;
	private Activity activity;

	public void initAdapter(AdViewStream adViewLayout, AdRation ration) {
	}

	public void handle() {
		AdLog.logInfo("Into YiJiFen");

		AdViewStream adViewLayout = adViewLayoutReference.get();
		if (adViewLayout == null) {
			return;
		}

		activity = (Activity) adViewLayout.activityReference.get();
		if (activity == null) {
			return;
		}


		// This adapter is handed to the SDK as its UpdateScordNotifier, which is how
		// updateScoreSuccess and updateScoreFailed are tied to this instance.
		YjfSDK.getInstance(activity, YijifenAdapter.this).initInstance(
				ration.key,
				ration.key2,
				ration.key3, "adview");
		
		// The banner is kept in a field because updateScoreSuccess later posts this same view for
		// display.
		bannerView = BannerSDK.getInstance(activity).getBanner();
		// The SDK interval is the layout's cycleTime times ten, so a cycleTime of 3 passes 30.
		BannerSDK.getInstance(activity, YijifenAdapter.this).setInterval(
				adViewLayout.extra.cycleTime * 10);
		BannerSDK.getInstance(activity, YijifenAdapter.this).showBanner(
				bannerView);
	}

	public void clear() {
		super.clean();
	}

	private static int networkType() {
		return 64;
	}

	public static void load(AdapterRegistry adapterRegistry) {
		try {
			// Class.forName throws ClassNotFoundException when the SDK is absent, and the catch
			// swallows it, so registration only happens when the SDK classes load.
			if (Class.forName("com.ralvatro.offer.sdk.YjfSDK") != null) {
				adapterRegistry
						.registerAdapter(networkType(), YijifenAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void updateScoreSuccess(int arg0, int arg1, int arg2, String arg3) {

		// Only callbacks whose first argument is 4 are acted on; any other code is ignored.
		if (arg0 == 4) {
			AdLog.logInfo("onAdviewGotAdSucceed()");
			AdViewStream adViewLayout = adViewLayoutReference.get();
			if (adViewLayout == null)
				return;
			super.onSuccessed(adViewLayout, ration);

			adViewLayout.adViewManager.resetRollover();
			// The banner is attached through the layout's handler, and afterwards notifyDisplay
			// and rotateThreadedDelayed queue the next rotation.
			adViewLayout.handler.post(new AdViewStream.DisplayRunnable(adViewLayout,
					bannerView));
			adViewLayout.notifyDisplay();

			adViewLayout.rotateThreadedDelayed();

		}
	}

	@Override
	public void updateScoreFailed(int arg0, int arg1, String arg2) {
		if (arg0 == 4) {
			AdLog.logInfo("onFailedToReceiveAd");
			AdViewStream adViewLayout = adViewLayoutReference.get();
			if (adViewLayout == null)
				return;
			// The failure path only reports onFailed and schedules no rotation of its own.
			super.onFailed(adViewLayout, ration);


		}
	}

}
