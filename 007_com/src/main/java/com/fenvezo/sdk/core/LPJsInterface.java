package com.fenvezo.sdk.core;

import android.os.Handler;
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
                       JSONObject adJson = new JSONObject(json);
                       SystemUtils.handleActionUrl(webView.getContext(), (AdView) null, adJson);
                   }catch(Exception e){
                       Logger.debug(e);;
                   }
               }
	    });

	}

}
