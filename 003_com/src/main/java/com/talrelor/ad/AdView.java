package com.talrelor.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.talrelor.ad.dialog.BaseAdView;
import com.talrelor.ad.dialog.CountdownAd;
import com.talrelor.ad.dialog.CountdownAdDialog;
import com.talrelor.ad.dialog.ExitDialogAd;
import com.talrelor.ad.dialog.ShakeAdDialog;
import com.talrelor.ad.dialog.WebAdView;
import com.talrelor.ad.listener.AdEventListener;
import com.talrelor.ad.listener.AdListener;
import com.talrelor.ad.listener.O2OAdListener;
import com.talrelor.ad.model.AdBundle;
import com.talrelor.ad.model.AdData;
import com.talrelor.ad.util.PrefsStore;

/**
 * A popup ad: request() asks for an ad and shows it in the format it asks for ("countdown",
 * "countdown_dialog", "shake", "exit", else a page in a dialog), sending its impression; the app
 * hears it through its O2OAdListener.
 */
public class AdView implements AdListener, AdEventListener {
	/** The show type of a popup in the ad request. */
	static final int SHOW_TYPE_POPUP = 1;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private O2OAdListener listener;

	private AdView(Activity activity) {
		this.activity = activity;
	}

	public static AdView createPopup(Activity activity, String appKey) {
		PrefsStore.setApiKey(activity, appKey);
		return new AdView(activity);
	}

	public void setAdListener(O2OAdListener listener) {
		this.listener = listener;
	}

	public void request() {
		new AdRequestStarter(SHOW_TYPE_POPUP, 0, 0, this, activity);
	}

	@Override
	public final void onAdReceived(final AdBundle bundle) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				show(bundle.getFirstAd());
			}
		});
	}

	@Override
	public final void onAdFailed() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailed();
				}
			}
		});
	}

	private void show(AdData ad) {
		String type = ad.getAdType();
		BaseAdView view;
		if ("countdown".equals(type)) {
			CountdownAd countdown = new CountdownAd(activity, this);
			countdown.startCountdown(ad.getDuration());
			view = countdown;
		} else if ("countdown_dialog".equals(type)) {
			CountdownAdDialog countdown = new CountdownAdDialog(activity, this);
			countdown.showForSeconds(ad.getDuration());
			view = countdown;
		} else if ("shake".equals(type)) {
			ShakeAdDialog shake = new ShakeAdDialog(activity, this);
			shake.show();
			view = shake;
		} else if ("exit".equals(type)) {
			ExitDialogAd exit = new ExitDialogAd(activity, this);
			exit.show();
			view = exit;
		} else {
			WebAdView web = new WebAdView(activity, this);
			final Dialog dialog = new Dialog(activity);
			dialog.setContentView(web);
			dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(android.content.DialogInterface d) {
					AdView.this.onDismiss();
				}
			});
			dialog.show();
			view = web;
		}
		view.setAdConfig(ad);
		view.loadUrl(ad.getClickUrl());
		new CallbackSender(activity, ad.getImpressionUrls(), null);
		if (listener != null) {
			listener.onAdSuccess();
		}
	}

	@Override
	public final void onAdShown() {
	}

	@Override
	public final void onAdPaused() {
	}

	@Override
	public final void onAdResumed() {
	}

	@Override
	public final void onLoaded() {
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onClick() {
		if (listener != null) {
			listener.onClick();
		}
	}

	@Override
	public final void onClose() {
		onDismiss();
	}

	@Override
	public final void onDismiss() {
		if (listener != null) {
			listener.onClose();
		}
	}
}
