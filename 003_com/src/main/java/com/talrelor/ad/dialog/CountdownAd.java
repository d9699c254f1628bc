/*
 * Full-screen dialog ad that shows a WebView with a close image at the top right and a round
 * countdown label at the bottom left. The constructor builds the views and the dialog once, and
 * startCountdown shows the dialog and posts a reused ticker on the main looper each second. The
 * VisibilityLayout wrapping the content calls requestDismiss when its window becomes visible and
 * stopCountdown otherwise; the counter makes the second visible call after a start dismiss the
 * dialog. Blow and shake messages go to CountdownHandler, which calls into the page's script.
 */
package com.talrelor.ad.dialog;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrelor.ad.AdWebViewClient;
import com.talrelor.ad.listener.AdCloseListener;
import com.talrelor.ad.listener.AdEventListener;
import com.talrelor.ad.util.AssetBitmaps;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Countdown view with WebView and close button.
 */
@SuppressLint("ViewConstructor")
public final class CountdownAd extends BaseAdView implements
        AdCloseListener {

    /**
     * Counts requestDismiss calls since the last startCountdown, which resets it to 0; being
     * atomic, concurrent increments are not lost.
     */
    private AtomicInteger counter = new AtomicInteger(0);
    /**
     * Receives blow (what 1) and shake (what 10) messages and is the value getHandler returns.
     */
    Handler handler = new CountdownHandler(this);
    // Dialog for our close view
    Dialog dialog;
    TextView countView;
    WebView webView;
    // Main thread handler (to call countdownTask)
    Handler mainHandler;
    /**
     * Built once in the constructor and reused, so removeCallbacks in startCountdown and
     * stopCountdown can find any pending post of the same object.
     */
    Runnable countdownTask;
    /**
     * Starting seconds for the label, set from cdTime in startCountdown.
     */
    int remaining;

    public CountdownAd(Activity activity, AdEventListener listener) {
        super(activity);
        this.listener = listener;

        // Thread handler
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.webView = new WebView(activity);

        this.webView.setWebChromeClient(new ProgressWebChromeClient(this));
        this.webView.setWebViewClient(new AdWebViewClient(activity, this));

        // Allow JavaScript
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(false);

        // 禁用缓存
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Disable scrollbars
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);

        // Get the user agent
        userAgent = this.webView.getSettings().getUserAgentString();

        ImageView dismiss = new ImageView(activity);

        // The close image comes from the app's assets as a background drawable; clicks go to
        // CloseClickListener.
        dismiss.setBackgroundDrawable(AssetBitmaps.loadAssetBitmap(this.getContext(), "oto_close_ad.png"));
        // 30dp in pixels for this display, used as both width and height of the close image and
        // the countdown circle; at a density of 3 this is 90 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, activity.getResources().getDisplayMetrics());
        dismiss.setOnClickListener(new CloseClickListener(this));

        //倒计时显示
        countView = new TextView(activity);
        // Translucent black fill for the oval drawn behind the countdown number.
        int strokeColor = Color.parseColor("#70000000");
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL); // Changes this drawables shape to an oval
        gd.setColor(strokeColor); // Changes this drawables color to this one
        gd.setSize(margin, margin);
        countView.setBackgroundDrawable(gd);
        countView.setText("");
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(14);
        countView.setGravity(Gravity.CENTER);
        // Stays hidden unless startCountdown is called with a positive time.
        countView.setVisibility(View.GONE);

        // Passing this ad as the layout's listener is what ties window visibility to
        // requestDismiss and stopCountdown.
        VisibilityLayout layout = new VisibilityLayout(activity, this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.addView(webView, p);

        // Add dismiss button
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(margin, margin); // width x height
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP); //屏幕顶部对齐
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); //屏幕右端对齐
        layout.addView(dismiss, params);

        // Add countView button
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(margin, margin); // width x height
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); //屏幕底部对齐
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT); //屏幕左端对齐
        // These margins are raw pixels, not dp, so they shrink on dense screens.
        params1.setMargins(5, 5, 5, 5);
        layout.addView(countView, params1);

        // Create the dialog
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Every dismiss, whether from the close image, requestDismiss or a ticker, passes through
        // this listener.
        dialog.setOnDismissListener(new DismissOwnerListener(this));
        // 初始化一次，后面复用
        countdownTask = new CountdownTicker(this);
    }

    /**
     * Show the dialog and start countdown
     *
     * @param cdTime countdown time
     */
    public final void startCountdown(double cdTime) {
        // Dialog
        try {
            // Only shows when not already showing; if show throws, the error is printed and the
            // timer below still starts.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reset on each start so requestDismiss needs two visible callbacks after every start, not
        // just the first.
        counter.set(0);
        // Timer
        if (cdTime > 0) {
            remaining = (int) cdTime;
            countView.setText(String.valueOf(remaining));
            countView.setVisibility(View.VISIBLE);
            // Dropping any pending tick first keeps a repeated start from running two tick chains
            // at once.
            mainHandler.removeCallbacks(countdownTask);
            // The first tick runs one second after the label shows the full count.
            mainHandler.postDelayed(countdownTask, 1000);
        }

    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hiding the window stops shake detection; toggleShake does nothing once disableShake has
        // been called.
        if (visibility != View.VISIBLE) {
            toggleShake(false);
        }
    }

    @Override
    public final void requestDismiss() {
        // Dismiss the dialog when shown again after the first time
        if (counter.incrementAndGet() > 1) {
            try {
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void stopCountdown() {
        // Remove queued up countdown task, if any.
        mainHandler.removeCallbacks(countdownTask);
    }

    @Override
    public final void loadUrl(String url) {
        // Cleared before loading so the load-complete check can report the new page.
        pageLoaded = false;
        webView.loadUrl(url);
    }

    /**
     * Return the handler that receives the blow and shake messages
     */
    @Override
    public final Handler getHandler() {
        return handler;
    }


}
