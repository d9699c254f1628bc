package com.oupeng.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.oupeng.ad.sdk.interfaces.IAdBannerListener;
import com.oupeng.ad.sdk.interfaces.IAdInterstitialListener;
import com.oupeng.ad.sdk.interfaces.IAdSplashListener;
import com.oupeng.ad.sdk.interfaces.IOupengAdBannerLoader;
import com.oupeng.ad.sdk.interfaces.IOupengAdInterstitialLoader;
import com.oupeng.ad.sdk.interfaces.IOupengAdSplashLoader;
import com.oupeng.ad.sdk.utils.InterstitialSizeEnum;

import standin.StandIn;

/**
 * Stand-in for the Oupeng ads SDK (outside code, not in the tree): its loaders. An empty ad id
 * fails; a banner and a splash go into the container handed in, the splash leaving after 3 s.
 */
public class OupengAds {
	private static final OupengAds instance = new OupengAds();

	public static OupengAds getInstance() {
		return instance;
	}

	public void initOupengAds(Context context, String channel) {
	}

	public IOupengAdBannerLoader getAdBannerLoader() {
		return new IOupengAdBannerLoader() {
			private ViewGroup container;
			private View view;

			@Override
			public void loadBanner(final ViewGroup container, final String adId, final IAdBannerListener listener) {
				this.container = container;
				StandIn.post(new Runnable() {
					@Override
					public void run() {
						if (!StandIn.valid(adId)) {
							listener.onBannerFailed("no ad for id \"" + adId + "\"");
							return;
						}
						view = StandIn.placeholder(container.getContext(), "Oupeng", new Runnable() {
							@Override
							public void run() {
								listener.onBannerClicked();
							}
						});
						container.addView(view);
						listener.onBannerLoaded();
					}
				});
			}

			@Override
			public void setCancelable(boolean cancelable) {
			}

			@Override
			public void destroy() {
				if (view != null) {
					container.removeView(view);
				}
			}
		};
	}

	public IOupengAdInterstitialLoader getAdInterstitialLoader() {
		return new IOupengAdInterstitialLoader() {
			private Activity activity;
			private IAdInterstitialListener listener;
			private boolean ready;

			@Override
			public void loadInterstitial(Activity activity, final IAdInterstitialListener listener, final String adId, InterstitialSizeEnum size) {
				this.activity = activity;
				this.listener = listener;
				StandIn.post(new Runnable() {
					@Override
					public void run() {
						ready = StandIn.valid(adId);
						if (ready) {
							listener.onInterstitialLoaded();
						} else {
							listener.onInterstitialFailed("no ad for id \"" + adId + "\"");
						}
					}
				});
			}

			@Override
			public void setCancelable(boolean cancelable) {
			}

			@Override
			public boolean isReady() {
				return ready;
			}

			@Override
			public void show() {
				ready = false;
				StandIn.dialog(activity, "Oupeng", new Runnable() {
					@Override
					public void run() {
						listener.onInterstitialClicked();
					}
				}, new Runnable() {
					@Override
					public void run() {
						listener.onInterstitialDismissed();
					}
				});
				listener.onInterstitialShown();
			}
		};
	}

	public IOupengAdSplashLoader getAdSplashLoader() {
		return new IOupengAdSplashLoader() {
			private ViewGroup container;
			private View view;

			@Override
			public void loadSplash(final ViewGroup container, Object skipView, final String adId, final IAdSplashListener listener) {
				this.container = container;
				StandIn.post(new Runnable() {
					@Override
					public void run() {
						if (!StandIn.valid(adId)) {
							listener.onSplashFailed("no ad for id \"" + adId + "\"");
							return;
						}
						view = StandIn.placeholder(container.getContext(), "Oupeng splash", new Runnable() {
							@Override
							public void run() {
								listener.onSplashClicked();
							}
						});
						container.addView(view);
						listener.onSplashShown();
						StandIn.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (view != null) {
									destroy();
									listener.onSplashDismissed();
								}
							}
						}, 3000);
					}
				});
			}

			@Override
			public void destroy() {
				if (view != null) {
					container.removeView(view);
					view = null;
				}
			}
		};
	}
}
