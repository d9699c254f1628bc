/*
 * Puts one banner ad at a time into an AdView host. It handles text, HTML, image, web-page and
 * rich ads. Each show method empties a host that holds more than one child and reads the size from
 * the host's ad size string. It then sizes the host and a centered layout and builds the ad view.
 * If the host has a single child, that child is swapped out using the host's animation type; if
 * the host is empty, the ad is added directly. A close button can be added, and events go to the
 * host's listener. The web path only prepares a layout and hands it, with this object, to
 * WebAdViewClient, so the size, layout and animation fields stay on the instance for the later
 * attach step.
 */
package cn.ralrinor.android.container;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ralrinor.android.AdView;
import cn.ralrinor.android.adinstall.AdEvent;
import cn.ralrinor.android.adinstall.AdEventReporter;
import cn.ralrinor.android.adinstall.ZipExtractor;
import cn.ralrinor.android.appwall.view.AdImageContainer;
import cn.ralrinor.android.appwall.view.AdItemView;
import cn.ralrinor.android.appwall.view.BannerAdView;
import cn.ralrinor.android.appwall.view.TextAdView;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdItem;
import cn.ralrinor.android.model.BannerAdInfo;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.ui.widget.AdWebView;

/**
 * Banner ad container.
 */
public class BannerAdContainer {

    /**
     * Host for every ad; BannerCloseListener and the deferred web attach step reach it through
     * this package-visible field.
     */
    AdView adView;
    /**
     * A new animation object is built for each swap and left in these fields; no swap reuses an
     * earlier one.
     */
    AnimationSet animationSet;
    TranslateAnimation translateAnimation;
    /**
     * Centered params of the most recent ad. The deferred web attach step reads this field to add
     * its layout, so a show call made before the page loads changes how the web ad is placed.
     */
    RelativeLayout.LayoutParams layoutParams;
    AlphaAnimation alphaAnimation;

    private TextAdView textAd;
    private AdImageContainer imageAd;
    private AdItemView htmlAd;
    private BannerAdView richAd;

    boolean ready = true;
    /**
     * Width and height in dp, 320 by 50 until an ad size is parsed. Every parse failure resets
     * both to these values, and the deferred web attach step sizes the host from them.
     */
    int adWidth = 320;
    int adHeight = 50;
    /**
     * Read once in the constructor. A value of 1 slides the old ad down, 2 slides it right and 3
     * fades it out; any other value swaps without animation.
     */
    int animationType;

    /**
     * Screen density, used only by showRichAd to convert the ad's dp size to pixels with rounding.
     */
    private float density;

    private AdWebView webView;
    private ProgressBar progressBar;

    Context context;
    String url = "";

    /**
     * BannerAdContainer constructor
     *
     * @param context   context
     * @param adView    ad view
     */
    public BannerAdContainer(Context context, AdView adView) {
        this.context = context;
        this.adView = adView;
        density = this.context.getResources().getDisplayMetrics().density;
        // Density and animation type are cached once, so a later change to the host's animation
        // type does not affect this container.
        animationType = adView.getAnimationType();
    }

    /**
     * Shows an image ad.
     *
     * @param adInfo    ad info
     */
    public void showImageAd(AdInfo adInfo) {

        // Passes 0 so the close button is added. The two-argument image method has no catch of its
        // own, so its exceptions end here, silently.
        try {
            showImageAd(adInfo, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Shows an HTML ad.
     *
     * @param adInfo    ad info
     */
    public void showHtmlAd(AdInfo adInfo) {

        // Passes 0 so a close button is added; failures are already caught and logged inside, so
        // this catch is only a second guard.
        try {
            showHtmlAd(adInfo, 0);
        } catch (Exception ex2) {
        }
    }

    /**
     * Shows an text ad.
     *
     * @param adItem    ad item
     */
    public void showTextAd(AdItem adItem) {

        // Same as the HTML wrapper: the close button is on and any escaping exception is dropped.
        try {
            showTextAd(adItem, 0);
        } catch (Exception ex2) {
        }
    }

    /**
     * Shows an text ad.
     *
     * @param ad    ad item
     */
    @SuppressWarnings("deprecation")
    public void showTextAd(final AdItem ad, int featureSwitch) {

        try
        {
            // A host with two or more children is emptied, so the new ad goes in through the
            // empty-host branch, with no animation and no switch event.
            if (adView.getChildCount() > 1)
            {
                adView.removeAllViews();
            }

            // The text view takes the host's text color, background color and background alpha
            // before it is rendered.
            textAd = new TextAdView(context, ad);
            textAd.setTextColorHex(adView.getTextColor());
            textAd.setBackgroundColorHex(adView.getBackgroundColor());
            textAd.setBackgroundAlpha(adView.getBackgroundAlpha());
            textAd.render();

            // A single existing child is replaced without animation, and only when the ad has
            // text. With null or empty text the old child stays, while the height, close button
            // and present event below still apply.
            if (adView.getChildCount() == 1 ) {
                if (ad.getText() != null && ad.getText().length() > 0) {
                    adView.removeAllViews();
                    adView.addView(textAd);
                    AdEventReporter.dispatch(adView.getAdListener(), AdEvent.onAdSwitch);
                    adView.setVisibility(View.VISIBLE);
                }

            } else if (adView.getChildCount() == 0) {
                if (ad.getText() != null && ad.getText().length() > 0) {
                    adView.addView(textAd);
                    adView.setVisibility(View.VISIBLE);
                }
            }

            layoutParams = (RelativeLayout.LayoutParams) textAd.getLayoutParams();
            // Text banners are fixed at 23 dp tall for both the ad view and the host, whatever the
            // host's ad size string says.
            layoutParams.height = DensityUtils.dipToPx(context, 23);
            // This local shadows the field of the same name; only the host's params are changed
            // through it.
            ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
            layoutParams.height = DensityUtils.dipToPx(context, 23);
            adView.setLayoutParams(layoutParams);

            // The close button goes inside the ad view itself, so it leaves together with the ad
            // when the ad is swapped out.
            if (featureSwitch == 0) {
                addCloseButton(context, textAd);
            }

            // Reported on every path that reaches this line, including when nothing new was
            // attached.
            AdEventReporter.dispatch(adView.getAdListener(), AdEvent.onPresentScreen);

        } catch (Exception ex2) {
            Logger.debug("BannerAdContainer", "text ad failed: " + ex2);
        }
    }

    /**
     * Shows an HTML ad.
     *
     * @param adInfo            ad info
     * @param featureSwitch    0 to show the close button
     */
    @SuppressWarnings("deprecation")
    public void showHtmlAd(AdInfo adInfo, int featureSwitch) {

        try
        {
            if (adView.getChildCount() > 1)
            {
                adView.removeAllViews();
            }
            try
            {
                // the ad size is given as "<width>S<height>"
                String[] arr = adView.getAdSize().split("S");
                // A size string such as "300S250" gives 300 by 250 dp. A string with no S part, or
                // with a non-number, falls into the catch; for example "300" fails on arr[1].
                adWidth = Integer.parseInt(arr[0]);
                adHeight = Integer.parseInt(arr[1]);
            } catch (Exception ex1) {
                adWidth = 320;
                adHeight = 50;
            }
            // The ad's own params and the host's params both get the same pixel size, converted
            // from dp by DensityUtils.
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.width = DensityUtils.dipToPx(context, adWidth);
            layoutParams.height = DensityUtils.dipToPx(context, adHeight);
            ViewGroup.LayoutParams viewParams = adView.getLayoutParams();
            viewParams.width = DensityUtils.dipToPx(context, adWidth);
            viewParams.height = DensityUtils.dipToPx(context, adHeight);
            adView.setLayoutParams(viewParams);

            // The view receives the size in dp, not in pixels.
            htmlAd = new AdItemView(context, adInfo, adWidth, adHeight);
            htmlAd.setTextColorCode(adView.getTextColor());
            htmlAd.setBackgroundColorHex(adView.getBackgroundColor());
            htmlAd.setBackgroundAlpha(adView.getBackgroundAlpha());
            htmlAd.render();

            // A single child is the previous ad. In each animated case the new ad is appended
            // after it, so the old ad stays at index 0, gets the animation and is removed at once.
            // Android keeps drawing a removed child while its animation runs, so the old ad still
            // plays out.
            if (adView.getChildCount() == 1)
            {
                switch (animationType) {
                    case 1:
                        adView.addView(htmlAd, layoutParams);
                        adView.setVisibility(View.VISIBLE);

                        animationSet = new AnimationSet(true);
                        // X moves by one absolute pixel while Y moves by the parent's full height,
                        // so the old ad slides down over 1000 ms; fill-after keeps it at the end
                        // position.
                        translateAnimation = new TranslateAnimation(
                                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f,
                                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                        translateAnimation.setDuration(1000);
                        animationSet.setFillAfter(true);
                        animationSet.setFillBefore(false);
                        animationSet.addAnimation(translateAnimation);
                        adView.getChildAt(0).startAnimation(animationSet);

                        adView.removeView(adView.getChildAt(0));
                        break;
                    case 2:
                        adView.addView(htmlAd, layoutParams);
                        adView.setVisibility(View.VISIBLE);

                        animationSet = new AnimationSet(true);
                        // The axes are swapped from case 1: the old ad slides right by the
                        // parent's width while Y moves one pixel.
                        translateAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f);
                        translateAnimation.setDuration(1000);
                        animationSet.setFillAfter(true);
                        animationSet.setFillBefore(false);
                        animationSet.addAnimation(translateAnimation);
                        adView.getChildAt(0).startAnimation(animationSet);
                        adView.removeView(adView.getChildAt(0));
                        break;
                    case 3:
                        adView.addView(htmlAd, layoutParams);
                        adView.setVisibility(View.VISIBLE);

                        animationSet = new AnimationSet(true);
                        // Fades from opaque to transparent in 500 ms, with no fill-after.
                        alphaAnimation = new AlphaAnimation(1f, 0f);
                        alphaAnimation.setDuration(500);
                        animationSet.addAnimation(alphaAnimation);
                        adView.getChildAt(0).startAnimation(animationSet);
                        adView.removeView(adView.getChildAt(0));

                        adView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Any other type empties the host first and attaches the ad without
                        // animation.
                        adView.removeAllViews();
                        adView.addView(htmlAd, layoutParams);
                        adView.setVisibility(View.VISIBLE);
                }
                // The switch event is reported only when an existing ad was replaced, not when the
                // host was empty.
                AdEventReporter.dispatch(adView.getAdListener(), AdEvent.onAdSwitch);

            } else if (adView.getChildCount() == 0) {
                // An empty host receives the ad directly, with no animation and no switch event.
                adView.addView(htmlAd, layoutParams);
                adView.setVisibility(View.VISIBLE);
            }

            if (featureSwitch == 0) {
                addCloseButton(context, htmlAd);
            }

            AdEventReporter.dispatch(adView.getAdListener(), AdEvent.onPresentScreen);

        } catch (Exception ex2) {
            Logger.debug("BannerAdContainer", "html ad failed: " + ex2);
        }
    }

    /**
     * Adds a 20 by 20 dp button showing the close image to the top-right corner of target. Its
     * click is handled by BannerCloseListener, which hides the whole host, not just target.
     */
    void addCloseButton(Context context, ViewGroup target) {
        Button closeButton = new Button(context);
        RelativeLayout.LayoutParams adCloseParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adCloseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adCloseParams.height = DensityUtils.dipToPx(this.context, 20);
        adCloseParams.width = DensityUtils.dipToPx(this.context, 20);

        // The bitmap is loaded through BitmapLoader for every new button; nothing here caches it.
        Bitmap img62= BitmapLoader.loadBitmap(context, "aduu_res/close.png", true);
        Drawable d = new BitmapDrawable(img62);
        closeButton.setBackgroundDrawable(d);
        target.addView(closeButton, adCloseParams);

        closeButton.setOnClickListener(new BannerCloseListener(this));
    }

    /**
     * Shows an image ad.
     *
     * @param adInfo            ad info
     * @param featureSwitch     0 to show the close button
     */
    @SuppressWarnings("deprecation")
    public void showImageAd(AdInfo adInfo, int featureSwitch) {

        // Unlike the other show methods, the clearing, parsing and attach steps here run outside a
        // try, so an exception reaches the caller.
        if (adView.getChildCount() > 1) {
            adView.removeAllViews();
        }

        try {
            // Same size parsing as showHtmlAd, with the same 320 by 50 fallback.
            String[] arr = adView.getAdSize().split("S");
            adWidth = Integer.parseInt(arr[0]);
            adHeight = Integer.parseInt(arr[1]);
        } catch (Exception ex1) {
            adWidth = 320;
            adHeight = 50;
        }

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.width = DensityUtils.dipToPx(context, adWidth);
        layoutParams.height = DensityUtils.dipToPx(context, adHeight);

        ViewGroup.LayoutParams viewParams = adView.getLayoutParams();
        viewParams.width = DensityUtils.dipToPx(context, adWidth);
        viewParams.height = DensityUtils.dipToPx(context, adHeight);
        adView.setLayoutParams(viewParams);

        // The image container takes only the background alpha from the host, not its colors.
        imageAd = new AdImageContainer(context, adInfo, adWidth, adHeight);
        imageAd.setAlphaValue(adView.getBackgroundAlpha());
        imageAd.show();

        // The timestamp and child count are logged so the time until the final log line can be
        // compared.
        Logger.debug("init1", System.currentTimeMillis() + "---------" + adView.getChildCount());
        if (adView.getChildCount() == 1) {
            switch (animationType) {
                case 1:
                    adView.addView(imageAd, layoutParams);

                    animationSet = new AnimationSet(true);
                    translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                    translateAnimation.setDuration(1000);
                    animationSet.setFillAfter(true);
                    animationSet.setFillBefore(false);
                    animationSet.addAnimation(translateAnimation);
                    // Index 0 is still the old ad here, because the new one was appended.
                    adView.getChildAt(0).startAnimation(animationSet);

                    adView.removeView(adView.getChildAt(0));
                    adView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    adView.addView(imageAd, layoutParams);

                    animationSet = new AnimationSet(true);
                    translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                            Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f);
                    translateAnimation.setDuration(1000);
                    animationSet.setFillAfter(true);
                    animationSet.setFillBefore(false);
                    animationSet.addAnimation(translateAnimation);
                    adView.getChildAt(0).startAnimation(animationSet);
                    adView.removeView(adView.getChildAt(0));
                    adView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    adView.addView(imageAd, layoutParams);
                    adView.setVisibility(View.VISIBLE);

                    animationSet = new AnimationSet(true);
                    alphaAnimation = new AlphaAnimation(1f, 0f);
                    alphaAnimation.setDuration(500);
                    animationSet.addAnimation(alphaAnimation);
                    adView.getChildAt(0).startAnimation(animationSet);
                    adView.removeView(adView.getChildAt(0));
                    adView.setVisibility(View.VISIBLE);
                    break;
                default:
                    adView.removeAllViews();
                    adView.addView(imageAd, layoutParams);
                    adView.setVisibility(View.VISIBLE);
            }
            AdEventReporter.dispatch(adView.getAdListener(), AdEvent.onAdSwitch);

        } else if (adView.getChildCount() == 0) {
            adView.addView(imageAd, layoutParams);
            adView.setVisibility(View.VISIBLE);
        }

        if (featureSwitch == 0) {
            addCloseButton(context, imageAd);
        }

        AdEventReporter.dispatch(adView.getAdListener(), AdEvent.onPresentScreen);
        Logger.debug("init5", System.currentTimeMillis() + "");
    }

    /**
     * Shows an Web ad.
     *
     * @param adItem            ad info
     */
    public void showWebAd(AdItem adItem) {

        // featureSwitch 0 is handed to the web view client together with the wrapper layout.
        try {
            showWebAd(adItem, 0);
        } catch (Exception ex2) {
        }
    }

    /**
     * Shows an Web ad.
     *
     * @param adItem          ad info
     * @param featureSwitch   0 to show the close button
     */
    @SuppressWarnings({"deprecation", "unused"})
    public void showWebAd(final AdItem adItem, int featureSwitch) {

        try
        {
            if (adView.getChildCount() > 1)
            {
                adView.removeAllViews();
            }
            try
            {
                String[] arr = adView.getAdSize().split("S");
                adWidth = Integer.parseInt(arr[0]);
                adHeight = Integer.parseInt(arr[1]);
            } catch (Exception ex1) {
                adWidth = 320;
                adHeight = 50;
            }

            // The web view goes into this wrapper layout, which is not attached to the host here.
            // WebAdViewClient receives it and shows it once the page has loaded.
            final RelativeLayout relativeLayout = new RelativeLayout(context);
            // A horizontal progress bar is created and handed to the web view, but this method
            // adds it to no layout.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

            // Only the three spellings .zip, .Zip and .ZIP are treated as archives; any other
            // casing is loaded as a normal URL.
            if (adItem.getUrl().endsWith(".zip") || adItem.getUrl().endsWith(".Zip") || adItem.getUrl().endsWith(".ZIP")) {
                ZipExtractor zipHelper = new ZipExtractor(context);
                // The first path returned by the extractor becomes the page to load; an empty
                // result fails on index 0 and lands in the catch.
                String[] indexPath = zipHelper.extract(adItem.getUrl());
                url = "file://" + indexPath[0];
            } else {
                url = adItem.getUrl();
            }

            webView = new AdWebView(context, progressBar, url, adItem,2);
            webView.requestFocus(View.FOCUS_DOWN);
            // Loads from the cache when available and otherwise from the network; zoom controls
            // and both scroll bars are turned off for the banner.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            // the web view client shows the layout once the page has loaded
            webView.setWebViewClient(new WebAdViewClient(this, context, adItem, 2, relativeLayout, featureSwitch, adItem));
            ready = true;

            // The field is replaced with centered ad-size params used for the web view inside the
            // wrapper. The host itself is not resized here, so the later attach step resizes it
            // from adWidth and adHeight.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.width = DensityUtils.dipToPx(context, adWidth);
            layoutParams.height = DensityUtils.dipToPx(context, adHeight);
            relativeLayout.addView(webView, layoutParams);
        } catch (Exception ex2) {
            Logger.debug("BannerAdContainer", "web ad failed: " + ex2);
        }
    }

    /**
     * Shows rich banner ad.
     *
     * @param adInfo            banner ad info
     * @param featureSwitch     0 to show the close button
     */
    public void showRichAd(BannerAdInfo adInfo, int featureSwitch) {

        Logger.debug("BannerAppAdContainer", adInfo.toString());

        try {
            if (adView.getChildCount() > 1) {
                adView.removeAllViews();
            }

            try {
                String[] arr = adView.getAdSize().split("S");
                adWidth = Integer.parseInt(arr[0]);
                adHeight = Integer.parseInt(arr[1]);
            } catch (Exception ex1) {
                adWidth = 320;
                adHeight = 50;
            }
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Converted by hand with round-to-nearest: at density 1.5, 320 by 50 dp gives 480.5
            // and 75.5, truncated to 480 by 75 pixels. The host below uses DensityUtils instead.
            layoutParams.width = (int) (adWidth * density + 0.5f);
            layoutParams.height = (int) (adHeight * density + 0.5f);

            ViewGroup.LayoutParams viewParams = adView.getLayoutParams();
            viewParams.width = DensityUtils.dipToPx(context, adWidth);
            viewParams.height = DensityUtils.dipToPx(context, adHeight);
            adView.setLayoutParams(viewParams);

            // The rich view takes no colors or alpha from the host, unlike the text, HTML and
            // image ads.
            richAd = new BannerAdView(context, adInfo, adWidth, adHeight);
            richAd.render();

            Logger.debug("adView", animationType + "");

            if (adView.getChildCount() == 1) {
                switch (animationType) {
                    case 1:
                        adView.addView(richAd, layoutParams);
                        adView.setVisibility(View.VISIBLE);

                        animationSet = new AnimationSet(true);
                        translateAnimation = new TranslateAnimation(
                                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f,
                                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                        translateAnimation.setDuration(1000);
                        animationSet.setFillAfter(true);
                        animationSet.setFillBefore(false);
                        animationSet.addAnimation(translateAnimation);
                        adView.getChildAt(0).startAnimation(animationSet);
                        adView.removeView(adView.getChildAt(0));
                        break;
                    case 2:
                        adView.addView(richAd, layoutParams);
                        adView.setVisibility(View.VISIBLE);

                        animationSet = new AnimationSet(true);
                        translateAnimation = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 1.0f);
                        translateAnimation.setDuration(1000);
                        animationSet.setFillAfter(true);
                        animationSet.setFillBefore(false);
                        animationSet.addAnimation(translateAnimation);
                        adView.getChildAt(0).startAnimation(animationSet);
                        adView.removeView(adView.getChildAt(0));
                        break;
                    case 3:
                        adView.addView(richAd, layoutParams);
                        adView.setVisibility(View.VISIBLE);

                        animationSet = new AnimationSet(true);
                        alphaAnimation = new AlphaAnimation(1f, 0f);
                        alphaAnimation.setDuration(500);
                        animationSet.addAnimation(alphaAnimation);
                        adView.getChildAt(0).startAnimation(animationSet);
                        adView.removeView(adView.getChildAt(0));

                        adView.setVisibility(View.VISIBLE);
                        break;
                    default:   //无动画
                        adView.removeAllViews();
                        adView.addView(richAd, layoutParams);
                        adView.setVisibility(View.VISIBLE);
                }
                AdEventReporter.dispatch(adView.getAdListener(), AdEvent.onAdSwitch);
            } else if (adView.getChildCount() == 0) {
                adView.addView(richAd, layoutParams);
                adView.setVisibility(View.VISIBLE);
            }

            if (featureSwitch == 0) {
                addCloseButton(context, richAd);
            }
            AdEventReporter.dispatch(adView.getAdListener(), AdEvent.onPresentScreen);

        } catch (Exception ex2) {
            Logger.debug("BannerAdContainer", "rich ad failed: " + ex2);
        }
    }

    /**
     * Shows rich banner ad.
     *
     * @param adInfo            banner ad info
     */
    public void showRichAd(BannerAdInfo adInfo) {

        // There is no catch here; the two-argument method handles its own failures after its first
        // logging call.
        showRichAd(adInfo, 0);
    }
}
