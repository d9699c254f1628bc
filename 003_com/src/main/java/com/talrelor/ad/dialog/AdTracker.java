package com.talrelor.ad.dialog;

/**
 * Counts the clicks on an ad view and tells its listener of each.
 */
public final class AdTracker {
    private final BaseAdView adView;
    private int clicks;

    AdTracker(BaseAdView adView) {
        this.adView = adView;
    }

    public final void recordClick() {
        clicks++;
        if (adView.getListener() != null) {
            adView.getListener().onClick();
        }
    }

    public final int getClicks() {
        return clicks;
    }
}
