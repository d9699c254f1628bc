/*
 * Shows a web ad in a translucent, title-less dialog. A centred square holds a WebView, a close
 * button at top-right and a round countdown badge at bottom-left. The constructor builds every
 * view once; showForSeconds then opens the dialog and, for a positive time, shows the badge and
 * posts countdownTask on the main-looper handler one second later. requestDismiss and
 * stopCountdown are the AdCloseListener callbacks handed to the content layout, and getHandler
 * gives callers CountdownAdHandler, which runs the page's blow and shake scripts.
 */
package com.talrelor.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import com.talrelor.ad.AdWebViewClient;
import com.talrelor.ad.listener.AdCloseListener;
import com.talrelor.ad.listener.AdEventListener;
import com.talrelor.ad.util.AssetBitmaps;
import com.talrelor.ad.util.DeviceInfo;

public final class CountdownAdDialog extends BaseAdView implements AdCloseListener {
    /**
     * Reset to 0 by showForSeconds and incremented by requestDismiss, so the first requestDismiss
     * after each show does nothing; atomic increments keep the count exact across threads.
     */
    private AtomicInteger showCount = new AtomicInteger(0);
    Dialog dialog;
    WebView webView;
    /**
     * Used only to schedule countdownTask, so the removeCallbacks calls on this handler cancel any
     * pending tick.
     */
    Handler handler;
    Runnable countdownTask;
    /**
     * Returned by getHandler in place of the view's own handler, so messages sent through
     * getHandler() reach CountdownAdHandler.
     */
    Handler messageHandler = new CountdownAdHandler(this);
    TextView countdownText;
    /**
     * Seconds shown on the badge, taken from the whole part of the showForSeconds argument.
     */
    int secondsLeft;

    public CountdownAdDialog(Activity activity, AdEventListener listener) {
        super(activity);
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        DeviceInfo.getInstance(activity);
        // Side of the centred content square: the smaller screen side scaled by 580/640,
        // multiplying first so integer division keeps precision, e.g. 1080 × 580 = 626400, / 640 =
        // 978 px.
        int size = Math.min(DeviceInfo.getScreenHeight(), DeviceInfo.getScreenWidth());
        size = size * 580 / 640;
        this.webView = new WebView(activity);
        this.webView.setWebChromeClient(new ProgressChromeClient(this));
        this.webView.setWebViewClient(new AdWebViewClient(activity, this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        RelativeLayout layout = new RelativeLayout(activity);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.userAgent = this.webView.getSettings().getUserAgentString();
        VisibilityLayout content = new VisibilityLayout(activity, this);
        RelativeLayout.LayoutParams contentParams;
        (contentParams = new RelativeLayout.LayoutParams(size, size)).addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(content, contentParams);
        ImageView closeButton = new ImageView(activity);
        BitmapDrawable closeDrawable = AssetBitmaps.loadAssetBitmap(this.getContext(), "oto_close_ad.png");
        // From here on size is the 30dp button size.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F, activity.getResources().getDisplayMetrics());
        closeButton.setBackgroundDrawable(closeDrawable);
        closeButton.setOnClickListener(new DialogCloseClickListener(this));
        this.countdownText = new TextView(activity);
        // Semi-transparent black fill for the round badge.
        int backgroundColor = Color.parseColor("#70000000");
        GradientDrawable circle;
        (circle = new GradientDrawable()).setShape(GradientDrawable.OVAL);
        circle.setColor(backgroundColor);
        // The circle uses the 30dp size, matching the badge's layout box below.
        circle.setSize(size, size);
        this.countdownText.setBackgroundDrawable(circle);
        // Blank and hidden until showForSeconds starts a countdown.
        this.countdownText.setText("");
        this.countdownText.setTextColor(Color.WHITE);
        this.countdownText.setTextSize(14.0F);
        this.countdownText.setGravity(Gravity.CENTER);
        this.countdownText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams webParams;
        (webParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)).addRule(RelativeLayout.CENTER_IN_PARENT);
        content.addView(this.webView, webParams);
        RelativeLayout.LayoutParams closeParams;
        (closeParams = new RelativeLayout.LayoutParams(size, size)).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        content.addView(closeButton, closeParams);
        RelativeLayout.LayoutParams countParams;
        (countParams = new RelativeLayout.LayoutParams(size, size)).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        countParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // setMargins takes raw pixels, not dp.
        countParams.setMargins(5, 5, 5, 5);
        content.addView(this.countdownText, countParams);
        // The translucent theme lets the activity show around the content square.
        this.dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(layout);
        // Any dismissal, whether by the close button, requestDismiss or another dismiss() call,
        // triggers this listener.
        this.dialog.setOnDismissListener(new DismissListener(this));
        this.countdownTask = new CountdownTask(this);
    }

    /**
     * Truncates to whole seconds (4.9 gives 4). Zero or a negative time leaves the badge as it was
     * and schedules nothing, so a tick already pending keeps running.
     */
    public final void showForSeconds(double seconds) {
        // A failing show() is only logged; the reset and countdown below still run.
        try {
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.showCount.set(0);
        if (seconds > 0.0D) {
            this.secondsLeft = (int) seconds;
            this.countdownText.setText(String.valueOf(this.secondsLeft));
            this.countdownText.setVisibility(View.VISIBLE);
            // Removing first keeps a single tick chain when a countdown is already pending; the
            // first tick comes one second after the badge shows the full value.
            this.handler.removeCallbacks(this.countdownTask);
            this.handler.postDelayed(this.countdownTask, 1000L);
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any visibility other than VISIBLE turns shake off; becoming visible does nothing extra.
        if (visibility != View.VISIBLE) {
            this.toggleShake(false);
            return;
        }
    }

    @Override
    public final void loadUrl(String url) {
        // Cleared before each load so the page-finished check can fire again for this page.
        this.pageLoaded = false;
        this.webView.loadUrl(url);
    }

    @Override
    public final Handler getHandler() {
        // Overrides View.getHandler, so callers get the message handler instead of the main-thread
        // handler of the attached view.
        return this.messageHandler;
    }

    // Dismisses only from the second call after the dialog was shown.
    @Override
    public final void requestDismiss() {
        // E.g. after a show, the first call makes the count 1 and is ignored, the second makes it
        // 2 and dismisses, and later calls dismiss again.
        if (this.showCount.incrementAndGet() > 1) {
            try {
                if (this.dialog == null) {
                    return;
                }

                this.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void stopCountdown() {
        // Cancels only the pending tick. secondsLeft and the badge text keep their values until a
        // later showForSeconds with a positive time sets them again.
        this.handler.removeCallbacks(this.countdownTask);
    }
}
