package com.jd.ui;

/**
 * Callbacks that AdWebView's client makes when a page finishes loading and when a link is clicked.
 */
public interface LoadingListener {
    void onPageLoaded();

    void onUrlClicked();
}
