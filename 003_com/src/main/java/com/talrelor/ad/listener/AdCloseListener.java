package com.talrelor.ad.listener;

/**
 * What a layout tells its ad of its window: shown again, it asks for a dismiss; hidden, it stops
 * the countdown.
 */
public interface AdCloseListener {
    void requestDismiss();

    void stopCountdown();
}
