/*
 * Works like the ad container's bridge, but for landing pages and without any listener callbacks.
 * Each action is passed on with a null AdView, and the result is discarded. Before it acts, the
 * posted task compares the host of the first history entry with the host of the current URL, and
 * returns if they differ.
 */
package com.fenvezo.sdk.core;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.utils.Logger;
import com.fenvezo.sdk.utils.SystemUtils;

import org.json.JSONObject;

public class LPJsInterface {

	WebView webView = null;

	Handler handler = null;
	public LPJsInterface(WebView webView, Handler handler) {
		this.webView = webView;
		this.handler = handler;

	}

	@JavascriptInterface
	public void doAction(final String json) {

	    Logger.debug("JsInterface.doAction,"+json+" thread:"+Thread.currentThread());

	    handler.post( new Runnable(){
               @Override
               public void run() {
                   try {
                       // Only pages of the landing page's own site (the first in the history) may act
                       String landing = webView.copyBackForwardList().getItemAtIndex(0).getUrl();
                       // TextUtils.equals counts two null hosts as equal. A mismatch such as a.com
                       // against b.com returns before the JSON is parsed.
                       if (!TextUtils.equals(Uri.parse(landing).getHost(), Uri.parse(webView.getUrl()).getHost())) {
                           Logger.debug("JsInterface.doAction refused for", webView.getUrl());
                           return;
                       }
                       JSONObject adJson = new JSONObject(json);
                       SystemUtils.handleActionUrl(webView.getContext(), (AdView) null, adJson);
                   }catch(Exception e){
                       Logger.debug(e);;
                   }
               }
	    });

	}

}
