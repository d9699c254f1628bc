/*
 * Wraps one third-party interstitial SDK as an AdViewAdapter for network type 77. load registers
 * the class only when the SDK is on the classpath. initAdapter builds the ad from the ration's
 * keys, and handle attaches the listener and starts an asynchronous load. Showing happens once per
 * load, whichever comes first: the load finishing or showInstl being called. The isRecieved field
 * and the inherited isShow flag coordinate that.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import cn.taldelix.sdk.AdRequest;
import cn.taldelix.sdk.InterstitialAd;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;


public class AdProAdapter extends AdViewAdapter {

    /**
     * Set when a load finishes before a show was requested; showInstl consumes it.
     */
    private boolean isRecieved = false;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    private String key;
    private Activity activity;

    /**
     * Forms the registry key, so this adapter is registered as "77_instl".
     */
    private static int networkType() {
        return 77;
    }


    public static void load(AdapterRegistry registry) {
        try {
            //检查第三方jar包是否正确导入
            if (Class.forName("cn.taldelix.sdk.InterstitialAd") != null) {
                registry.register(networkType() + "_instl", AdProAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            //没有导入第三方jar包
        }
    }




    @Override
    public void initAdapter(Context context, AdViewManager adManager, Ration ration) {
        super.initAdapter(context, adManager, ration);
        // suffixKey is used both to look up the slot's context and in every framework callback
        // below.
        key = ration.suffixKey;
        // The cast requires the context stored for this slot key to be an Activity.
        activity = (Activity) AdViewManager.getAdRationContext(key);
        interstitialAd = new InterstitialAd(activity, ration.key2, ration.key, ration.key3);
    }

    public void handle() {
        adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.setAdListener(new InterstitialAd.AdListener() {

            @Override
            public void onAdLoaded() {
                AdViewUtil.logInfo("Interstitial Loaded");

                onAdRecieved(activity, key, ration);

                // If a show was already requested through the inherited isShow flag, both flags
                // are cleared and the ad shows now; otherwise isRecieved waits for showInstl.
                if (interstitialAd != null) {
                    isRecieved = true;
                    if (isShow) {
                        isRecieved = false;
                        isShow = false;
                        show();
                    }
                }
            }


            @Override
            public void onAdFailedToLoad(int code, String error) {
                AdViewUtil.logInfo("Interstitial Loaded Failed Info:" + code);
                // After a failed load or a close, show() skips the SDK call but still reports a
                // display.
                interstitialAd = null;
                onAdFailed(activity, key, ration);
            }

            @Override
            public void onAdClosed() {
                AdViewUtil.logInfo("Interstitial  Close");
                interstitialAd = null;
            }

            @Override
            public void onWillPresentFullScreen() {
                AdViewUtil.logInfo("Interstitial onWillPresentFullScreen");
            }

            @Override
            public void onWillLeaveApplication() {
                AdViewUtil.logInfo("Interstitial onWillLeaveApplication");
            }
        });

        // Loading is asynchronous, and the outcome arrives only through the listener set above.
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public void clean() {
        try {
            super.onAdClosed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInstl(Context context) {
        try {
            super.showInstl(context);
            // Clearing the flag before showing limits each received ad to a single show.
            if (isRecieved) {
                isRecieved = false;
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {

            if (interstitialAd != null)
                interstitialAd.show();
            // Runs even when interstitialAd is null.
            super.onAdDisplyed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
