package com.jd.jdadsdk;

/**
 * What the app hears of a banner or modal ad.
 */
public interface AdListener {
    void onLoadingFinish();

    void reqFailed(int code, String msg);

    void reqSuccess();

    void showSuccess();

    void onClickAd();
}
