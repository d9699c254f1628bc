/*
 * Adapts the InMobi native-ad SDK to the framework's native-ad pipeline. load registers this class
 * under "27_native" when the native class exists, and initAdapter takes the activity the manager
 * holds for the ration's suffix key. handle initialises the SDK, sets extras and location, and
 * loads one native ad. On success the ad's text and URLs are copied into a one-element list of
 * NativeAdInfo handed to the base class, and failures go to onAdFailed. handle and every callback
 * rely on the activity field, so initAdapter must run first.
 */
package com.galribex.natives.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;
import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.natives.NativeAdInfo;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InMobiAdapter extends AdViewAdapter implements
        InMobiNative.NativeAdListener {

    private String key;
    private InMobiNative imNative;
    /**
     * Activity looked up by key in initAdapter; the cast throws if the manager holds another kind
     * of Context for that key.
     */
    private Activity activity;

    private static int networkType() {
        return 27;
    }

    /**
     * Load adapter to adapter register
     */
    public static void load(AdapterRegistry registry) {
        try {
            Class<?> clz = Class.forName("com.inmobi.ads.InMobiNative");
            if (clz != null) {
                registry.register("" + networkType() + "_native",
                        InMobiAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            // A missing native class is printed here rather than silently ignored, and
            // registration is skipped.
            e.printStackTrace();
        }
    }

    /**
     * To initialize object
     */
    @Override
    public void initAdapter(Context context, AdViewManager adViewManagerIns,
                            Ration rationIns) {
        super.initAdapter(context, adViewManagerIns, rationIns);
        key = rationIns.suffixKey;
        activity = (Activity) adViewManagerIns.getAdRationContext(key);
    }

    @Override
    public void handle() {
        // The base handling runs before any SDK setup.
        super.handle();

        // SDK debug logging is switched on for every request this adapter makes.
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiSdk.init(activity, ration.key);
        // The adapter passes itself as listener at construction, and ration.key2 must parse as a
        // long or parseLong throws NumberFormatException.
        imNative = new InMobiNative(activity, Long.parseLong(ration.key2), this);
        Map<String, String> params = new HashMap<>();
        // Every request carries the same two extras, "tp" and "tp-ver" with the value "2".
        params.put("tp", "c_adview");
        params.put("tp-ver", String.valueOf(2));
        imNative.setExtras(params);

        // Pass the last known location only when location access is granted
        LocationManager locManger = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = null;
            if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // GPS is queried only when fine location permission is granted.
                location = locManger.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null) {
                // The network provider covers the coarse-only case and a missing GPS fix, so the
                // location passed on may still be null.
                location = locManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            InMobiSdk.setLocation(location);
        }

        // The result arrives later on onAdLoadSucceeded or onAdLoadFailed.
        imNative.load();
    }

    /**
     * Always returns exactly one entry: the ration, the imNative field as origin, and the title,
     * description, landing-page link and icon URL read from the ad the callback delivered.
     */
    private List<NativeAdInfo> toNativeInfoList(InMobiNative inMobiNative) {
        List<NativeAdInfo> nativeAdInfos = new ArrayList<>();
        NativeAdInfo nAI = new NativeAdInfo();
        nAI.setRation(ration);
        nAI.setOrigin(imNative);
        nAI.setTitle(inMobiNative.getAdTitle());
        nAI.setDescription(inMobiNative.getAdDescription());
        nAI.setLink(inMobiNative.getAdLandingPageUrl());
        nAI.setIconUrl(inMobiNative.getAdIconUrl());
        nativeAdInfos.add(nAI);
        return nativeAdInfos;
    }

    @Override
    public void onAdLoadSucceeded(InMobiNative inMobiNative) {
        AdViewUtil.logInfo("onAdLoadSucceeded");
        // The one-element list is handed to the base class together with the activity, key and
        // ration.
        super.onAdReturned(activity, key, ration, toNativeInfoList(inMobiNative));
    }

    @Override
    public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
        // Any exception from logging or failure reporting is printed and swallowed, so it does not
        // leave this callback.
        try {
            AdViewUtil.logInfo("InMobiNative failure, ErrorCode=" + inMobiAdRequestStatus.getStatusCode());
            super.onAdFailed(activity, key, ration);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
        AdViewUtil.logInfo("onAdDismissed");
    }

    @Override
    public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {}

    @Override
    public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
        AdViewUtil.logInfo("onAdDisplayed");
    }

    @Override
    public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
        AdViewUtil.logInfo("onUserLeftApplication");
    }

    @Override
    public void onAdImpressed(@NonNull InMobiNative inMobiNative) {}

    @Override
    public void onAdClicked(@NonNull InMobiNative inMobiNative) {}

    @Override
    public void onMediaPlaybackComplete(@NonNull InMobiNative inMobiNative) {}

    @Override
    public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {}

    @Override
    public void onUserSkippedMedia(@NonNull InMobiNative inMobiNative) {}
}
