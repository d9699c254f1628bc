/*
 * Exit-confirmation dialog ad. A translucent dialog centers a rounded panel holding a title, a
 * WebView and a bar of three buttons: exit, cancel and more recommendations. The constructor
 * builds everything and starts loading a bundled default page; show displays the dialog, and
 * loadUrl replaces the content. Exit dismisses and informs the listener, cancel only dismisses,
 * and the third button opens the recommendations while leaving the dialog up. Blow and shake
 * messages reach ExitDialogHandler, which calls into the page's script.
 */
package com.talrelor.ad.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrelor.ad.AdWebViewClient;
import com.talrelor.ad.listener.AdCloseListener;
import com.talrelor.ad.listener.AdEventListener;
import com.talrelor.ad.util.DensityUtil;
import com.talrelor.ad.util.DeviceInfo;

import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("ViewConstructor")
public final class ExitDialogAd extends BaseAdView implements AdCloseListener {

    private AtomicInteger counter = new AtomicInteger(0);
    /**
     * Bound to the looper of the constructing thread; getHandler returns it for blow and shake
     * messages.
     */
    Handler handler = new ExitDialogHandler(this);
    Dialog dialog;
    WebView webView;

    public ExitDialogAd(Activity activity, AdEventListener listener) {
        super(activity);
        this.listener = listener;

        // The returned instance is discarded; only the static size getters below are read.
        DeviceInfo.getInstance(activity);
        // Panel width is 580/640 of the shorter screen side, in integer math with the multiply
        // done first. A 1080 by 1920 screen gives 580*1080/640 = 978 px, whereas dividing first
        // would truncate the ratio to 0.
        int width = 580 * Math.min(
                DeviceInfo.getScreenHeight(), DeviceInfo.getScreenWidth()) / 640;

        webView = new WebView(activity);
        webView.setWebChromeClient(new ExitChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(activity, this));

        // Allow JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);

        // 禁用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Disable scrollbars
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // Get the user agent
        userAgent = webView.getSettings().getUserAgentString();

        // The root fills the dialog and centers the panel over a translucent black backdrop.
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setGravity(Gravity.CENTER);
        // 设置半透明背景
        layout.setBackgroundColor(Color.parseColor("#BB000000"));

        // Vertical panel whose title, WebView and button bar all take the same computed width.
        LinearVisibilityLayout dialogView = new LinearVisibilityLayout(activity, this);
        // orientation
        dialogView.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.parseColor("#DEFFFFFF")); // Changes this drawable to use a single color instead of a gradient
        // Corner radius is in raw pixels.
        bgDrawable.setCornerRadius(25);

        dialogView.setBackgroundDrawable(bgDrawable);

        layout.addView(dialogView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));


        // The title that's displayed at the top of the dialog.
        final TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#666666"));
        title.setTextSize(16);
        title.setText("确定退出?");
        // Title row is 30dp tall.
        int hight = DensityUtil.dpToPx(activity, 30);
        LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(width, hight);
        dialogView.addView(title, layoutP);

        webView.setBackgroundColor(Color.parseColor("#cecece"));
        LinearLayout.LayoutParams layoutW;
        // WebView height is the panel width minus 120dp. With the 30dp title and 60dp bar, the
        // panel ends up 30dp shorter than it is wide; for 978 px at density 3 the WebView is 978 -
        // 360 = 618 px.
        int h1 = DensityUtil.dpToPx(activity, 60 * 2);
        layoutW = new LinearLayout.LayoutParams(width, (width - h1));

        dialogView.addView(webView, layoutW);

        LinearLayout buttonBar = new LinearLayout(activity);
        // orientation
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setGravity(Gravity.CENTER);
        // 10dp of padding on every side of the button bar.
        int padding = DensityUtil.dpToPx(activity, 10);
        buttonBar.setPadding(padding, padding, padding, padding);

        // Button bar is 60dp tall at the panel width.
        int h2 = DensityUtil.dpToPx(activity, 60);
        LinearLayout.LayoutParams layoutB = new LinearLayout.LayoutParams(width, h2);
        dialogView.addView(buttonBar, layoutB);

        final Button exitButton = new Button(activity);
        exitButton.setTextColor(Color.parseColor("#666666"));
        exitButton.setTextSize(14);
        exitButton.setText("退出");
        exitButton.setGravity(Gravity.CENTER);
        // Exit button: white with a grey border normally, light grey when pressed, focused or
        // selected.
        GradientDrawable normaldrawable = new GradientDrawable();
        normaldrawable.setColor(Color.parseColor("#FFFFFF")); // Changes this drawable to use a single color instead of a gradient
        normaldrawable.setCornerRadius(10);
        normaldrawable.setStroke(1, Color.parseColor("#9d9d9d"));
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(Color.parseColor("#d7d7d7")); // Changes this drawable to use a single color instead of a gradient
        pressedDrawable.setCornerRadius(10);
        pressedDrawable.setStroke(1, Color.parseColor("#9d9d9d"));

        // createSelector maps the two drawables onto the button's states.
        exitButton.setBackgroundDrawable(createSelector(normaldrawable, pressedDrawable));

        exitButton.setOnClickListener(new ExitClickListener(this));

        // Cancel button: white text on green, a darker green when pressed.
        final Button cancel = new Button(activity);
        cancel.setTextColor(Color.parseColor("#ffffff"));
        cancel.setTextSize(14);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        GradientDrawable normaldrawable1 = new GradientDrawable();
        normaldrawable1.setColor(Color.parseColor("#00c481")); // Changes this drawable to use a single color instead of a gradient
        normaldrawable1.setCornerRadius(10);
        normaldrawable1.setStroke(1, Color.parseColor("#9d9d9d"));
        GradientDrawable pressedDrawable1 = new GradientDrawable();
        pressedDrawable1.setColor(Color.parseColor("#01a56d")); // Changes this drawable to use a single color instead of a gradient
        pressedDrawable1.setCornerRadius(10);
        pressedDrawable1.setStroke(1, Color.parseColor("#9d9d9d"));

        cancel.setBackgroundDrawable(createSelector(normaldrawable1, pressedDrawable1));

        // Cancel only dismisses; the listener is not told.
        cancel.setOnClickListener(new CancelClickListener(this));

        // Recommendation button: white text on red, a darker red when pressed.
        final Button more = new Button(activity);
        more.setTextColor(Color.parseColor("#ffffff"));
        more.setTextSize(14);
        more.setText("更多推荐");
        more.setGravity(Gravity.CENTER);
        GradientDrawable normaldrawable2 = new GradientDrawable();
        normaldrawable2.setColor(Color.parseColor("#e94b35")); // Changes this drawable to use a single color instead of a gradient
        normaldrawable2.setCornerRadius(10);
        normaldrawable2.setStroke(1, Color.parseColor("#9d9d9d"));
        GradientDrawable pressedDrawable2 = new GradientDrawable();
        pressedDrawable2.setColor(Color.parseColor("#d23721")); // Changes this drawable to use a single color instead of a gradient
        pressedDrawable2.setCornerRadius(10);
        pressedDrawable2.setStroke(1, Color.parseColor("#9d9d9d"));

        more.setBackgroundDrawable(createSelector(normaldrawable2, pressedDrawable2));

        // The activity is passed separately because the listener needs it to read preferences and
        // open the offers.
        more.setOnClickListener(new RecommendClickListener(this, activity));

        // One params object is shared by all three buttons. Equal weight with MATCH_PARENT width
        // gives them equal widths, each with 5dp margins left and right, and changing this object
        // later would change all three.
        LinearLayout.LayoutParams layoutL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutL.weight = 1;
        int margin = DensityUtil.dpToPx(activity, 5);
        layoutL.setMargins(margin, 0, margin, 0);
        buttonBar.addView(exitButton, layoutL);
        buttonBar.addView(cancel, layoutL);
        buttonBar.addView(more, layoutL);

        // Create the dialog.
        dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);

        // Loads the bundled page at once so the panel has content before any loadUrl call;
        // pageLoaded is still false, so the chrome client reports this load.
        webView.loadUrl("file:///android_asset/oto_ad_default.html");

    }

    /**
     * StateListDrawable picks the first state set the view matches. Focused, selected or pressed
     * therefore all show the pressed drawable, and the empty set, added last, is the fallback;
     * added first, it would match every state and hide the others.
     */
    private static StateListDrawable createSelector(
            Drawable normaldrawable, Drawable pressedDrawable) {
        final StateListDrawable drawableSelector = new StateListDrawable();
        drawableSelector.addState(new int[]{android.R.attr.state_focused},
                pressedDrawable);
        drawableSelector.addState(new int[]{android.R.attr.state_selected},
                pressedDrawable);
        drawableSelector.addState(new int[]{android.R.attr.state_pressed},
                pressedDrawable);
        drawableSelector.addState(new int[]{}, normaldrawable);

        return drawableSelector;
    }

    /**
     * Does nothing when already showing; an exception from show is printed, not thrown.
     */
    public final void show() {
        try {
            if (dialog.isShowing()) {
                return;
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hiding the window stops shake detection unless disableShake has already turned it off
        // for good.
        if (visibility != View.VISIBLE) {
            toggleShake(false);
        }
    }

    /**
     * Visibility callbacks from LinearVisibilityLayout are deliberately ignored here.
     */
    @Override
    public final void requestDismiss() {
    }

    /**
     * This ad has no timer, so there is nothing to stop.
     */
    @Override
    public final void stopCountdown() {
    }

    @Override
    public final void loadUrl(String url) {
        // Cleared so ExitChromeClient reports onLoaded again once the new page reaches 100%.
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
