/*
 * Connects the Oupeng SDK banner loader to the AdViewAdapter reporting flow. load registers this
 * class under the key "82_banner" when the SDK class can be found. initAdapter initialises the SDK
 * and starts loading a banner at once. The banner goes into the view the manager returns for the
 * ration's suffix key. The SDK then calls the IAdBannerListener methods, which pass the context
 * and key saved at init to the base class's onAd* methods.
 */
package com.galribex.adapters;

import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;
import com.oupeng.ad.sdk.OupengAds;
import com.oupeng.ad.sdk.interfaces.IAdBannerListener;
import com.oupeng.ad.sdk.interfaces.IOupengAdBannerLoader;

public class OupengAdapter extends AdViewAdapter implements IAdBannerListener {
    private String key;
    private Context activity;
    IOupengAdBannerLoader bannerLoader;

    public OupengAdapter() {
    }

    private static int networkType() {
        return 82;
    }

    public static void load(AdapterRegistry registry) {
        try {
            // Class.forName throws ClassNotFoundException rather than returning null when the SDK
            // is absent, so a missing SDK skips registration through the catch.
            if (Class.forName("com.oupeng.ad.sdk.OupengAds") != null) {
                registry.register(networkType() + "_banner", OupengAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // The suffix key is the key given to every base reporting call and is used to look up the
        // banner's container view.
        key = ration.suffixKey;
        activity = context;

        OupengAds.getInstance().initOupengAds(activity, "adview");
        bannerLoader = OupengAds.getInstance().getAdBannerLoader();
        // Loading starts here rather than in handle, with this adapter as the listener, so banner
        // callbacks can arrive before handle runs.
        bannerLoader.loadBanner(adViewManager.getView(adViewManager, ration.suffixKey),
                ration.key, this);

        if (null != bannerLoader) {
            bannerLoader.setCancelable(true);
        }
    }

    @Override
    public void handle() {
        AdViewUtil.logInfo("Into OuPeng");
        // handle only logs and checks that the manager and context are still available, because
        // the load was already started in initAdapter.
        AdViewManager adView = adViewManagerReference.get();
        if (adView == null) {
            return;
        }
        if (activity == null) {
            return;
        }
    }

    @Override
    public void clean() {
        try {
            AdViewUtil.logInfo("clean");
            if (null != bannerLoader)
                bannerLoader.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBannerLoaded() {
        try {
            AdViewManager adView = adViewManagerReference.get();
            // A loaded banner is not reported once the manager reference yields null.
            if (null == adView)
                return;
            AdViewUtil.logInfo("onBannerLoaded");
            // Ready, rotated and displayed are reported together in that order, because the banner
            // was loaded straight into the manager's view.
            super.onAdReady(activity, key, ration);
            super.onAdRotated(activity, key, ration);
            super.onAdDisplyed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBannerFailed(String errorMsg) {
        try {
            AdViewUtil.logInfo("onBannerFailed, errorMsg=" + errorMsg);
            // Failure is reported without checking the manager reference, unlike the loaded
            // callback.
            super.onAdFailed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBannerClicked() {
        try {
            super.onAdClick(activity, key, ration);
            AdViewUtil.logInfo("onBannerClicked");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBannerClosed() {
        // Closing is only logged; no base reporting method is called.
        AdViewUtil.logInfo("onBannerClosed");
    }

}
