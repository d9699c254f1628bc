package com.talrelor.ad.listener;

/**
 * What the app hears of an ad: shown, failed, clicked, closed.
 */
public interface O2OAdListener {
    void onAdSuccess();

    void onAdFailed();

    void onClick();

    void onClose();
}
