package com.talrelor.ad.dialog;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.talrelor.ad.listener.AdEventListener;
import com.talrelor.ad.model.AdData;
import com.talrelor.ad.shake.BlowDetector;
import com.talrelor.ad.shake.ShakeDetector;
import com.talrelor.ad.shake.ShakeListener;
import com.talrelor.ad.util.DebugLog;

/**
 * Base ad presentation that handles internal callbacks and default
 * behavior.
 */
public abstract class BaseAdView extends RelativeLayout {

    protected Activity activity;
    private int displayDuration;
    private int shakeThreshold;
    private AdData adConfig;
    private ShakeDetector shakeDetector;
    /**
     * Field initializers run after super() but before the constructor body, so this listener
     * exists when it is passed to the detector.
     */
    private ShakeListener shakeCallback = new ShakeCallbackImpl(this);
    private boolean shakeEnabled = true;
    // 静态吹气检测器
    private static BlowDetector blowDetector;

    // True when internal page load is completed
    protected boolean pageLoaded = false;
    // Callback to client code
    protected AdEventListener listener;
    private final AdTracker adTracker = new AdTracker(this);
    protected String userAgent;

    public BaseAdView(Activity activity) {
        super(activity);
        this.activity = activity;
        // Create shake detector and instruct callback
        shakeDetector = new ShakeDetector(this.activity);
        shakeDetector.setListener(shakeCallback);
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onStart() {
    }

    /**
     * Getter to user agent string
     *
     * @return the user agent of the ad's WebView
     */
    public final String getUserAgent() {
        return userAgent;
    }

    /**
     * Getter to listener
     *
     * @return callback client code
     */
    public final AdEventListener getListener() {
        return listener;
    }

    /** Counts the ad's clicks and tells the listener of each. */
    public final AdTracker getAdTracker() {
        return adTracker;
    }

    /** The ad's size as the server gave it, 0 without an ad. */
    public final int getAdWidth() {
        return adConfig == null ? 0 : adConfig.getWidth();
    }

    public final int getAdHeight() {
        return adConfig == null ? 0 : adConfig.getHeight();
    }

    /**
     * Getter to ad configuration
     *
     * @return ad configuration
     */
    public final AdData getAdConfig() {
        return adConfig;
    }

    /**
     * Sets the ad configuration used by this ad.
     *
     * @param config a valid ad configuration
     */
    public final void setAdConfig(AdData config) {
        this.adConfig = config;
    }

    public final int getShakeThreshold() {
        return shakeThreshold;
    }

    public final void setShakeThreshold(int threshold) {
        this.shakeThreshold = threshold;
    }

    public final int getDisplayDuration() {
        return displayDuration;
    }

    public final void setDisplayDuration(int duration) {
        this.displayDuration = duration;
    }

    /**
     * Load ad content from provided URL.
     *
     * @param url ad content url
     */
    public abstract void loadUrl(String url);

    /**
     * Handler that receives the blow and shake messages
     */
    public abstract Handler getHandler();


    /**
     * This is a no-op for good after disableShake(), because nothing sets shakeEnabled back to
     * true. The shake state is reset before both start and stop.
     */
    public final void toggleShake(boolean enable) {
        if (!shakeEnabled) {
            return;
        }
        shakeDetector.resetShake();
        if (enable) {
            shakeDetector.start();
            DebugLog.info("打开摇一摇");
        } else {
            shakeDetector.stop();
            DebugLog.info("关闭摇一摇");
        }
    }

    /**
     * blowDetector is static, so all ad views share one. Enabling blow here stops any other view's
     * recording and always builds a new detector bound to this view's handler.
     */
    public final void toggleBlow(boolean enable) {
        if (enable) {
            // 启动吹气监控
            if (blowDetector != null) {
                blowDetector.stopRecording();
                blowDetector = null;
            }
            blowDetector = new BlowDetector();
            blowDetector.setHandler(getHandler());
            blowDetector.start();
            DebugLog.info("打开吹一吹");
        } else {
            if (blowDetector != null) {
                blowDetector.stopRecording();
                blowDetector = null;
                DebugLog.info("关闭吹一吹");
            }
        }
    }


    /**
     * Stops the detector, then makes every later toggleShake call do nothing.
     */
    public final void disableShake() {
        shakeDetector.stop();
        shakeEnabled = false;
    }

}
