/*
 * Public interstitial ad whose work is done by InterstitialAdAssembler; one constructor also sets
 * app key, app id and slot id. setAdListener registers the listener as the ad listener and, when
 * it also implements AdClickListener, as the click listener too.
 */
package cn.taldelix.sdk;

import android.content.Context;

import cn.taldelix.sdk.internal.AdClickListener;
import cn.taldelix.sdk.internal.InterstitialAdAssembler;
import cn.taldelix.sdk.internal.admodel.AdViewFactory;

public class InterstitialAd extends InterstitialAdAssembler {
	public InterstitialAd(Context context) {
		super(context);
	}

	public InterstitialAd(Context context, String appkey, String appid, String slotid) {
		super(context);
		this.setAppKey(appkey);
		this.setAppId(appid);
		this.setSlotId(slotid);
	}

	public void setAdListener(AdListener listener) {
		super.setAdListener(listener);
		// A listener that is not an AdClickListener leaves any click listener set earlier in
		// place; only null clears both.
		if(listener != null && listener instanceof AdClickListener) {
			super.setClickListener((AdClickListener)listener);
		} else if(listener == null) {
			super.setClickListener((AdClickListener)null);
		}

	}

	public static abstract class AdListener extends AdViewFactory {
		public AdListener() {
		}

		public void onAdClosed() {
		}

		public void onWillPresentFullScreen() {
		}

		@Override
		public void onAdFailedToLoad(int errorCode, String message) {
		}

		@Override
		public void onWillLeaveApplication() {
		}

		@Override
		public void onAdLoaded() {
		}
	}
}
