/*
 * Full-screen activity. When started with intent action "G", it shows the AdData from the "AD"
 * extra as an interstitial through FullScreenAdContainer. It finishes at once if that ad is
 * missing, not ready or not valid. Its static listeners are shared with callers: lifecycleListener
 * is notified on show and on close. In "G" mode SplashAd.isShowing stays true from creation until
 * finish.
 */
package cn.ralrinor.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.SplashAd;
import cn.ralrinor.android.appwall.activity.AppWallActivity;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.ads.click.AdLifecycleListener;
import cn.ralrinor.android.container.FullScreenAdContainer;

public class BaseAdActivity extends AppWallActivity {
	private Context context = null;
	private FullScreenAdContainer container;
	protected Intent intent = null;
	private String mode = null;
	/**
	 * Static, so assign these before the activity starts; they apply to every instance.
	 */
	public static AdListener adListener = null;
	public static AdLifecycleListener lifecycleListener;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		intent= getIntent();
		mode = intent.getAction();
		container = new FullScreenAdContainer(context);
		if (lifecycleListener != null)
			lifecycleListener.onAdShow();
	    if (mode.equals("G")) {
	    	SplashAd.isShowing = true ;
	    	Logger.debug("BaseAdActivity", "ADSPOTVIEW_MODE_OK......");
	    	AdData ad = (AdData)intent.getSerializableExtra("AD");
	    	if (ad == null) {
	    		finish();
	    		return ;
	    	}
	    	Logger.debug("BaseAdActivity", "ADSPOTVIEW_MODE_OK......" + ad.toString());
	    	if (ad.isReady(context) && ad.isValid(context)) {
	    		container.showInterstitialAd(ad, adListener);
	    	} else {
	    		finish();
	    		return ;
	    	}
	    }
	}
	
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void finish() {
		super.finish();
		// Runs on every finish, including the early finishes inside onCreate.
		if (lifecycleListener != null)
			lifecycleListener.onAdClose();
		if (mode.equals("G")) {
			SplashAd.isShowing = false ;
		}
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// In "G" mode every key-up is consumed and never reaches the superclass.
		if (mode.equals("G")) {
			return true ;
		}
		return super.onKeyUp(keyCode, event);
	}
}
