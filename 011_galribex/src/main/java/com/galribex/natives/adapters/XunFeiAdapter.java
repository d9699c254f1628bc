/*
 * Adapts iFlytek native ads to the native ad pipeline. The class registers itself under
 * "75_native" when the SDK's native listener class exists, and it acts as its own
 * IFLYNativeListener. handle requests ads using the ration's keys. onADLoaded maps each returned
 * NativeADDataRef to a NativeAdInfo and hands the list to onAdReturned. onAdFailed logs the error
 * description and reports failure.
 */
package com.galribex.natives.adapters;

import android.app.Activity;
import android.content.Context;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.ArrayList;
import java.util.List;

public class XunFeiAdapter extends AdViewAdapter implements IFLYNativeListener {
    private Activity activity;
    private IFLYNativeAd nativeAd;
    private String key;

    public static void load(AdapterRegistry registry) {
        try {
            Class adapter = Class.forName("com.iflytek.voiceads.IFLYNativeListener");
            if (adapter != null) {
                registry.register(networkType() + "_native", XunFeiAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static int networkType() {
        return 75;
    }

    @Override
    public void initAdapter(Context context, AdViewManager manager, Ration ration) {
        super.initAdapter(context, manager, ration);
        key = ration.suffixKey;
        // The context registered for this key must be an Activity, or this cast throws
        // ClassCastException.
        activity = (Activity) AdViewManager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        super.handle();
        // Passing this as the listener routes the SDK's load results to onADLoaded and onAdFailed
        // below.
        nativeAd = new IFLYNativeAd(activity, ration.key2, this);
        nativeAd.setParameter("appid", ration.key);
        nativeAd.loadAd(1);
    }

    /**
     * Builds one NativeAdInfo per SDK item, keeping the raw item as its origin and mapping the
     * subtitle to the description. Any exception, such as an element that is not a NativeADDataRef
     * or a null list, makes it return null instead of a partial list.
     */
    private List toNativeInfoList(List infos) {
        List list = new ArrayList();
        try {
            for (int i = 0; i < infos.size(); i++) {
                NativeADDataRef nativeADDataRef = (NativeADDataRef) infos.get(i);
                NativeAdInfo nativeAdInfo = new NativeAdInfo();
                nativeAdInfo.setRation(ration);
                nativeAdInfo.setOrigin(nativeADDataRef);
                nativeAdInfo.setTitle(nativeADDataRef.getTitle());
                nativeAdInfo.setIconUrl(nativeADDataRef.getIcon());
                nativeAdInfo.setImageUrl(nativeADDataRef.getImage());
                nativeAdInfo.setDescription(nativeADDataRef.getSubTitle());
                list.add(nativeAdInfo);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onADLoaded(List infos) {
        try {
            // The list passed on is null when conversion failed, and empty when the SDK returned
            // no items.
            super.onAdReturned(activity, key, ration, toNativeInfoList(infos));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdFailed(AdError error) {
        try {
            // A null error would throw here; the catch then prints it and the failure is not
            // reported.
            AdViewUtil.logInfo("xunfei failure, AdError=" + error.getErrorDescription());
            super.onAdFailed(activity, key, ration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
