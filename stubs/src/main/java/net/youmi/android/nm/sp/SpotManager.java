package net.youmi.android.nm.sp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.youmi.android.AdManager;

import standin.StandIn;

/**
 * Stand-in for the YouMi ads SDK (outside code, not in the tree): the spot (interstitial) and the
 * splash. The splash shows in its container for 3 s and then, as when it fails, goes on to its
 * target Activity. Without an app id both fail with -1002.
 */
public class SpotManager {
	private static final SpotManager instance = new SpotManager();

	public static SpotManager getInstance(Context context) {
		return instance;
	}

	public void setImageType(int type) {
	}

	public void setAnimationType(int type) {
	}

	public void showSpot(final Activity activity, final SpotListener listener) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (!AdManager.getInstance(activity).isInitialized()) {
					listener.onShowFailed(-1002);
					return;
				}
				StandIn.dialog(activity, "YouMi", new Runnable() {
					@Override
					public void run() {
						listener.onSpotClicked(false);
					}
				}, new Runnable() {
					@Override
					public void run() {
						listener.onSpotClosed();
					}
				});
				listener.onShowSuccess();
			}
		});
	}

	public void showSplash(final Activity activity, final SplashViewSettings settings, final SpotListener listener) {
		StandIn.post(new Runnable() {
			@Override
			public void run() {
				if (!AdManager.getInstance(activity).isInitialized()) {
					activity.startActivity(new Intent(activity, settings.targetClass));
					listener.onShowFailed(-1002);
					return;
				}
				final View view = StandIn.placeholder(activity, "YouMi splash", new Runnable() {
					@Override
					public void run() {
						listener.onSpotClicked(false);
					}
				});
				settings.container.addView(view);
				listener.onShowSuccess();
				StandIn.postDelayed(new Runnable() {
					@Override
					public void run() {
						settings.container.removeView(view);
						activity.startActivity(new Intent(activity, settings.targetClass));
						listener.onSpotClosed();
					}
				}, 3000);
			}
		});
	}
}
