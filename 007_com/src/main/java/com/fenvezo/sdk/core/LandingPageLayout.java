/*
 * Builds a full-screen landing page as a vertical stack: a 40dp bar with back and forward arrows,
 * a thin progress bar, then an AdWebView loading the given URL. The web view reports history
 * changes through NavigationListener, which enables or disables the arrows. Tapping an arrow moves
 * through the history when it can. The back key closes the page: close removes this layout, sends
 * an lpClose event if there is an AdView, and finishes the activity.
 */
package com.fenvezo.sdk.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.utils.AdRequestUtils;
import com.fenvezo.sdk.utils.Logger;
import com.fenvezo.sdk.utils.SystemUtils;

import org.json.JSONObject;

public class LandingPageLayout extends LinearLayout implements View.OnClickListener, AdWebView.NavigationListener {

    RelativeLayout navBar;
    ImageView backButton;
    ImageView forwardButton;

    AdView adView;

    AdWebView landingView;

    Activity activity;

    public LandingPageLayout(final Activity activity, AdView adView, Handler handler, final String content, JSONObject adJson) {
        super(activity);

        this.activity = activity;

        this.adView = adView;

        setOrientation(VERTICAL);

        navBar = new RelativeLayout(activity);
        navBar.setId(898989);

        // Height is 40dp converted to pixels, so a density of 3.0 gives 120px.
        LinearLayout.LayoutParams navParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (40f * AdRequestUtils.getDisplayMetrics(activity).density));
        addView(navBar, navParams);

        backButton = new ImageView(activity);
        backButton.setOnClickListener(this);
        // Each arrow is a 25dp square, vertically centered, 10dp in from its side. The back arrow
        // sits on the left and the forward arrow on the right.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                (int) (25f * AdRequestUtils.getDisplayMetrics(activity).density),
                (int) (25f * AdRequestUtils.getDisplayMetrics(activity).density));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.leftMargin = (int) (10f * AdRequestUtils.getDisplayMetrics(activity).density);
        navBar.addView(backButton, backParams);

        forwardButton = new ImageView(activity);
        forwardButton.setOnClickListener(this);
        RelativeLayout.LayoutParams forwardParams = new RelativeLayout.LayoutParams(
                (int) (25f * AdRequestUtils.getDisplayMetrics(activity).density),
                (int) (25f * AdRequestUtils.getDisplayMetrics(activity).density));
        forwardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        forwardParams.addRule(RelativeLayout.CENTER_VERTICAL);
        forwardParams.rightMargin = (int) (10f * AdRequestUtils.getDisplayMetrics(activity).density);
        navBar.addView(forwardButton, forwardParams);

        // Runs only after both buttons exist, because it sets their backgrounds.
        setupButtons();


        //progressbar
        final ProgressBar progressBar = new ProgressBar(activity, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar is 10dp tall. setMax(100) matches the 0 to 100 progress range that
        // onProgressChanged reports.
        int barHeight = (int) (10f * AdRequestUtils.getDisplayMetrics(activity).density);
        LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight);

        addView(progressBar, pbParams);

        //webview

        LayoutParams webParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The web view gets the handler passed in, and this layout as its navigation listener,
        // before it starts loading the content string as a URL.
        landingView = new AdWebView(activity, handler);
        landingView.setListener(this);

        landingView.loadUrl(content);



        addView(landingView, webParams);

        // The bar tracks load progress, hides at 100, and reappears whenever a later load reports
        // less than 100.
        landingView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(INVISIBLE);
                } else {
                    progressBar.setVisibility(VISIBLE);
                }
            }
        });


        this.requestFocus();

    }

    /**
     * If there is no parent, removeView is called on null and throws, so the lpClose event and
     * finish() are skipped and only a log remains.
     */
    private void close(){
        try {
            ViewGroup viewParent = (ViewGroup)getParent();
            viewParent.removeView(this);

            if(adView!=null) {
                adView.listener.onEvent(new JSONObject().put("lpClose", true).toString());
            }

            activity.finish();
        }catch(Exception e){
            Logger.debug(e);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Key code 4 is the back key. Only ACTION_DOWN is consumed; any other key or action goes
        // to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == 4) {
            Logger.debug("landingPage.backPressed");
            close();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each arrow gets a StateListDrawable, where the first matching state wins. Enabled and
     * pressed shows the *_down image, enabled alone shows enable_*, and the final empty state set
     * catches the disabled case with disable_*.
     */
    @SuppressWarnings("deprecation")
    private void setupButtons() {

        Bitmap b1 = SystemUtils.loadResourceBitmap("left_down.png");
        BitmapDrawable bd1 = new BitmapDrawable(getResources(), b1);

        Bitmap b2 = SystemUtils.loadResourceBitmap("enable_left.png");
        BitmapDrawable bd2 = new BitmapDrawable(getResources(), b2);

        Bitmap b3 = SystemUtils.loadResourceBitmap("disable_left.png");
        BitmapDrawable bd3 = new BitmapDrawable(getResources(), b3);

        Bitmap b4= SystemUtils.loadResourceBitmap("right_down.png");
        BitmapDrawable bd4 = new BitmapDrawable(getResources(), b4);

        Bitmap b5= SystemUtils.loadResourceBitmap("enable_right.png");
        BitmapDrawable bd5 = new BitmapDrawable(getResources(), b5);

        Bitmap b6= SystemUtils.loadResourceBitmap("disable_right.png");
        BitmapDrawable bd6 = new BitmapDrawable(getResources(), b6);


        StateListDrawable bd = new StateListDrawable();
        StateListDrawable bd_forward = new StateListDrawable();

        bd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed, android.R.attr.state_selected, android.R.attr.state_focused}, bd1);
        bd.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed}, bd1);
        bd.addState(new int[]{android.R.attr.state_enabled}, bd2);
        bd.addState(new int[]{}, bd3);

        bd_forward.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed, android.R.attr.state_selected, android.R.attr.state_focused}, bd4);
        bd_forward.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_pressed}, bd4);
        bd_forward.addState(new int[]{android.R.attr.state_enabled}, bd5);
        bd_forward.addState(new int[]{}, bd6);


        backButton.setBackgroundDrawable(bd);
        forwardButton.setBackgroundDrawable(bd_forward);

    }

    /**
     * Called by the AdWebView. Toggling enabled switches the arrow between its enable and disable
     * images through the state list.
     */
    @Override
    public void onBackStateChanged(boolean isEnable) {
        Logger.debug("is back enable = " + isEnable);
        backButton.setEnabled(isEnable);
    }

    @Override
    public void onForwardStateChanged(boolean isEnable) {
        Logger.debug("is forward enable = " + isEnable);
        forwardButton.setEnabled(isEnable);
    }

    /**
     * The canGoBack and canGoForward checks make a tap do nothing when there is no history in that
     * direction, even if the arrow still shows as enabled.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            if (landingView.canGoBack()) {
                landingView.goBack();
            }
        } else if (v == forwardButton) {
            if (landingView.canGoForward()) {
                landingView.goForward();
            }
        }
    }

}
