package cn.ralrinor.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import cn.ralrinor.android.activity.AdActivity2;
import cn.ralrinor.android.adinstall.ZipExtractor;
import cn.ralrinor.android.adtask.AdEventHandler;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.util.NetworkUtil;
import cn.ralrinor.android.view.activity.BaseAdActivity;
import cn.ralrinor.android.view.activity.InterstitialActivity;

/**
 * An interstitial: it loads one ad from the server and keeps its resources, then shows it once in
 * the ad activity, as a popup of its size (action "I") or, for a full-screen ad, splash-style
 * (action "G"). borderResId and closeResId are the app's drawables for the popup's border and
 * exit button, 0 for the SDK's own.
 */
public class InterstitialAd {
	/** Whether a popup is on the screen now. */
	public static boolean isShowing = false;

	private final Context context;
	private final InterstitialSize size;
	private final int borderResId;
	private final int closeResId;
	private final Handler main = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private AdInfo ad;

	public InterstitialAd(Context context, InterstitialSize size, int borderResId, int closeResId) {
		this.context = context;
		this.size = size;
		this.borderResId = borderResId;
		this.closeResId = closeResId;
	}

	public void setInterstitialAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** onReceiveFail: 1 no network, 2 no ad, 3 an ad whose resources could not be kept. */
	public void loadInterstitialAd() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			tell(null, 1);
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				AdInfo fetched = AdEventHandler.getInstance(context).fetchAd(2, size == InterstitialSize.FULL_SCREEN ? "FULL_SCREEN" : "300S250");
				if (fetched == null || !fetched.isValid(context)) {
					tell(null, 2);
					return;
				}
				new ZipExtractor(context).cacheAd(context, fetched);
				tell(fetched.isReady(context) ? fetched : null, 3);
			}
		}).start();
	}

	private void tell(final AdInfo loaded, final int failure) {
		main.post(new Runnable() {
			public void run() {
				ad = loaded;
				if (listener != null) {
					if (loaded != null) {
						listener.onReceiveSuccess();
					} else {
						listener.onReceiveFail(failure);
					}
				}
			}
		});
	}

	public boolean isInterstitialAdReady() {
		return ad != null && !isShowing;
	}

	public void showInterstitialAd() {
		if (!isInterstitialAdReady()) {
			return;
		}
		Intent intent = AdActivity2.createIntent(context);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("AD", ad);
		if (ad instanceof AdData) {
			BaseAdActivity.adListener = listener;
			intent.setAction("G");
		} else {
			InterstitialActivity.popupAdListener = listener;
			DisplayMetrics screen = context.getResources().getDisplayMetrics();
			boolean full = size == InterstitialSize.FULL_SCREEN;
			intent.setAction("I");
			intent.putExtra("width", full ? (int) (screen.widthPixels / screen.density) - 16 : 300);
			intent.putExtra("height", full ? (int) (screen.heightPixels / screen.density) - 16 : 250);
			intent.putExtra("size", size.name());
			intent.putExtra("borderType", "White");
			intent.putExtra("borderResId", borderResId);
			intent.putExtra("closeResId", closeResId);
		}
		ad = null;
		context.startActivity(intent);
	}
}
