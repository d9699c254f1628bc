/*
 * Hosts ad pages in a WebView: JavaScript, zoom, DOM storage, database, app cache and geolocation
 * are all turned on, and every storage path points at one app-private directory. Page scripts can
 * reach an LPJsInterface under the name "JesgooSDK", and downloads go to an ActionDownloadListener
 * built with an empty JSON object. Links open inside this same view, except mailto, geo, tel and
 * sms links, which go to an external activity. An optional NavigationListener is told whether back
 * and forward navigation are possible each time history updates or a page starts loading.
 */
package com.fenvezo.sdk.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvezo.sdk.utils.ActionDownloadListener;
import com.fenvezo.sdk.utils.Logger;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class AdWebView extends WebView {

    /**
     * Stays null until setListener receives a non-null value, so the client callbacks check it
     * before notifying.
     */
    NavigationListener listener;

    /**
     * Null arguments are ignored, so once a listener is set this method cannot clear it.
     */
    public void setListener(NavigationListener listener) {
        if(listener != null) this.listener = listener;
    }

    public AdWebView(final Activity activity, Handler handler) {
        super(activity);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setNeedInitialFocus(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(true);

        // Mode 0 is Context.MODE_PRIVATE; this one directory is shared by the database, app cache
        // and geolocation storage below.
        String DATABASE_PATH = activity.getApplicationContext()
                .getDir("database", 0).getPath();
        settings.setDomStorageEnabled(true);
        settings.setDatabasePath(DATABASE_PATH);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(DATABASE_PATH);
        // 5 * 1024 * 1024 = 5,242,880 bytes.
        settings.setAppCacheMaxSize(5 * 1024 * 1024);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(DATABASE_PATH);
        // Looked up by reflection so older platforms without this method keep working
        try {
            Class c = WebView.class;
            Method m = c.getMethod("setWebContentsDebuggingEnabled", boolean.class);
            // True only when the app is built with the debuggable flag, so remote content
            // debugging stays off in non-debuggable builds.
            boolean debuggable = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            m.invoke(this, debuggable);
            Logger.debug("setWebContentsDebuggingEnabled(" + debuggable + ")");
        } catch (Exception e) {
            Logger.debug("no setWebContentsDebuggingEnabled");
        }

        // The Handler passed to the constructor is used only by this script interface.
        addJavascriptInterface(new LPJsInterface(this, handler), "JesgooSDK");
        setDownloadListener(new ActionDownloadListener(activity, new JSONObject()));
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.debug("AdContainer shouldOverrideUrlLoading", url);
                // The prefix match is case-sensitive, so a link such as "TEL:123" is loaded in the
                // view instead of being sent out.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:") || url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.debug("AdContainer no activity for", url);
                    }
                } else {
                    // Loading in this same view builds up its history, which is what canGoBack and
                    // canGoForward report below.
                    view.loadUrl(url);
                }
                // Returning true for every URL tells the WebView that this code has handled the
                // navigation itself.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.debug("AdContainer onReceivedError", errorCode, description, failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the page with the certificate problem; the NavigationListener
                // is not told about it.
                handler.cancel();
                Logger.debug("AdContainer ssl error & cancel!");
            }

            @Override
            public void doUpdateVisitedHistory(final WebView view, String url, boolean isReload) {
                // These checks use the outer AdWebView, which is the same view the callback
                // receives.
                if(listener != null) {
                    listener.onBackStateChanged(canGoBack());
                    listener.onForwardStateChanged(canGoForward());
                }
            }

            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                if(listener != null) {
                    listener.onBackStateChanged(canGoBack());
                    listener.onForwardStateChanged(canGoForward());
                }
            }
        });

    }

    /**
     * Package-private, so only code in com.fenvezo.sdk.core can implement it.
     */
    interface NavigationListener {
        void onBackStateChanged(boolean state);

        void onForwardStateChanged(boolean state);
    }
}
