package com.jd.jdadsdk;

import java.util.List;

/**
 * What the app hears of a native request: the list of NativeAdRef, or the failure's code.
 */
public interface NativeAdListener {
    void onLoadAd(List adList);

    void onLoadFailed(int errorCode);
}
