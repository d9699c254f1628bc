/*
 * Draggable floating icon managed by WindowManager. A down event records the grab offset inside
 * the view and the raw position, and moves place the window so the grab point follows the finger.
 * A release within 5 px of the down point is a tap: it opens AdActivity with the ad's URL and
 * callbacks, sends click URLs, notifies the listener and hides the float. Longer drags snap to the
 * nearest side edge. setLayoutParams must supply the params used to add the view before any drag,
 * and setAdvert must be called before a tap.
 */
package com.talrelor.ad;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talrelor.ad.listener.AdEventListener;
import com.talrelor.ad.model.AdData;
import com.talrelor.ad.util.AssetBitmaps;

import java.lang.reflect.Field;

public class AdFloatWindow extends LinearLayout {
	
	/** 记录当前的广告对象 */
    private AdData advert;
    /** 当前的广告url */
    private String url = "";
	/**
	 * These statics are overwritten by each new window, so all instances share the last measured
	 * values.
	 */
	public static int iconWidth;
	public static int iconHeight;
	public static int screenWidth;
	public static int screenHeight;

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private static int statusBarHeight;
	private float touchOffsetX;
	private float touchOffsetY;
	private float currentRawX;
	private float currentRawY;

	private AdEventListener listener;
	// 触摸点击事件时的坐标
	private float downRawX;
	private float downRawY;

	public AdFloatWindow(Context context, AdEventListener l) {
		super(context);
		this.listener = l;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		LinearLayout ly = new LinearLayout(context);
		ly.setOrientation(LinearLayout.VERTICAL);
		ly.setBackgroundDrawable(AssetBitmaps.loadAssetBitmap(context, "oto_capture.png"));
		// 45dp converted to pixels; at density 2.0 this gives 90.
		iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());
		iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, context.getResources().getDisplayMetrics());
		LayoutParams lParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lParam.gravity = Gravity.CENTER;
		addView(ly, lParam);
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {

		switch (pEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchOffsetX = pEvent.getX(); 
			touchOffsetY = pEvent.getY(); 
			downRawX = pEvent.getRawX();
			// Status bar height is subtracted from raw Y so that currentRawY minus the grab offset
			// can be used directly as layoutParams.y.
			downRawY = pEvent.getRawY() - getStatusBarHeight();
			currentRawX = pEvent.getRawX();
			currentRawY = pEvent.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			currentRawX = pEvent.getRawX();
			currentRawY = pEvent.getRawY() - getStatusBarHeight();
			// Finger at raw (300, 500), status bar 50 and grab offset (20, 30) give x = 280 and y
			// = 420.
			layoutParams.x = (int) (currentRawX - touchOffsetX);
			layoutParams.y = (int) (currentRawY - touchOffsetY);
			windowManager.updateViewLayout(this, layoutParams);
			break;
		case MotionEvent.ACTION_UP:
			 
			// The threshold compares the down point with the last recorded point, so a drag that
			// returns near its start also counts as a tap.
			if (Math.abs(downRawX - currentRawX) <= 5
					&& Math.abs(downRawY - currentRawY) <= 5) { 
				
				Intent intent = new Intent();
				intent.setClass(getContext(), AdActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("url", url);
				intent.putExtra("advertObj", advert);
				// advert is used here without a null check, so a tap before setAdvert throws
				// NullPointerException.
				intent.putExtra("idn_callback", advert.getImpressionUrls());
				intent.putExtra("clz_callback", advert.getCloseUrls());
				intent.putExtra("advertId", advert.getAdvertId());
				intent.putExtra("iswebview", true);
				getContext().startActivity(intent);
				//发送点击回调
				new CallbackSender(getContext(), advert.getClickUrls(), null);
				
				if (listener != null){
					listener.onClick();
				}
				
				FloatAdHelper.hide(this.getContext(), this.listener);
				// This break leaves the switch inside the tap branch, so a tap never snaps.
				break;
			}
			
			if(layoutParams != null){
				//吸附  
				if(currentRawX > screenWidth/2){
					layoutParams.x = screenWidth - iconWidth;
					updateLayout(layoutParams);
				}else{
					layoutParams.x = 0;
					updateLayout(layoutParams); 
				}
			}
			break;
		}

		return true;
	}

	public final void setAdvert(AdData advert) {
		this.advert = advert;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setLayoutParams(WindowManager.LayoutParams params) {
		this.layoutParams = params;
	}

	private void updateLayout(WindowManager.LayoutParams params) {
		windowManager.updateViewLayout(this, params);
	}

	private int getStatusBarHeight() {
		// The height is cached in a static, and 0 means not yet resolved, so a failed lookup is
		// retried on the next call.
		if (statusBarHeight == 0) {
			try {
				// Reflection reads the resource id of the internal status_bar_height dimension,
				// which getDimensionPixelSize then converts to pixels.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

}
