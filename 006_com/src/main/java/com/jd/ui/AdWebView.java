package com.jd.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView with JavaScript enabled. Its AdWebViewClient sends link clicks to JDAdBrowser and
 * calls the optional LoadingListener. Both fields are package-private so that the client can read
 * them.
 */
public class AdWebView extends WebView {
    /**
     * This can stay null; the client checks it before every call.
     */
    LoadingListener loadingListener;
    Context context;

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        getSettings().setJavaScriptEnabled(true);

        setupClient();
    }

    /**
     * Set loading listener
     *
     * @param _listener
     */
    public void setLoadingListener(LoadingListener _listener) {
        loadingListener = _listener;
    }

    private void setupClient() {
        setWebViewClient(new AdWebViewClient(this));
    }
}
