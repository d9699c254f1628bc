/*
 * Drives the JD SDK full-screen modal ad for the manager, registered as "73_instl" when
 * JDModalAdView loads. initAdapter creates the 320x480 view with test mode off, so it must precede
 * handle, clean and show, which all use that view. handle attaches the listener and loads. Display
 * is coordinated by isRecieved and the inherited isShow flag: an ad shows as soon as it arrives if
 * a show is already pending. Otherwise it waits for showInstl.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.jd.jdadsdk.AdListener;
import com.jd.jdadsdk.JDModalAdView;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class JdAdapter extends AdViewAdapter {
    private Activity activity;
    private JDModalAdView instl;
    private boolean isRecieved = false;
    private String key;

    private static int networkType() {
        return 73;
    }

    public static void load(AdapterRegistry adViewClassMap) {
        try {
            if (Class.forName("com.jd.jdadsdk.JDModalAdView") != null) {
                adViewClassMap.register(networkType() + "_instl", JdAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        this.key = ration.suffixKey;
        this.activity = (Activity) AdViewManager.getAdRationContext(this.key);
        this.instl = new JDModalAdView(this.activity, this.ration.key, "320x480");
        this.instl.setTest(false);
    }

    public void handle() {
        this.instl.setAdListener(new AdListener() {
            public void onClickAd() {
                JdAdapter.this.onAdClick(JdAdapter.this.activity, JdAdapter.this.key, JdAdapter.this.ration);
            }

            public void onLoadingFinish() {
            }

            // Every failure callback is forwarded; there is no once-only guard here.
            public void reqFailed(int arg0, String arg1) {
                AdViewUtil.logInfo("reqFailed jd " + arg0);
                JdAdapter.this.onAdFailed(JdAdapter.this.activity, JdAdapter.this.key, JdAdapter.this.ration);
            }

            public void reqSuccess() {
                JdAdapter.this.isRecieved = true;
                JdAdapter.this.onAdRecieved(JdAdapter.this.activity, JdAdapter.this.key, JdAdapter.this.ration);
                // If a show was requested before the ad arrived, both flags are cleared and the ad
                // is shown at once, so it cannot be shown a second time from showInstl.
                if (JdAdapter.this.isShow) {
                    JdAdapter.this.isRecieved = false;
                    JdAdapter.this.isShow = false;
                    JdAdapter.this.show();
                }
            }

            public void showSuccess() {
            }
        });
        this.instl.loadAds();
    }

    public void clean() {
        this.instl.destroy();
    }

    public void showInstl(Context activity) {
        // Consumes a received ad and shows it; super.showInstl runs whether or not anything was
        // ready.
        if (this.isRecieved) {
            this.isRecieved = false;
            show();
        }
        super.showInstl(activity);
    }

    public void show() {
        // Display is reported right after show() is called, not on the SDK's showSuccess callback,
        // which is empty.
        this.instl.show();
        super.onAdDisplyed(this.activity, this.key, this.ration);
    }
}
