/*
 * Controls native-ad requests on top of BaseAds and lets only two requests through per instance.
 * requestAd counts each attempt and reports code -1 to the native listener once the cap is passed.
 * When there is no network it calls reload instead of sending a request. Otherwise it runs a
 * JDAdAsyncTask on this controller. setResponse treats code 1000 as success and any other code as
 * failure, and on failure it also calls reload when lazyReload is set.
 */
package com.jd.jdadsdk;

import android.app.Activity;

import com.jd.util.DeviceUtil;

import java.util.Map;

public class NativeAdControl extends BaseAds {
    // 请求任务
    private JDAdAsyncTask adTask;
    /**
     * Counts the attempts that got past the cap; nothing in this class resets it.
     */
    private int retryCount = 0;

    public NativeAdControl(Activity activity, String adPositionId, Map<String, String> targetingParams, boolean lazyReload, String carrierId) {
        super(activity, adPositionId, targetingParams, lazyReload, carrierId);
    }

    @Override
    public void setResponse(Response resp) {
        super.setResponse(resp);
        JDLog.debug("myTag NativeAdControl setResponse AA : " + resp.getCode());
        // Code 1000 is the only success. The listener hears about the response before
        // onRequestSucceeded runs.
        if(resp.getCode() == 1000) {
            JDLog.debug("myTag NativeAdControl setResponse BB");
            if (nativeAdListener != null) {
                nativeAdListener.onResponse(resp);
            }
            onRequestSucceeded();
        } else {
            if (nativeAdListener != null) {
                nativeAdListener.onFailed(resp.getCode(), "network error");
            }
            onRequestFailed();
            // 未获取到广告时，若开启 lazyReload 则重新请求
            if (lazyReload)
            {
                JDLog.debug("lazyReload: reconnecting server to fetch html...");
                reload();
            }
        }
    }

    @Override
    protected void requestAd() {
        super.requestAd();
        // 界面最多请求2次广告
        if(retryCount <= 1) {
            retryCount++;
        } else {
            // Past the cap the listener hears the failure, so that mediation moves on.
            if (nativeAdListener != null) {
                nativeAdListener.onFailed(-1, "no network or request limit reached");
            }
            return;
        }
        // With no network, no task is started and the attempt still counts against the cap.
        if (!DeviceUtil.isNetworkAvailable(context)) {
            reload();
            return;
        }
        adTask = new JDAdAsyncTask(this);
        adTask.execute();
    }

    @Override
    protected void reload() {
        super.reload();
    }
}
