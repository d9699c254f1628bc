/*
 * Inline ad view that fills itself with a transparent WebView and reports its window visibility to
 * the listener as onShow and onHide. Content arrives through loadUrl. WebAdChromeClient reports
 * the finished load, and WebAdHandler turns blow and shake messages into page script calls.
 */
package com.talrelor.ad.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.talrelor.ad.AdWebViewClient;
import com.talrelor.ad.listener.AdEventListener;

/**
 * Ad View that loads HTML payload in a WebView.
 */
@SuppressLint("ViewConstructor")
public final class WebAdView extends BaseAdView {

    WebView webView;
    /**
     * Bound to the constructing thread's looper; getHandler returns it for blow and shake
     * messages.
     */
    Handler handler = new WebAdHandler(this);

    @SuppressLint("NewApi")
    public WebAdView(Activity activity, AdEventListener listener) {
        super(activity);
        this.listener = listener;

        webView = new WebView(activity);
        webView.setWebChromeClient(new WebAdChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(activity, this));
    
        // Allow JavaScript
    	webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Disable scrollbars
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();
        // Allow Local Storage
        webView.getSettings().setDomStorageEnabled(true);
    
        // A transparent background lets whatever is behind the ad show where the page itself is
        // transparent.
        webView.setBackgroundColor(Color.TRANSPARENT);
    
        // setLayerType exists only from API 11 (Honeycomb), so this check is what makes the NewApi
        // suppression on the constructor hold.
        final boolean isAtLeastHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
        if (isAtLeastHoneycomb) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    
        // Get the user agent
        userAgent = webView.getSettings().getUserAgentString();
    
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webView, params);
    	
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
    	super.onWindowVisibilityChanged(visibility);
    	// Every change is forwarded, so the listener can get repeated onShow or onHide calls;
    	// INVISIBLE and GONE both count as hidden.
    	if(listener != null){
    		if(visibility == View.VISIBLE){
    			listener.onShow();
    		}else{
    			listener.onHide();
    		}
    	}
    }
    
	@Override
	public final void loadUrl(String url) {
		// Cleared so WebAdChromeClient reports onLoaded for the new page.
		pageLoaded = false;
		webView.loadUrl(url);
	}

	@Override
	public final Handler getHandler() {
		return handler;
	}
    
}
