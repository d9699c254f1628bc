/*
 * Adapts the JD SDK native ads to the manager's NativeAdInfo model. It is registered as "7_native"
 * when the SDK's NativeAd class loads. initAdapter resolves the Activity for the ration's suffix
 * key. handle then asks the SDK for as many ads as the manager wants for that key, with this
 * adapter as the listener. onLoadAd converts the returned refs and hands the list to onAdReturned.
 * onLoadFailed forwards to onAdFailed.
 */
package com.galribex.natives.adapters;

import android.app.Activity;
import android.content.Context;

import com.jd.jdadsdk.NativeAd;
import com.jd.jdadsdk.NativeAdListener;
import com.jd.jdadsdk.NativeAdRef;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.ArrayList;
import java.util.List;

public class JdAdapter extends AdViewAdapter implements NativeAdListener {
    private Activity activity;
    private String key;

    private static int networkType() {
        return 7;
    }

    public static void load(AdapterRegistry adViewClassMap) {
        try {
            if (Class.forName("com.jd.jdadsdk.NativeAd") != null) {
                adViewClassMap.register(networkType() + "_native", JdAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        this.key = ration.suffixKey;
        // The context registered for this key must be an Activity, or the cast throws.
        this.activity = (Activity) AdViewManager.getAdRationContext(this.key);
    }

    public void handle() {
        super.handle();
        // The ad count comes from the manager for this key, so it decides how many ads one request
        // asks for.
        new NativeAd(this.activity, this.ration.key, this).loadAd(this.adViewManagerReference.get().getAdCount(this.key), 120);
    }

    /**
     * Each ref is kept as the info's origin, and its show report is sent as soon as it is
     * converted, not when the app renders it.
     */
    private List<NativeAdInfo> toNativeInfoList(List<NativeAdRef> jdAdList) {
        List<NativeAdInfo> list = new ArrayList();
        try {
            for (int i = 0; i < jdAdList.size(); i++) {
                NativeAdRef mNativeAd = jdAdList.get(i);
                NativeAdInfo jdNativeInfo = new NativeAdInfo();
                jdNativeInfo.setRation(this.ration);
                jdNativeInfo.setOrigin(mNativeAd);
                jdNativeInfo.setTitle(mNativeAd.getTitle());
                jdNativeInfo.setDescription(mNativeAd.getDesc());
                jdNativeInfo.setIconUrl(mNativeAd.getImgUrl());
                list.add(jdNativeInfo);
                mNativeAd.doShowReport(this.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public void onLoadAd(List adList) {
        super.onAdReturned(this.activity, this.key, this.ration, toNativeInfoList(adList));
    }

    public void onLoadFailed(int errorCode) {
        AdViewUtil.logInfo("JD onLoadFailed, ErrorCode=" + errorCode);
        super.onAdFailed(this.activity, this.key, this.ration);
    }
}
