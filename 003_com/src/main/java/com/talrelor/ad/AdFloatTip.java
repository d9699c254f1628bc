/*
 * Runs a floating ad tip. The constructor stores the app key and, only when the required
 * permissions are present, starts an ad request with type 7. onAdReceived sends the first ad's
 * impression URLs and posts message 0 to a main-looper handler, while a null bundle or a failure
 * posts message 1. Click and close are passed on to an optional O2OAdListener, and close() hides
 * the float through FloatAdHelper.
 */
package com.talrelor.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrelor.ad.listener.AdEventListener;
import com.talrelor.ad.listener.AdListener;
import com.talrelor.ad.listener.O2OAdListener;
import com.talrelor.ad.model.AdBundle;
import com.talrelor.ad.util.PermissionChecker;
import com.talrelor.ad.util.PrefsStore;

public class AdFloatTip implements AdListener, AdEventListener{
	  Context context;
	  AdBundle adData;
	  
	  O2OAdListener adListener;
	  private boolean enabled = true;
	  
	  /**
	   * The handler works on the main looper, so messages 0 and 1 are handled there whichever
	   * thread reports the result.
	   */
	  private Handler handler = new FloatTipHandler(this, Looper.getMainLooper());

	  public AdFloatTip(Context ctx, String appKey){
	    this.context = ctx;
	    PrefsStore.setApiKey(ctx, appKey);
	    // Without permissions no request starts, so no result callback ever arrives.
	    this.enabled = PermissionChecker.hasRequiredPermissions(ctx);
	    if (this.enabled){
	    	new AdRequestStarter(7, 0, 0, this, this.context);
	    }
	  }

	  public void setAdListener(O2OAdListener adListener) {
	    this.adListener = adListener;
	  }

	@Override
	public final void onAdReceived(AdBundle adData) {
    	this.adData = adData;
		// A null bundle is treated like a failure and posts the same message 1.
		if(this.adData == null){ 
			this.handler.sendEmptyMessage(1); 
			return;
		}
		//发送曝光打点
		new CallbackSender(this.context, this.adData.getFirstAd().getImpressionUrls(), null);
		
		Message msg = new Message();
		msg.what = 0;
		this.handler.sendMessage(msg);
	}
	
	@Override
	public final void onAdShown(){
		
	}

	@Override
	public final void onAdFailed() {
		this.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onClick() { 
		// The listener is optional and is set after construction, so events that arrive before
		// setAdListener are dropped.
		if (this.adListener != null){
			this.adListener.onClick();
		}
	}

	@Override
	public final void onClose() {
		if (this.adListener != null){
			this.adListener.onClose();
		}
	}

	public void close(){
		FloatAdHelper.hide(this.context.getApplicationContext(), this);
	}

	@Override
	public final void onLoaded() {
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void onDismiss() {
	}

	@Override
	public final void onAdPaused() {
		
	}

	@Override
	public final void onAdResumed() {
		
	}
}
