package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.easou.ecom.mads.InterstitialAd;
import com.easou.ecom.mads.InterstitialAdSwitch;
import com.easou.ecom.mads.InterstitialAdSwitchListener;
import com.easou.ecom.mads.util.LogUtils;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

/**
 * Interstitial adapter. isRecieved marks a loaded ad that has not been shown. Whichever of
 * onReceiveAd or showInstl finds the other side ready clears the flags and calls show, so one load
 * is shown at most once from here.
 */
public class EasouAdapter extends AdViewAdapter {
    private String key;
    private Activity activity;
    private InterstitialAdSwitch ad;
    private boolean isRecieved = false;

    private static int networkType() {
        return 33;
    }

    public static void load(AdapterRegistry registry) {
        try {
            if (Class.forName("com.easou.ecom.mads.InterstitialAdSwitch") != null) {
                registry.register(networkType() + "_instl", EasouAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            // Easou SDK not bundled; adapter is not registered
        }

    }

    @Override
    public void initAdapter(Context context, AdViewManager adsMogoManager, Ration ration) {
        super.initAdapter(context, adsMogoManager, ration);
        key = ration.suffixKey;
        // Shows and reports use the manager's context for this key, not the passed context; it
        // must be an Activity or the cast throws.
        this.activity = (Activity) AdViewManager.getAdRationContext(key);
        LogUtils.setTestLogLevel();
        // The ad is created only here, so handle must follow initAdapter.
        ad = new InterstitialAdSwitch(context, InterstitialAd.AdSize.SIZE_300x250, ration.key);
    }

    public void handle() {
        ad.setInterstitialAdSwitchListener(new InterstitialAdSwitchListener() {

            @Override
            public void onClick() {
                AdViewUtil.logInfo("onAdClicked");
                EasouAdapter.this.onAdClick(EasouAdapter.this.activity, key, ration);
                // The ad is closed once the click has been reported.
                ad.dismiss();
            }

            @Override
            public void onAdDismiss() {
                EasouAdapter.this.onAdClosed(activity, key, ration);
            }

            @Override
            public void onReceiveAd() {
                isRecieved = true;
                AdViewUtil.logInfo("onAdReceive()");
                EasouAdapter.this.onAdRecieved(activity, key, ration);
                // show right away if display was requested before the ad arrived
                if (isShow) {
                    isRecieved = false;
                    isShow = false;
                    show();
                }
            }

            @Override
            public void onShowAd() {
            }
            
            @Override
            public void onFailedToReceiveAd() {
                // A failed load leaves isRecieved false, so a later showInstl shows nothing from
                // this adapter.
                EasouAdapter.this.onAdFailed(EasouAdapter.this.activity, EasouAdapter.this.key, ration);
            }
        });

        ad.loadAd();
    }

    @Override
    public void clean() {
    }

    @Override
    public void showInstl(Context context) {
        if (isRecieved) {
            isRecieved = false;
            show();
        }
        // The base showInstl runs whether or not an ad was ready.
        super.showInstl(context);
    }

    /**
     * Display is reported right after showAd instead of from onShowAd, which is empty.
     */
    public void show() {
        ad.showAd(activity);
        super.onAdDisplyed(this.activity, key, ration);
    }
}
