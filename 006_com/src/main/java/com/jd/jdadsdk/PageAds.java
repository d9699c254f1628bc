package com.jd.jdadsdk;

import android.app.Activity;

import com.jd.ui.AdWebView;
import com.jd.ui.LoadingListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * What the banner and the modal ad share: the request for an ad page ("html" in the answer) and the
 * AdWebView that shows it, whose links reach the listener as clicks.
 */
abstract class PageAds extends BaseAds {
    protected AdListener listener;
    protected AdWebView webView;

    PageAds(Activity activity, String posId, String type, String size) {
        super(activity, posId, new HashMap<String, String>(), false, "");
        targetingParams.put("type", type);
        targetingParams.put("size", size);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        requestAd();
        new JDAdAsyncTask(this).execute();
    }

    @Override
    public void setResponse(Response resp) {
        super.setResponse(resp);
        if (listener == null) {
            return;
        }
        if (resp.getCode() != 1000) {
            onRequestFailed();
            listener.reqFailed(resp.getCode(), "no ad");
            return;
        }
        onRequestSucceeded();
        listener.reqSuccess();
    }

    /** Shows the ad page of the last answer in a new AdWebView. */
    protected AdWebView showPage() {
        webView = new AdWebView(context);
        webView.setLoadingListener(new LoadingListener() {
            @Override
            public void onPageLoaded() {
                if (listener == null) {
                    return;
                }
                listener.onLoadingFinish();
                listener.showSuccess();
            }

            @Override
            public void onUrlClicked() {
                if (listener != null) {
                    listener.onClickAd();
                }
            }
        });
        String html = "";
        try {
            html = new JSONObject(response.getBody()).optString("html");
        } catch (Exception e) {
            JDLog.error("bad ad page: " + e);
        }
        webView.loadDataWithBaseURL(serverUrl, html, "text/html", "utf-8", null);
        return webView;
    }
}
