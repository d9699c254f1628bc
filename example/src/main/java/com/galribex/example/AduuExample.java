package com.galribex.example;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.AdManager;
import cn.ralrinor.android.AdView;
import cn.ralrinor.android.InterstitialAd;
import cn.ralrinor.android.InterstitialSize;
import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.AppWallManager;
import cn.ralrinor.android.video.VideoAdManager;
import cn.ralrinor.android.video.listener.VideoAdListener;
import cn.ralrinor.android.video.listener.VideoAdRequestListener;

/**
 * The Aduu SDK used directly by the app: its start, a banner, a popup interstitial shown once
 * loaded, a button that opens the app wall, and one that requests a video ad and plays it.
 */
class AduuExample {
	static final String PUBLISHER = "aduu-image";

	static void show(final ExampleActivity activity, LinearLayout root) {
		AdManager.init(activity, PUBLISHER, "aduu-secret", "example");
		AdView banner = new AdView(activity);
		banner.setAdListener(listener(activity, "banner", null));
		root.addView(banner);
		final InterstitialAd interstitial = new InterstitialAd(activity, InterstitialSize.SIZE_300X250, 0, 0);
		interstitial.setInterstitialAdListener(listener(activity, "interstitial", interstitial));
		interstitial.loadInterstitialAd();

		Button wall = new Button(activity);
		wall.setText("Aduu 应用推荐");
		wall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppWallManager.showAppWall(activity, new AppWallListener() {
					public void onAdPresentScreen() {
						activity.print("Aduu wall: an app's page shown");
					}

					public void onAdDismissScreen() {
						activity.print("Aduu wall: an app's page closed");
					}

					public void onAppWallDismissScreen() {
						activity.print("Aduu wall: closed");
					}
				});
			}
		});
		root.addView(wall);

		final VideoAdManager videos = new VideoAdManager(activity);
		Button video = new Button(activity);
		video.setText("Aduu 视频");
		video.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				videos.requestAd(new VideoAdRequestListener() {
					public void onRequestSucceed() {
						activity.print("Aduu video: loaded");
						videos.showAd(new VideoAdListener() {
							public void onVideoLoadComplete() {
								activity.print("Aduu video: buffered");
							}

							public void onVideoPlayComplete() {
								activity.print("Aduu video: played to its end");
							}

							public void onVideoPlayFail() {
								activity.print("Aduu video: failed to play");
							}

							public void onVideoPlayInterrupt() {
								activity.print("Aduu video: closed before its end");
							}
						});
					}

					public void onRequestFail(int code) {
						activity.print("Aduu video: failed " + code);
					}
				});
			}
		});
		root.addView(video);
	}

	private static AdListener listener(final ExampleActivity activity, final String name, final InterstitialAd interstitial) {
		return new AdListener() {
			public void onReceiveSuccess() {
				activity.print("Aduu " + name + ": received");
				if (interstitial != null) {
					interstitial.showInterstitialAd();
				}
			}

			public void onReceiveFail(int errorCode) {
				activity.print("Aduu " + name + ": failed " + errorCode);
			}

			public void onPresentScreen() {
				activity.print("Aduu " + name + ": shown");
			}

			public void onDismissScreen() {
				activity.print("Aduu " + name + ": closed");
			}

			public void onAdSwitch() {
				activity.print("Aduu " + name + ": turned to its next ad");
			}
		};
	}
}
