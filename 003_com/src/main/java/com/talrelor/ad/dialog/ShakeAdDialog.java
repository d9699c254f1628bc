/*
 * Shows a web ad full screen in a title-less dialog that Back cannot cancel, with a round badge at
 * bottom-left counting down from 5. show() opens the dialog and posts ShakeCountdownTask on a
 * main-looper handler; each tick lowers secondsLeft, and the dialog dismisses when it reaches 0.
 * requestDismiss and stopCountdown are the AdCloseListener callbacks given to the root layout, and
 * getHandler hands ShakeAdHandler to callers that send shake or blow messages.
 */
package com.talrelor.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import com.talrelor.ad.AdWebViewClient;
import com.talrelor.ad.listener.AdCloseListener;
import com.talrelor.ad.listener.AdEventListener;

public final class ShakeAdDialog extends BaseAdView implements AdCloseListener {
    /**
     * Reset to 0 by show(). requestDismiss increments it, so the first call after each show is
     * ignored.
     */
    private AtomicInteger showCount = new AtomicInteger(0);
    Dialog dialog;
    WebView webView;
    /**
     * Schedules only countdownTask, so removeCallbacks on it cancels any pending tick.
     */
    Handler handler;
    Runnable countdownTask;
    Handler messageHandler = new ShakeAdHandler(this);
    TextView countdownText;
    /**
     * Starts at 5 and is set back to 5 whenever show() opens a hidden dialog; ShakeCountdownTask
     * decrements it.
     */
    int secondsLeft = 5;

    public ShakeAdDialog(Activity activity, AdEventListener listener) {
        super(activity);
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        this.webView = new WebView(activity);
        this.webView.setWebChromeClient(new ShakeWebChromeClient(this));
        this.webView.setWebViewClient(new AdWebViewClient(activity, this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(false);
        // Each load goes to the network instead of the cache.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.userAgent = this.webView.getSettings().getUserAgentString();
        // 30dp converted to pixels, used for both the badge circle and its layout box.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F, activity.getResources().getDisplayMetrics());
        this.countdownText = new TextView(activity);
        int backgroundColor = Color.parseColor("#70000000");
        GradientDrawable circle;
        (circle = new GradientDrawable()).setShape(GradientDrawable.OVAL);
        circle.setColor(backgroundColor);
        circle.setSize(size, size);
        this.countdownText.setBackgroundDrawable(circle);
        // Shows 5 from construction; unlike CountdownAdDialog, this badge is never hidden.
        this.countdownText.setText(String.valueOf(this.secondsLeft));
        this.countdownText.setTextColor(Color.WHITE);
        this.countdownText.setTextSize(14.0F);
        this.countdownText.setGravity(Gravity.CENTER);
        VisibilityLayout root = new VisibilityLayout(activity, this);
        root.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        root.addView(this.webView, webParams);
        RelativeLayout.LayoutParams countParams;
        (countParams = new RelativeLayout.LayoutParams(size, size)).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        countParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Margins are raw pixels.
        countParams.setMargins(5, 5, 5, 5);
        root.addView(this.countdownText, countParams);
        this.dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(root);
        // Back and outside touches cannot close it; it closes through dismiss(), as called by the
        // countdown task and requestDismiss.
        this.dialog.setCancelable(false);
        this.dialog.setOnDismissListener(new ShakeDismissListener(this));
        this.countdownTask = new ShakeCountdownTask(this);
    }

    /**
     * Resets the count to 5 only when the dialog was hidden. Calling show() while it is showing
     * restarts the one-second wait from the current count, e.g. at 3 the next tick shows 2 a full
     * second later.
     */
    public final void show() {
        try {
            if (!this.dialog.isShowing()) {
                this.secondsLeft = 5;
                this.countdownText.setText(String.valueOf(this.secondsLeft));
                this.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.showCount.set(0);
        // Removing first keeps a single tick chain. From 5 the ticks show 4, 3, 2, 1, 0, and the
        // dialog closes about 5 s after show.
        this.handler.removeCallbacks(this.countdownTask);
        this.handler.postDelayed(this.countdownTask, 1000L);
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any visibility other than VISIBLE turns shake off.
        if (visibility != View.VISIBLE) {
            this.toggleShake(false);
            return;
        }
    }

    @Override
    public final void loadUrl(String url) {
        // Cleared so ShakeWebChromeClient fires onLoaded again when this load completes.
        this.pageLoaded = false;
        this.webView.loadUrl(url);
    }

    @Override
    public final Handler getHandler() {
        // Replaces the result of View.getHandler with ShakeAdHandler, so messages sent through it
        // run the page's shake and blow scripts.
        return this.messageHandler;
    }

    // Dismisses only from the second call after the dialog was shown.
    @Override
    public final void requestDismiss() {
        // E.g. after show, the first call makes the count 1 and is ignored, the second makes it 2
        // and dismisses, and later calls dismiss again.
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
        // Pauses without resetting: secondsLeft keeps its value, and show() reposts the tick,
        // going back to 5 only if the dialog was hidden.
        this.handler.removeCallbacks(this.countdownTask);
    }
}
