package com.jd.jdadsdk;

import android.app.Activity;
import android.net.Uri;

import com.jd.util.DeviceUtil;

import java.util.Map;

/**
 * What every JD ad shares: its request, which carries the ad position, the device and the app as
 * DeviceUtil gathers them, and the targeting parameters, and its answer.
 */
public abstract class BaseAds {
    /** The JD ad server; an app or a test may point it elsewhere. */
    public static String serverUrl = "http://localhost:8080/jd";

    /** Hears the answer of a request. */
    interface ResponseListener {
        void onResponse(Response resp);

        void onFailed(int code, String msg);
    }

    protected final Activity context;
    protected final String adPositionId;
    protected final Map<String, String> targetingParams;
    protected final boolean lazyReload;
    protected final String carrierId;
    protected ResponseListener nativeAdListener;
    protected Response response;
    String requestUrl;

    public BaseAds(Activity activity, String adPositionId, Map<String, String> targetingParams, boolean lazyReload, String carrierId) {
        this.context = activity;
        this.adPositionId = adPositionId;
        this.targetingParams = targetingParams;
        this.lazyReload = lazyReload;
        this.carrierId = carrierId;
    }

    public void setResponse(Response resp) {
        this.response = resp;
    }

    /** Builds the request; the subclass sends it. */
    protected void requestAd() {
        Uri.Builder b = Uri.parse(serverUrl + "/ad").buildUpon()
                .appendQueryParameter("pos", adPositionId)
                .appendQueryParameter("carrier", carrierId)
                .appendQueryParameter("pkg", DeviceUtil.getPackageName(context))
                .appendQueryParameter("app", DeviceUtil.getAppName(context))
                .appendQueryParameter("ver", DeviceUtil.getVersionName(context))
                .appendQueryParameter("ua", DeviceUtil.getUserAgent(context))
                .appendQueryParameter("imei", DeviceUtil.getDeviceId(context))
                .appendQueryParameter("aid", DeviceUtil.getAndroidId(context))
                .appendQueryParameter("os", DeviceUtil.getOsVersion(context))
                .appendQueryParameter("brand", DeviceUtil.getBrand(context))
                .appendQueryParameter("model", DeviceUtil.getModel(context))
                .appendQueryParameter("ip", DeviceUtil.getLocalIpAddress())
                .appendQueryParameter("operator", DeviceUtil.getOperatorName(context))
                .appendQueryParameter("net", DeviceUtil.getNetworkTypeName(context))
                .appendQueryParameter("density", String.valueOf(DeviceUtil.getDensity(context)))
                .appendQueryParameter("sw", String.valueOf(DeviceUtil.getScreenWidth(context)))
                .appendQueryParameter("sh", String.valueOf(DeviceUtil.getScreenHeight(context)));
        if (targetingParams != null) {
            for (Map.Entry<String, String> e : targetingParams.entrySet()) {
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        requestUrl = b.build().toString();
        JDLog.debug("request " + requestUrl);
    }

    /** Asks again, as the subclass's request rules allow. */
    protected void reload() {
        requestAd();
    }

    protected void onRequestSucceeded() {
        JDLog.debug("ad request succeeded: " + adPositionId);
    }

    protected void onRequestFailed() {
        JDLog.debug("ad request failed: " + adPositionId);
    }
}
