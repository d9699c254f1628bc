package com.talrelor.ad.listener;

import com.talrelor.ad.model.AdBundle;

/**
 * The outcome of an ad request, and the shown ad's life.
 */
public interface AdListener {
    void onAdReceived(AdBundle adData);

    void onAdFailed();

    void onAdShown();

    void onAdPaused();

    void onAdResumed();
}
