package net.youmi.android.nm.vdo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import net.youmi.android.AdManager;

import standin.StandIn;

/**
 * Stand-in for the YouMi ads SDK (outside code, not in the tree): the rewarded video. A requested
 * video "plays" as a placeholder for 5 s; closing it before the end interrupts it. Without an app id
 * or a request, showing fails with 1 (no ad) or 2 (not ready).
 */
public class VideoAdManager {
	private static final VideoAdManager instance = new VideoAdManager();
	private boolean requested;

	public static VideoAdManager getInstance(Context context) {
		return instance;
	}

	public void setUserId(String userId) {
	}

	public void requestVideoAd(Activity activity) {
		requested = AdManager.getInstance(activity).isInitialized();
	}

	public void showVideoAd(final Activity activity, VideoAdSettings settings, final VideoAdListener listener) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (!AdManager.getInstance(activity).isInitialized() || !requested) {
					listener.onPlayFailed(AdManager.getInstance(activity).isInitialized() ? 2 : 1);
					return;
				}
				requested = false;
				final Dialog dialog = StandIn.dialog(activity, "YouMi video", null, new Runnable() {
					@Override
					public void run() {
						listener.onPlayInterrupted();
					}
				});
				listener.onPlayStarted();
				StandIn.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (dialog.isShowing()) {
							dialog.dismiss();
							listener.onPlayCompleted();
						}
					}
				}, 5000);
			}
		});
	}

	public void onAppExit() {
	}
}
