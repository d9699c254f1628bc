/*
 * Public banner view that adds only constructors to BaseAdView, one of which sets app key, app id
 * and slot id in that order. Its AdListener base gives every callback an empty body, so a listener
 * overrides only the events it needs.
 */
package cn.taldelix.sdk;

import android.content.Context;
import android.util.AttributeSet;

import cn.taldelix.sdk.internal.admodel.AdViewFactory;

public class AdView extends BaseAdView {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, String appkey, String appid, String slotid) {
		super(context);
		this.setAppKey(appkey);
		this.setAppId(appid);
		this.setSlotId(slotid);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public static abstract class AdListener extends AdViewFactory {
		public AdListener() {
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
