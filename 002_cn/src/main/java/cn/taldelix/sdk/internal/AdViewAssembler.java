/*
 * Drives a banner ad inside a BaseAdView. After the base class loads a creative, it rebuilds the
 * container's children with an AdViewCreator and receives that view's callbacks. Two DelayedRunner
 * timers follow. A show check polls every 3 seconds until the container is uncovered and then
 * records the impression; a refresh timer reloads after refreshInterval seconds. scheduleTimer
 * picks which timer to arm from payload.isShowed, and stopTimers cancels both; pause and destroy
 * stop them, while resume, restart and onFinished re-arm them.
 */
package cn.taldelix.sdk.internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.taldelix.sdk.AdRequest;
import cn.taldelix.sdk.AdView;
import cn.taldelix.sdk.BaseAdView;
import cn.taldelix.sdk.internal.ad.AdCreative;
import cn.taldelix.sdk.internal.admodel.AdViewFactory;
import cn.taldelix.sdk.internal.creator.AdCreatorListener;
import cn.taldelix.sdk.internal.creator.AdViewCreator;
import cn.taldelix.sdk.internal.tracking.EventTracker;

/**
 *         广告组装类
 */
public final class AdViewAssembler extends BaseAssembler implements AdCreatorListener {

	private AdView.AdListener listener;

	// 装配器消息发射器
	private AdViewCreator creator;
	private BaseAdView container;

	// 展示检测与刷新定时器
	private DelayedRunner showTimer;
	private DelayedRunner refreshTimer;

	private boolean stopped = false;

    /**
     * Once the container is uncovered, marks the payload shown, reports its view trackers and
     * calls scheduleTimer, which now takes the refresh branch; otherwise it retries in 3000 ms.
     */
    private Runnable showTask = new Runnable() {
		public final void run() {
			if (!AdViewFactory.isViewCovered(container)) {
				payload.isShowed = true;
				EventTracker.getInstance(getContext()).trackOpened(payload.id, payload.views);
				scheduleTimer();
				showTimer = null;
			} else {
				showTimer.postDelayed(showTask, 3 * 1000);
			}
		}
	};

	/**
	 * The first tick sets stopped. After that, loads no longer call onAdLoaded, and failures
	 * re-arm refresh instead of reaching the listener. While the view is covered or loading, it
	 * waits another interval, e.g. 30 seconds → 30000 ms.
	 */
	private Runnable refreshTask = new Runnable() {
		public final void run() {

			if (!stopped) {
				stopped = true;
			}

			// 检测是否可见和加载状态，条件都没满足，启动定时器，等待下次触发
			if (AdViewFactory.isViewCovered(container) || isLoading()) {
				refreshTimer.postDelayed(refreshTask, payload.refreshInterval * 1000);
				return;
			}

			// Dropping the timer reference after reloading lets the next scheduleTimer call, from
			// onFinished or notifyFailure, create a fresh refresh timer.
			reloadAd();
			// 开始加载，清除定时器引用，开始接受下次定时触发
			refreshTimer = null;
		}
	};

	public AdViewAssembler(BaseAdView view) {
		super(((ViewGroup) view).getContext().getApplicationContext());
		container = view;
	}

	public final void setAdListener(AdView.AdListener listener) {
		this.listener = listener;
	}

	@Override
	public final void loadAd(AdRequest request) throws RuntimeException {
		AdLog.warn("AdViewAssembler", "Start loading ad");
		super.loadAd(request);
	}

	@Override
	public final void pause() {
		super.pause();
		AdLog.warn("AdViewAssembler", "pause");
		stopTimers();
	}

	@Override
	public final void resume() {
		super.resume();
		AdLog.warn("AdViewAssembler", "resume");
		scheduleTimer();
	}

	@Override
	public final void destroy() {
		AdLog.warn("AdViewAssembler", "destroy");
		stopTimers();
		super.destroy();
		listener = null;
		if (creator != null) {
			creator.reset();
			creator = null;
		}
	}

    @Override
	protected final void onLoaderSuccess(AdCreative paramAdCreative) {
		super.onLoaderSuccess(paramAdCreative);
		AdLog.warn("AdViewAssembler", "loaderSuccess");
		// The creator is reused across reloads and gets this assembler as its listener, so the
		// created view's onFinished, onFailed and onError land below; old children are removed so
		// only the newest ad remains.
		if (creator == null) {
			creator = new AdViewCreator();
		}
		((ViewGroup) container).removeAllViews();
		((ViewGroup) container).addView(
				creator.createView(((ViewGroup) container).getContext().getApplicationContext(), 
						getAdSize().getWidthInPixels(((ViewGroup) container).getContext()),
						getAdSize().getHeightInPixels(((ViewGroup) container).getContext()), payload, this));
	}

	@Override
	protected final void onLoaderFailure(int errorCode, String errorMsg) {
		super.onLoaderFailure(errorCode, errorMsg);
		AdLog.warnAll("AdViewAssembler", "loaderFailure:", errorCode, "  error:", errorMsg);
		new StringBuilder().append("loaderFailure:").append(errorCode).append("  error:").append(errorMsg);
		notifyFailure(errorCode, errorMsg);
	}

	@Override
	public final void onError(int errorCode, String params) {
		// 点击
		if (errorCode == 0) {
			// Only code 0 with a non-empty URL is handled. A click is tracked, and a listener that
			// also implements AdClickListener is told. The URL then opens in-app or in the system
			// browser, according to payload.showInApp.
			if (TextUtils.isEmpty(params)) {
                return;
            }
			// 点击上报
            EventTracker.getInstance(getContext()).trackOpened(payload.id + ",CLICK",
                new String[] { AdRequest.onServer("http://s.tracker.example/ntf") });
			if (listener != null && listener instanceof AdClickListener) {
				AdLog.warn("AdViewAssembler", "OnAdClick");
				((AdClickListener) listener).onAdClicked();
			}
			// 打开链接
			if (payload.showInApp) {
				AdLog.warn("AdViewAssembler", "onWillPresentFullScreen");
				if (listener != null) {
                    listener.onWillPresentFullScreen();
                }
				AdViewFactory.launchAdActivity(((ViewGroup) container).getContext().getApplicationContext(), params);
			} else {
				AdLog.warn("AdViewAssembler", "onWillLeaveApplication");
				if (listener != null) {
                    listener.onWillLeaveApplication();
                }
                //采用系统浏览器打开
                Context context = ((ViewGroup) container).getContext().getApplicationContext();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params));
                // NEW_TASK is required because the activity is started from an application context
                // rather than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Context ctx = context.getApplicationContext();
                ctx.startActivity(intent);
			}
		}
	}

	@Override
	public final void onFinished() {
		AdLog.warn("AdViewAssembler", "onAllViewSuccess");
		if (listener != null && !stopped) {
            listener.onAdLoaded();
        }
		scheduleTimer();
	}

	@Override
	public final void onFailed() {
		AdLog.error("AdViewAssembler", "onViewFailed");
		// A view creation failure is reported as code 3 with no message.
		notifyFailure(3, null);
	}

	private void notifyFailure(int errorCode, String errorMsg) {
		// Before the first refresh tick, a failure stops both timers and reaches the listener;
		// afterwards it only reschedules refresh a full interval ahead.
		if (!stopped) {
			stopTimers();
			if (listener != null) {
                listener.onAdFailedToLoad(errorCode, errorMsg);
            }
		} else {
			// There is nothing to re-arm without a payload or a positive interval; a missing
			// refresh timer is created again.
			if (payload == null || payload.refreshInterval <= 0) {
                return;
            }
			if (refreshTimer == null) {
				scheduleTimer();
				return;
			}
			refreshTimer.cancel(refreshTask);
			refreshTimer.postDelayed(refreshTask, payload.refreshInterval * 1000);
		}
	}

	/**
	 * 停止定时任务的调度
	 */
	public final void stopTimers() {
		if (showTimer != null) {
			showTimer.cancel(showTask);
			showTimer = null;
		}

		if (refreshTimer != null) {
			refreshTimer.cancel(refreshTask);
			refreshTimer = null;
		}
	}

	/**
	 * 触发器复位
	 */
	public final void restart() {
		scheduleTimer();
	}

	private void scheduleTimer() {
		// Nothing happens without a payload. A shown ad gets a refresh timer only for a positive
		// interval and when none is pending; an unshown ad gets a single pending 3-second show
		// check.
		if (payload == null) {
			return;
		}
		if (payload.isShowed) {
			if (payload.refreshInterval <= 0 || refreshTimer != null) {
				return;
			}
			refreshTimer = new DelayedRunner();
			refreshTimer.postDelayed(refreshTask, payload.refreshInterval * 1000);
		} else {
			if (showTimer != null) {
				return;
			}
			showTimer = new DelayedRunner();
			showTimer.postDelayed(showTask, 3 * 1000);
		}
	}
}
