/*
 * Shows a splash ad in one of two modes. Both start loadTask on a new thread at construction. It
 * requests an ad sized from the screen, parses the first ad's native material and stores the
 * watermarked image in adImage. Full-screen mode puts this view inside the AdView and posts
 * showTask once loading ends. Animated mode adds it to the decor view, slides an app header bar
 * down for 2 s and runs showTask when the animation ends. showTask shows the image and schedules
 * dismissTask 6 s later, or reports failure and dismisses at once.
 */
package com.fenvezo.sdk.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.utils.AdConfig;
import com.fenvezo.sdk.utils.AdRequestUtils;
import com.fenvezo.sdk.utils.Logger;
import com.fenvezo.sdk.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 闪屏广告。<br>
 * 
 * 1.播放动画，缓存广告 2.动画结束后显示广告 3.提供各种生命周期回调
 */
public class SplashAdView extends RelativeLayout {

	Activity activity;
	AdView adView;
	NativeMaterial material = new NativeMaterial();
	/**
	 * Written by the load thread and read on the UI thread by the animation listener and showTask.
	 */
	volatile Bitmap adImage;
	ImageView imageView;
	AppHeaderBar header;
	RelativeLayout contentLayout;
	boolean fullScreen = false;

	public SplashAdView(Activity activity, AdView adView, boolean fullScreen) {
		super(activity);
		this.activity = activity;
		this.adView = adView;
		this.fullScreen = fullScreen;
		setBackgroundColor(Color.WHITE);
		final int screenHeight = AdRequestUtils.getDisplayMetrics(activity).heightPixels;
		//标题栏动画
		header = new AppHeaderBar(activity);
		contentLayout = new RelativeLayout(activity);
		imageView = new ImageView(activity);
		
		//仍然尽早加载
		new Thread(loadTask).start();
		//全屏广告
		if(fullScreen){
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			this.addView(contentLayout, params2);
            // Hidden until showTask fills it with the image.
            contentLayout.setVisibility(GONE);
            // Placed inside adView rather than the decor view, which is why dismissTask removes
            // two layers.
            adView.addView(this, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}else{//动画广告
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, screenHeight*21/24);
	        this.addView(contentLayout, params);
            contentLayout.setVisibility(GONE);

            RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            params7.topMargin = screenHeight / 6;
            params7.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.addView(header, params7);
            
            // The header starts at a sixth of the height and moves down by 17/24 of it. At 1920 px
            // that is 320 + 1360 = 1680, just below the content area, where fill-after keeps it.
            TranslateAnimation anim1 = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
            		0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, screenHeight*17/24);
            anim1.setDuration(2000L);
            anim1.setFillAfter(true);
            header.startAnimation(anim1);
            
            //动画播放完之后显示广告
            anim1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// If the image isn't ready when the animation ends, showTask waits one more
					// second, and it reports failure if adImage is still null.
					if(adImage == null){
						handler.postDelayed(showTask, 1000);
					}else{
						handler.post(showTask);
					}
				}
            });
			ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
			decor.addView(this, new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		
		Logger.debug("InitialAd.setOnClickListener");
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Logger.debug("InitialAd.onClick");
					adView.listener.onAdClick();

					JSONObject clickData = material.getClickData();
					if (material.getClickData().optString("url") != null) {
						SystemUtils.handleActionUrl(getContext(), adView, clickData);
					}
					// When extra.act is 1, the listener gets onEvent with needFinish true. A
					// missing extra object throws here, and the error is only logged.
					if (clickData.optJSONObject("extra").optInt("act") == 1) {
						adView.listener.onEvent(new JSONObject().put(
								"needFinish", true).toString());
					}
				} catch (Exception e) {
					Logger.debug(e);
				}
			}
		});
	}
	
	final Runnable dismissTask = new Runnable(){
		@Override
		public void run() {
			try {
				// In full-screen mode the parent is the AdView. The AdView is first removed from
				// its own parent, then this view from the AdView.
				ViewGroup parent = (ViewGroup) getParent();
				//全屏广告需要移除两层
				if(parent instanceof AdView){
					ViewGroup p = (ViewGroup) parent.getParent();
					p.removeView(parent);
				}
				parent.removeView(SplashAdView.this);
				adView.listener.onDismiss();
			} catch (Exception e) {
				Logger.debug(e);
			}
		}
	};

	Runnable showTask = new Runnable() {

		@Override
		public void run() {
			//全屏广告时不用担心图片加载失败
			if (adImage != null && adView != null) {
				imageView.setImageBitmap(adImage);
				contentLayout.addView(imageView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				contentLayout.setVisibility(VISIBLE);
				adView.listener.onAdShow();
				material.reportImpressions(getContext());
				//最多停留6s
				handler.postDelayed(dismissTask, 6000);
				Logger.debug("initialAd showed");
			} else {
				try {
					// Failure is reported with reason 1, and the view is dismissed at once,
					// without the 6 s wait.
					adView.listener.onAdFailed(new JSONObject().put("reason", 1).toString());
					handler.post(dismissTask);
					Logger.warn("initialAd failed");
				}catch(Exception e){
					Logger.debug(e);
				}
			}
		}
	};

	/**
	 * Created with no looper argument, so it posts to the thread that constructs the view.
	 * Instance initializers finish before the constructor body starts the load thread.
	 */
	Handler handler = new Handler();

	Runnable loadTask = new Runnable() {
		@Override
		public void run() {
			try {
				final int screenHeight = AdRequestUtils.getDisplayMetrics(activity).heightPixels;
				final int screenWidth = AdRequestUtils.getDisplayMetrics(activity).widthPixels;
				final float density = AdRequestUtils.getDisplayMetrics(activity).density;
				// Unlike LoadTask, there is no orientation check: width and height are the raw
				// metrics converted to dp.
				adView.adSize.setHeight((int) (screenHeight / density));
				adView.adSize.setWidth((int) (screenWidth / density));
				JSONObject req = AdRequestUtils.buildAdRequest(activity,
						adView.adSize, null);
				String content = SystemUtils.httpPostJson(activity,
						AdConfig.serverUrl, req);
				content = content.replaceAll("[\\t\\n\\r]", " ");
				JSONObject json = new JSONObject(content);
				// getJSONArray throws when "Ads" is absent, which lands in the catch below.
				JSONArray array = json.getJSONArray("Ads");
				if (array != null && array.length() > 0) {
					JSONObject material = (JSONObject) ((JSONObject) array
							.get(0)).get("Native_material");
					Logger.debug("initialAd:" + material);
					SplashAdView.this.material.parseAd(material);
					String src = material.getString("Image_url");
					Bitmap downloaded = SystemUtils.downloadBitmap(src);
					adImage = AdRequestUtils.addWatermark(downloaded);
					// The listener hears it on the UI thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							adView.listener.onAdReady();
						}
					});
					//全屏广告，图片完全加载后才显示
					if(fullScreen){
						// Only full-screen mode posts showTask from here; in animated mode it
						// comes from the animation end.
						handler.post(showTask);
					}
				} else if (fullScreen) {
					// With an empty ad list, showTask runs with adImage null and reports failure.
					handler.post(showTask);
				}
			} catch (Exception e) {
				// For the full-screen variant a failure reports onAdFailed with null on the UI thread
				// and dismisses; the animated variant reports through showTask.
				if (fullScreen) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							adView.listener.onAdFailed(null);
						}
					});
					handler.post(dismissTask);
				}
				Logger.debug(e);
			}
		}
	};
}
