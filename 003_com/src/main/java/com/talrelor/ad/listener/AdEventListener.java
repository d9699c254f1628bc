package com.talrelor.ad.listener;

/**
 * What an ad view tells of itself: its page loaded, its window shown or hidden, a click, its close
 * and its dismissal.
 */
public interface AdEventListener {
    void onLoaded();

    void onShow();

    void onHide();

    void onClick();

    void onClose();

    void onDismiss();
}
