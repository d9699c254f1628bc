/*
 * Adapts the JD SDK banner view to the ad manager. It is registered under the key "72_banner", but
 * only when the SDK's listener class can be loaded. initAdapter must run before handle, because
 * handle reads the stored suffix key and ration. handle builds the banner in the activity that
 * owns the manager's view for that key and maps SDK callbacks onto the base adapter's click,
 * failure, received, ready and displayed hooks. It then starts loading and attaches the banner's
 * view to the manager's container.
 */
package com.galribex.adapters;

import android.app.Activity;
import android.content.Context;

import com.jd.jdadsdk.AdListener;
import com.jd.jdadsdk.JDBannerAdView;
import com.galribex.AdapterRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

public class JdAdapter extends AdViewAdapter {
    private JDBannerAdView banner;
    private Context activity;
    private boolean hasFailed;
    private String key;

    /**
     * Used as the prefix of the registry key, so 72 yields "72_banner".
     */
    private static int networkType() {
        return 72;
    }

    public static void load(AdapterRegistry adViewClassMap) {
        try {
            // Class.forName either returns a class or throws, so when the SDK is absent control
            // ends in the empty catch and nothing is registered.
            if (Class.forName("com.jd.jdadsdk.AdListener") != null) {
                adViewClassMap.register(networkType() + "_banner", JdAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        this.key = ration.suffixKey;
        this.activity = context;
    }

    public void handle() {
        AdViewUtil.logInfo("Into Jd");
        AdViewManager manager = this.adViewManagerReference.get();
        // When the manager behind the reference is gone, nothing is loaded and no callback is
        // reported.
        if (manager == null) {
            return;
        }
        // The hosting view's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) manager.getView(manager, this.key).getContext();
        if (activity == null) {
            return;
        }

        this.banner = new JDBannerAdView(activity, this.ration.key, "320x48");
        this.banner.setClosable(false);
        this.banner.setAdListener(new AdListener() {
            public void onClickAd() {
                JdAdapter.this.onAdClick(activity, JdAdapter.this.key, JdAdapter.this.ration);
            }

            public void onLoadingFinish() {
            }

            public void reqFailed(int arg0, String arg1) {
                // Only the first failure reaches onAdFailed; nothing shown resets the flag, so
                // later failures on this instance are only dropped.
                if (!JdAdapter.this.hasFailed) {
                    JdAdapter.this.hasFailed = true;
                    AdViewUtil.logInfo("reqFailed jd " + arg0);
                    JdAdapter.this.onAdFailed(activity, JdAdapter.this.key, JdAdapter.this.ration);
                }
            }

            public void reqSuccess() {
                AdViewUtil.logInfo("reqSuccess");
                // Success reports received and then ready, in that order.
                JdAdapter.this.onAdRecieved(activity, JdAdapter.this.key, JdAdapter.this.ration);
                JdAdapter.this.onAdReady(activity, JdAdapter.this.key, JdAdapter.this.ration);
            }

            public void showSuccess() {
                try {
                    AdViewUtil.logInfo("onAdShow");
                    JdAdapter.this.onAdDisplyed(activity, JdAdapter.this.key, JdAdapter.this.ration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.banner.loadAds();
        // The banner's view is added right after loading starts, without waiting for reqSuccess.
        manager.addSubView(manager.getView(manager, this.key), this.banner.getView(), this.key);
    }

    public void clean() {
        super.clean();
        // Only the field is cleared; the view added to the manager is not removed here.
        if (this.banner != null) {
            this.banner = null;
        }
    }
}
