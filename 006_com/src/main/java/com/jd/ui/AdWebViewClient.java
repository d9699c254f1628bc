package com.jd.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.jdadsdk.JDAdBrowser;

/**
 * Passes page events from the WebView to its AdWebView's LoadingListener. Links are sent to
 * JDAdBrowser with the AdWebView's context instead of being loaded inside the view.
 */
class AdWebViewClient extends WebViewClient {
    final AdWebView webView;

    AdWebViewClient(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener is told about the click before the browser opens.
        if (webView.loadingListener != null) {
            // hook url click
            webView.loadingListener.onUrlClicked();
        }
        JDAdBrowser.openUrl(webView.context, url);
        // Returning true stops the WebView from loading the url itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView.loadingListener != null) {
            webView.loadingListener.onPageLoaded();
        }
    }
}
