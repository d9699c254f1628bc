package com.galribex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.easou.ecom.mads.AdSwitchLayout;
import com.easou.ecom.mads.AdSwitchListener;
import com.easou.ecom.mads.util.LogUtils;
import com.galribex.AdapterRegistry;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

/**
 * Banner adapter that also acts as its own SDK listener. Each callback is passed to the base class
 * reporting method with the context, key and ration stored by initAdapter.
 */
public class EasouAdapter extends AdViewAdapter implements AdSwitchListener {
    private String key;
    private Context activity;
    AdSwitchLayout adSwitchLayout;

    private static int networkType() {
        return 66;
    }

    /**
     * Class.forName throws rather than returning null, so registration is skipped only through the
     * catch when the SDK class is absent.
     */
    public static void load(AdapterRegistry registry) {
        try {
            if (Class.forName("com.easou.ecom.mads.AdSwitchLayout") != null) {
                registry.register(networkType() + "_banner", EasouAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            // Easou SDK not bundled; adapter is not registered
        }

    }

    @Override
    public void initAdapter(Context context, AdViewManager adsMogoManager, Ration ration) {
        super.initAdapter(context, adsMogoManager, ration);
        key = ration.suffixKey;
        activity = context;
    }

    public void handle() {
        LogUtils.setTestLogLevel();
        AdViewUtil.logInfo("Into Easou");
        AdViewManager adsMogoManager = adViewManagerReference.get();
        // Without a live manager, no layout is created and no callback will ever fire.
        if (adsMogoManager == null) {
            return;
        }
        // The host view's context is cast to Activity, so a view from a non-Activity context
        // throws ClassCastException here.
        Activity activity = (Activity) adsMogoManager.getView(adsMogoManager, key).getContext();
        if (activity == null) {
            return;
        }
        // Each handle call builds a new layout and adds it under the same key view.
        adSwitchLayout = new AdSwitchLayout(activity, AdSwitchLayout.AdType.BANNER, ration.key);
        adSwitchLayout.setVisibility(View.VISIBLE);
        adSwitchLayout.setAdSwitchListener(this);
        adsMogoManager.addSubView(adsMogoManager.getView(adsMogoManager, key), adSwitchLayout, key);
    }

    @Override
    public void clean() {
        super.clean();
        if (adSwitchLayout != null) {
            adSwitchLayout = null;
        }
    }

    @Override
    public void onClick() {
        AdViewUtil.logInfo("onClick()");
        super.onAdClick(this.activity, key, ration);
    }

    @Override
    public void onFailedToReceiveAd() {
        AdViewUtil.logInfo("onFailedToReceiveAd");
        super.onAdFailed(this.activity, key, ration);
    }

    @Override
    public void onReceiveAd() {
        AdViewUtil.logInfo("onReceiveAd");
        super.onAdRecieved(this.activity, key, ration);
    }

    @Override
    public void onShowAd() {
        // Exceptions from display reporting are caught and printed so they never reach the SDK
        // callback.
        try {
            AdViewUtil.logInfo("onAdShow");
            super.onAdDisplyed(this.activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
