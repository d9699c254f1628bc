package com.jd.jdadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Native ads for an ad position: loadAd requests them through a NativeAdControl and hands the
 * parsed list, or the failure, to the listener.
 */
public class NativeAd {
    private final Activity activity;
    private final String posId;
    private final NativeAdListener listener;

    public NativeAd(Activity activity, String posId, NativeAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * @param count the number of ads asked for
     * @param imageWidth the width of their images, in dp
     */
    public void loadAd(int count, int imageWidth) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "native");
        params.put("count", String.valueOf(count));
        params.put("img_w", String.valueOf(imageWidth));
        NativeAdControl control = new NativeAdControl(activity, posId, params, false, "");
        control.nativeAdListener = new BaseAds.ResponseListener() {
            @Override
            public void onResponse(Response resp) {
                listener.onLoadAd(new NativeAdList(resp).getItems());
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onLoadFailed(code);
            }
        };
        control.requestAd();
    }
}
