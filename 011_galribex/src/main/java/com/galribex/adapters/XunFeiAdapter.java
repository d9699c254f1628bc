/*
 * Wraps the iFlytek voiceads banner SDK as a banner adapter. load registers the class under
 * "84_banner", but only when the SDK's listener class can be loaded. initAdapter must run before
 * handle. handle builds the banner from the ration's keys, starts loading and attaches the view
 * through the manager. mAdListener turns SDK callbacks into the base adapter's ready, received,
 * displayed, failed and click reports, and clean destroys the banner.
 */
package com.galribex.adapters;

import android.content.Context;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYAdListener;
import com.iflytek.voiceads.IFLYAdSize;
import com.iflytek.voiceads.IFLYBannerAd;
import com.galribex.AdapterRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class XunFeiAdapter extends AdViewAdapter {
    private String key;
    private Context activity;
    private IFLYBannerAd bannerView;
    /**
     * Set by the first click. Once it is true, later onAdReceive calls still show the ad but no
     * longer report ready, received or displayed.
     */
    private boolean isFirstClick = false;

    public static void load(AdapterRegistry registry) {
        try {
            // Class.forName throws ClassNotFoundException when the SDK is absent, so registration
            // is skipped and the exception is only printed.
            Class adapter = Class.forName("com.iflytek.voiceads.IFLYAdListener");
            if (adapter != null) {
                registry.register(networkType() + "_banner", XunFeiAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static int networkType() {
        return 84;
    }

    @Override
    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // suffixKey identifies this slot in every report to the base class and in the manager's
        // view lookup.
        this.key = ration.suffixKey;
        this.activity = context;
    }

    @Override
    public void handle() {

        AdViewUtil.logInfo("Into XunFei");

        // The manager reference may already be cleared. If so, or if there is no context, handle
        // returns without loading and without reporting failure.
        AdViewManager adViewManager = adViewManagerReference.get();
        if (adViewManager == null)
            return;
        if (activity == null)
            return;

        bannerView = IFLYBannerAd.createBannerAd(activity, ration.key2);
        bannerView.setParameter("appid", ration.key);
        bannerView.setAdSize(IFLYAdSize.BANNER);

        bannerView.loadAd(mAdListener);

        // The view is attached right after loadAd is called, without waiting for onAdReceive.
        adViewManager.addSubView(adViewManager.getView(adViewManager, key), bannerView, key);
    }

    public void clean() {
        try {
            AdViewUtil.logInfo("clean");
            if(bannerView != null){
                bannerView.destroy();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    IFLYAdListener mAdListener = new IFLYAdListener() {

        @Override
        public void onAdReceive() {
            // The ad is shown on every receive; isFirstClick gates only the three reports below.
            bannerView.showAd();
            try {
                if (!isFirstClick) {
                    AdViewUtil.logInfo("onAdReceiv");
                    onAdReady(activity, key, ration);
                    onAdRecieved(activity, key, ration);
                    onAdDisplyed(activity, key, ration);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdFailed(AdError error) {
            try {
                AdViewUtil.logInfo("AdViewListener.onAdFailed, reason=" + error);
                XunFeiAdapter.this.onAdFailed(activity, key, ration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdClose() {
            AdViewUtil.logInfo("onAdClose");
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onAdClick() {
            try {
                // The click is reported first; the flag is set only if that report does not throw.
                XunFeiAdapter.this.onAdClick(activity, key, ration);
                isFirstClick = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {

        }
    };
}
