package cn.ralrinor.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.ads.click.AdClickListener;
import cn.ralrinor.android.ads.click.AdLifecycleListener;
import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.appwall.view.AdImageContainer;
import cn.ralrinor.android.install.AdCallback;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.util.DensityUtils;

/**
 * The splash-style ad: its image on the whole screen and a countdown of five seconds, at whose end
 * (or a tap on it) the screen closes. A tap on the image opens the ad's landing page; the
 * countdown waits while that is on top.
 */
public class CountdownAdView extends RelativeLayout implements AdCallback, AdLifecycleListener {
	private final AdData ad;
	private final AdListener listener;
	private final TextView countdown;
	private final Handler main = new Handler(Looper.getMainLooper());
	private int seconds = 5;
	private boolean paused;
	/** Once closed, the countdown never runs again, whatever screen finishes later. */
	private boolean closed;

	private final Runnable tick = new Runnable() {
		public void run() {
			if (paused) {
				return;
			}
			if (--seconds <= 0) {
				close();
				return;
			}
			countdown.setText(seconds + "秒");
			main.postDelayed(this, 1000);
		}
	};

	public CountdownAdView(Context context, AdData ad, AdListener listener) {
		super(context);
		this.ad = ad;
		this.listener = listener;
		setBackgroundColor(Color.BLACK);
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		AdImageContainer image = new AdImageContainer(context, ad, (int) (screen.widthPixels / screen.density), (int) (screen.heightPixels / screen.density));
		image.show();
		image.setOnClickListener(new AdClickListener(context, this, ad, 0, this));
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		countdown = new TextView(context);
		countdown.setTextColor(Color.WHITE);
		countdown.setBackgroundColor(Color.argb(128, 0, 0, 0));
		countdown.setPadding(DensityUtils.dipToPx(context, 8), DensityUtils.dipToPx(context, 4), DensityUtils.dipToPx(context, 8), DensityUtils.dipToPx(context, 4));
		countdown.setText(seconds + "秒");
		countdown.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_TOP);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.topMargin = params.rightMargin = DensityUtils.dipToPx(context, 12);
		addView(countdown, params);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		AdTaskStarter.showAd(getContext(), ad);
		if (listener != null) {
			listener.onPresentScreen();
		}
		main.postDelayed(tick, 1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		main.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	private void close() {
		closed = true;
		main.removeCallbacks(tick);
		((Activity) getContext()).finish();
		if (listener != null) {
			listener.onDismissScreen();
		}
	}

	/** The landing page opened over the ad. */
	public void onAdShow() {
		paused = true;
		main.removeCallbacks(tick);
	}

	/** The landing page closed: the countdown goes on. */
	public void onAdClose() {
		if (closed) {
			return;
		}
		paused = false;
		main.postDelayed(tick, 1000);
	}
}
