/*
 * Loads an interstitial creative through the base assembler and shows it full screen with
 * AdViewFactory.launchAdActivity. It passes a NoOpAdCallback subclass that turns activity events
 * into impression tracking, click tracking and listener calls. loadAd leaves showing to the
 * caller's show(), while loadAdAutoShow shows as soon as loading succeeds. isLoaded only checks
 * that a payload exists, and payload.isShowed blocks another show.
 */
package cn.taldelix.sdk.internal;

import android.content.Context;

import cn.taldelix.sdk.AdRequest;
import cn.taldelix.sdk.AdSize;
import cn.taldelix.sdk.InterstitialAd;
import cn.taldelix.sdk.internal.ad.AdCreative;
import cn.taldelix.sdk.internal.admodel.AdViewFactory;
import cn.taldelix.sdk.internal.tracking.EventTracker;

/**
 * 插屏广告组装类
 */
public class InterstitialAdAssembler extends BaseAssembler {

	public InterstitialAdAssembler(Context context) {
		super(context);
		setAdSize(new AdSize(0, 0));
		// These overrides read payload, which a successful load has set before showAd can launch
		// the activity that calls them.
		adapter = new NoOpAdCallback() {

			@Override
			public final void onDismissed() {
				super.onDismissed();
				AdLog.warn("InterstitialAdAssembler", "InterstitialAd onAdOpened");
				// The impression is tracked only on the first call; repeat calls are logged and
				// ignored.
				if (!payload.isShowed) {
					payload.isShowed = true;
					EventTracker.getInstance(getContext()).trackOpened(payload.id, payload.views);
				} else {
					AdLog.warn("InterstitialAdAssembler", "InterstitialAd onAdOpened: Ad is Showed,no callback");
				}
			}

			@Override
			public final void onError(int errorCode, String url) {
				super.onError(errorCode, url);
				// Code 0 is a click: the click listener is called, then the click is tracked. Code
				// 1 is a close. Other codes only reach the super call.
				if (errorCode == 0) {
					if (clickListener != null) {
						AdLog.warn("InterstitialAdAssembler", "InterstitialAd onAdClicked");
						clickListener.onAdClicked();
					}
                   EventTracker.getInstance(getContext()).trackOpened(payload.id + ",CLICK",
                       new String[] { AdRequest.onServer("http://s.tracker.example/ntf") });
				} else if (errorCode == 1) {
					AdLog.warn("InterstitialAdAssembler", "InterstitialAd onAdClosed");
					if (listener != null) {
                        listener.onAdClosed();
                    }
				}
			}

			@Override
			public final void onHidden() {
				super.onHidden();
				AdLog.warn("InterstitialAdAssembler", "InterstitialAd onWillLeaveApplication");
				if (listener != null) {
                    listener.onWillLeaveApplication();
                }
			}

			@Override
			public final void onFailed() {
				super.onFailed();
				AdLog.error("InterstitialAdAssembler", "InterstitialAd onViewFailed");
				if (listener != null) {
                    // A view failure is reported as code 3, the same code the banner assembler
                    // uses.
                    listener.onAdFailedToLoad(3, null);
                }
			}

			@Override
			public final void onFinished() {
				super.onFinished();
				AdLog.warn("InterstitialAdAssembler", "InterstitialAd onAllViewSuccess");
			}
		};
	}

	private InterstitialAd.AdListener listener;
    private AdClickListener clickListener;

    protected void setAdListener(InterstitialAd.AdListener interstitialAdListener) {
		listener = interstitialAdListener;
	}

    protected final void setClickListener(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isLoaded() {
		if (payload != null) {
			return true;
		}
		return false;
	}

    /**
     * 是否自动打开
     */
    private boolean autoShow = false;

    @Override
	public void loadAd(AdRequest request) throws RuntimeException {
		// Resets auto-show so that a successful load waits for show().
		autoShow = false;
		AdLog.warn("InterstitialAdAssembler", "Start loading ad");
		super.loadAd(request);
	}

	public void loadAdAutoShow(AdRequest request) throws RuntimeException {
		autoShow = true;
		AdLog.warn("InterstitialAdAssembler", "Start loading ad(autoShow)");
		super.loadAd(request);
	}

	public void show() {
		AdLog.warn("InterstitialAdAssembler", "Call show method");
		// There are three refusals. In auto-show mode nothing is reported; with no payload yet the
		// listener gets code 8; with a payload already marked shown it gets code 7.
		if (autoShow || !isLoaded() || (isLoaded() && payload.isShowed)) {
			if (autoShow) {
				AdLog.error("AdProSDK", "show() method Not be handle,Because he automatically shows");
			} else if (!isLoaded()) {
				if (listener != null) {
                    listener.onAdFailedToLoad(8, null);
                }
				AdLog.error("AdProSDK", "show() method Not be handle,no Data,First load data");
			} else {
				if (listener != null) {
                    listener.onAdFailedToLoad(7, null);
                }
				AdLog.error("AdProSDK", "show() method Not be handle,Because he has already shown");
			}
			return;
		}
		showAd();
	}

	@Override
	public void destroy() {
		super.destroy();
		listener = null;
        clickListener = null;
		adapter = null;
	}

	@Override
	protected final void onLoaderSuccess(AdCreative paramAdCreative) {
		super.onLoaderSuccess(paramAdCreative);
		AdLog.warn("InterstitialAdAssembler", "loaderDataSuccess isAutoShow:" + autoShow);
		// onAdLoaded comes before any automatic show, so the listener sees the load before
		// onWillPresentFullScreen.
		if (listener != null) {
            listener.onAdLoaded();
        }
		if (autoShow) {
            showAd();
        }
	}

	@Override
	protected final void onLoaderFailure(int errorCode, String errorMsg) {
		super.onLoaderFailure(errorCode, errorMsg);
		AdLog.errorAll("InterstitialAdAssembler", "loaderFailure:", errorCode, "  error:", errorMsg);
		if (listener != null) {
            listener.onAdFailedToLoad(errorCode, errorMsg);
        }
		new StringBuilder().append("InterstitialAd :").append(errorCode).append("  error:").append(errorMsg);
	}

	private void showAd() {
		AdLog.warn("InterstitialAdAssembler", "onWillPresentFullScreen");
		if (listener != null) {
            listener.onWillPresentFullScreen();
        }
		// The activity gets the payload and the adapter, so its events come back through the
		// adapter built in the constructor.
		AdViewFactory.launchAdActivity(getContext(), payload, adapter);
	}

	private NoOpAdCallback adapter;
}
