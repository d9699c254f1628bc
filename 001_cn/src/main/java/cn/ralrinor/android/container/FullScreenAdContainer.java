/*
 * Shows full-screen ads by replacing the content of the Activity in the inherited context. The ad
 * can be a countdown interstitial, a bordered popup or a video view. Every method casts context to
 * Activity, so the container must be built with one, and setContentView replaces whatever the
 * activity showed before. The popup path builds a transparent full-screen layout with a bordered
 * frame around the centered ad and adds its exit button later through the shared handler.
 */
package cn.ralrinor.android.container;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.adinstall.AdWebHelper;
import cn.ralrinor.android.ui.CountdownAdView;
import cn.ralrinor.android.ui.InterstitialAdView;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.VideoAd;
import cn.ralrinor.android.util.AssetDrawableLoader;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.video.listener.VideoAdListener;
import cn.ralrinor.android.video.view.VideoAdView;

/**
 * Full screen ad container.
 *
 * Supports showing 3 types of ad:
 * 1. Popup ad
 * 2. Interstitial ad
 * 3. Video ad
 */
public class FullScreenAdContainer extends AdWebHelper {

    /**
     * Bound to the constructing thread's Looper, so the container must be built on a thread that
     * has one, normally the UI thread; the delayed exit button is added on that thread.
     */
    Handler handler = new Handler();

    /**
     * FullScreenAdContainer constructor
     *
     * @param context  context
     */
    public FullScreenAdContainer(Context context) {
        super(context);
    }

    /**
     * Shows an interstitial ad.
     *
     *
     * @param adData        ad data
     * @param adListener    ad listener
     */
    public void showInterstitialAd(AdData adData, AdListener adListener) {

        // The countdown view fills the activity; the ad data and listener go straight to it.
        ViewGroup.LayoutParams fullScreenLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        CountdownAdView countdownAdView = new CountdownAdView(context, adData, adListener);
        ((Activity) context).setContentView(countdownAdView, fullScreenLayoutParams);
    }

    /**
     * Shows a popup ad.
     *
     * @param adData            ad data
     * @param adWidth           ad width
     * @param adHeight          ad height
     * @param featureSwitch     passed on to the ad view
     * @param borderStyle       ad border style: "Black", "White" or "None"
     * @param borderDrawable    ad border drawable
     * @param closeButtonDrawable  close button drawable
     */
    public void showPopupAd(final AdInfo adData, int adWidth, int adHeight, String featureSwitch, String borderStyle, int borderDrawable,  int closeButtonDrawable, AdListener adListener) {

        // Any failure while building or showing the popup is swallowed, so the caller gets neither
        // an exception nor, from this method, a listener call.
        try {
            RelativeLayout fullScreenLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams fullScreenLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            // Fully transparent, so only the bordered frame and the ad are drawn over the window
            // background.
            fullScreenLayout.setBackgroundColor(0x00000000);

            RelativeLayout borderLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams borderLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            borderLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The frame is 16 dp larger each way than the ad. A 300 by 250 dp ad gets a 316 by 266
            // dp frame, and centering leaves an 8 dp border on every side.
            borderLayoutParams.width = DensityUtils.dipToPx(context, adWidth + 16);
            borderLayoutParams.height = DensityUtils.dipToPx(context, adHeight + 16);

            RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            adLayoutParams.width = DensityUtils.dipToPx(context, adWidth);
            adLayoutParams.height = DensityUtils.dipToPx(context, adHeight);


            // A non-zero resource id wins over the style. Style names are matched exactly, so
            // "black" or any other value leaves the frame without a background, as "None" does.
            if (borderDrawable != 0) {
                borderLayout.setBackgroundResource(borderDrawable);
            } else if (borderStyle.equals("Black")) {
                borderLayout.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/border_black.9.png"));
            } else if (borderStyle.equals("White")) {
                borderLayout.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/border_white.9.png"));
            } else if (borderStyle.equals("None")) {
            }
            // featureSwitch is passed through as a string; this class does not read it.
            InterstitialAdView adView = new InterstitialAdView(context, adData, adWidth, adHeight, featureSwitch, adListener);

            ImageView exitButton = new ImageView(context);
            RelativeLayout.LayoutParams adExitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adExitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adExitParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            adExitParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The exit button is 25 dp square and sits at the frame's top-right corner.
            adExitParams.height = DensityUtils.dipToPx(context, 25);
            adExitParams.width = DensityUtils.dipToPx(context, 25);

            // A caller-given image resource is shown on a transparent background; otherwise the
            // asset exit image becomes the button's background.
            if (closeButtonDrawable != 0) {
                exitButton.setImageResource(closeButtonDrawable);
                exitButton.setBackgroundColor(Color.TRANSPARENT);
            } else {
                Drawable d = new BitmapDrawable(BitmapLoader.loadBitmap(context, "aduu_res/exit.png", true));
                exitButton.setBackgroundDrawable(d);
            }

            exitButton.setOnClickListener( new PopupCloseListener(this) );

            // add views to corresponding layouts
            borderLayout.addView(adView, adLayoutParams);
            // The frame is attached before the content is set; the delayed task adds the exit
            // button to it three seconds after this call.
            fullScreenLayout.addView(borderLayout, borderLayoutParams);
            ((Activity) context).setContentView(fullScreenLayout, fullScreenLayoutParams);

            // the exit button only appears after a delay
            handler.postDelayed(new DelayedAddViewTask(this, borderLayout, exitButton, adExitParams), 3000);

        } catch (Exception ex) {
        }
    }

    /**
     * Shows a video ad.
     *
     * @param videoAd          video ad
     * @param videoAdListener  video ad listener
     */
    public void showVideoAd(VideoAd videoAd, VideoAdListener videoAdListener) {

        // The video view fills the activity and receives the video listener rather than an
        // AdListener.
        RelativeLayout.LayoutParams fullScreenLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        VideoAdView videoAdView = new VideoAdView(context, videoAd, videoAdListener);
        ((Activity) context).setContentView(videoAdView, fullScreenLayoutParams);
    }
}
