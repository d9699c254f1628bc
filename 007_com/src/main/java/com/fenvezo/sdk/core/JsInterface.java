/*
 * Acts as the object the ad container's page calls with a click's JSON. doAction is called from
 * the page's script, so it posts the work to the handler given at construction. The posted task
 * parses the JSON and passes it to SystemUtils.handleActionUrl. If the result's actOk is true it
 * reports onAdClick; otherwise it reports onAdFailed with the result minus actOk.
 */
package com.fenvezo.sdk.core;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.fenvezo.sdk.utils.Logger;
import com.fenvezo.sdk.utils.SystemUtils;

import org.json.JSONObject;

public class JsInterface {

	AdContainer container = null;

	Handler handler = null;
	public JsInterface(AdContainer container, Handler handler) {
		this.container = container;
		this.handler = handler;

	}

	/**
	 * The annotation is what exposes this method to page script on newer Android versions.
	 */
	@JavascriptInterface
	public void doAction(final String json) {

	    Logger.debug("JsInterface.doAction,"+json+" thread:"+Thread.currentThread());

	    handler.post( new Runnable(){
               @Override
               public void run() {
                   try {
                       JSONObject adJson = new JSONObject(json);
                       JSONObject ret = SystemUtils.handleActionUrl(container.getContext(), container.adView, adJson);

                       if(ret.optBoolean("actOk")){
                            container.adView.listener.onAdClick();
                       }else{
                           ret.remove("actOk");
                           container.adView.listener.onAdFailed(ret.toString());
                       }
                   }catch(Exception e){
                       // Malformed JSON or a thrown action is only logged, and neither listener
                       // method is called.
                       Logger.debug(e);;
                   }
               }
	    });

	}

}
