/*
 * Attaches a web banner's wrapper layout to the host when it runs. It uses the banner container's
 * state reached through the client: the host view, animation type, layoutParams, ad size and
 * context. It swaps the layout in with the same animation rules as the banner show methods and
 * optionally adds the close button. It then makes the host focusable and clickable, resizes it,
 * hands the ad item to AdTaskStarter and reports onPresentScreen. The values it reads are whatever
 * the container holds when it runs, not when the web ad was requested.
 */
package cn.ralrinor.android.container;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.ralrinor.android.adinstall.AdEvent;
import cn.ralrinor.android.adinstall.AdEventReporter;
import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.model.AdItem;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.Logger;

class PresentAdTask implements Runnable {
    private final RelativeLayout layout;
    /**
     * A value of 0 adds the banner close button to the layout, matching featureSwitch 0 in the
     * banner show methods.
     */
    private final int position;
    private final AdItem adInfo;

    final WebAdViewClient container;

    PresentAdTask(WebAdViewClient container, RelativeLayout layout, int position, AdItem adInfo) {
        this.container = container;
        this.layout = layout;
        this.position = position;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // Unlike the show methods, this does not empty a host with two or more children. In that
        // case neither branch attaches the layout, while the close button, resize and events below
        // still run.
        if (container.adContainer.adView.getChildCount() == 1) {
            switch (container.adContainer.animationType) {
                case 1:
                    // Appended after the old ad, so index 0 still holds the old ad for its exit
                    // animation before removal.
                    container.adContainer.adView.addView(layout, container.adContainer.layoutParams);

                    container.adContainer.animationSet = new AnimationSet(true);
                    // Case 1 slides the old ad down by the parent's height over 1000 ms, case 2
                    // slides it right by the parent's width, and case 3 fades it out in 500 ms.
                    container.adContainer.translateAnimation = new TranslateAnimation(
                            Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    container.adContainer.translateAnimation.setDuration(1000);
                    container.adContainer.animationSet.setFillAfter(true);
                    container.adContainer.animationSet.setFillBefore(false);
                    container.adContainer.animationSet.addAnimation(container.adContainer.translateAnimation);
                    container.adContainer.adView.getChildAt(0).startAnimation(container.adContainer.animationSet);

                    container.adContainer.adView.removeView(container.adContainer.adView.getChildAt(0));
                    container.adContainer.adView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    container.adContainer.adView.addView(layout, container.adContainer.layoutParams);

                    container.adContainer.animationSet = new AnimationSet(true);
                    container.adContainer.translateAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                            Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f);
                    container.adContainer.translateAnimation.setDuration(1000);
                    container.adContainer.animationSet.setFillAfter(true);
                    container.adContainer.animationSet.setFillBefore(false);
                    container.adContainer.animationSet.addAnimation(container.adContainer.translateAnimation);
                    container.adContainer.adView.getChildAt(0).startAnimation(container.adContainer.animationSet);
                    container.adContainer.adView.removeView(container.adContainer.adView.getChildAt(0));
                    container.adContainer.adView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    container.adContainer.adView.addView(layout, container.adContainer.layoutParams);
                    container.adContainer.adView.setVisibility(View.VISIBLE);

                    container.adContainer.animationSet = new AnimationSet(true);
                    container.adContainer.alphaAnimation = new AlphaAnimation(1f, 0f);
                    container.adContainer.alphaAnimation.setDuration(500);
                    container.adContainer.animationSet.addAnimation(container.adContainer.alphaAnimation);
                    container.adContainer.adView.getChildAt(0).startAnimation(container.adContainer.animationSet);
                    container.adContainer.adView.removeView(container.adContainer.adView.getChildAt(0));

                    container.adContainer.adView.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Any other type empties the host and attaches the layout without animation.
                    container.adContainer.adView.removeAllViews();
                    container.adContainer.adView.addView(layout, container.adContainer.layoutParams);
                    container.adContainer.adView.setVisibility(View.VISIBLE);
            }
            // Reported only when an existing ad was replaced.
            AdEventReporter.dispatch(container.adContainer.adView.getAdListener(), AdEvent.onAdSwitch);

        } else if (container.adContainer.adView.getChildCount() == 0) {
            container.adContainer.adView.addView(layout, container.adContainer.layoutParams);
            container.adContainer.adView.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            // The button goes into the wrapper layout, so tapping it runs BannerCloseListener on
            // the whole host.
            container.adContainer.addCloseButton(container.adContainer.context, layout);
        }

        // Set on every run, whether or not the layout was attached.
        container.adContainer.adView.setFocusable(true);
        container.adContainer.adView.setClickable(true);

        Logger.debug("JS", adInfo.getUrl());
        // The host is sized here rather than in showWebAd, from the container's dp size at run
        // time, so a show call made after the web ad was requested changes the size used.
        ViewGroup.LayoutParams layoutParams = container.adContainer.adView.getLayoutParams();
        layoutParams.width = DensityUtils.dipToPx(container.adContainer.context, container.adContainer.adWidth);
        layoutParams.height = DensityUtils.dipToPx(container.adContainer.context, container.adContainer.adHeight);
        container.adContainer.adView.setLayoutParams(layoutParams);

        AdTaskStarter.showAd(container.adContainer.context, adInfo);

        // Reported after AdTaskStarter.showAd returns, on every run.
        AdEventReporter.dispatch(container.adContainer.adView.getAdListener(), AdEvent.onPresentScreen);
    }
}
