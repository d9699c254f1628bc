/*
 * Shows an interstitial ad: the image centred in a layer added to the activity's decor view, with
 * a close icon beside it. LoadTask fetches and sizes adBitmap off the UI thread, guarded by the
 * static loading flag. RefreshTask posts a load when the last request is over 10 minutes old.
 * show() attaches the layer only once a bitmap exists and otherwise posts a load. close(), the
 * close icon and the Back key detach the layer, clear the bitmap and post the next load.
 */
package com.fenvezo.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.utils.AdRequestUtils;
import com.fenvezo.sdk.utils.Logger;
import com.fenvezo.sdk.utils.SystemUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class InterstitialAdView extends RelativeLayout {

	JSONObject adJson = new JSONObject();

	AdView adView;
	Bitmap adBitmap;//广告图片

	int adWidth = 0;
	int adHeight = 0;

	Handler handler = new Handler();

	NativeMaterial material = new NativeMaterial();
	
	/**
	 * 根据广告方向计算广告图片的尺寸
	 */
	final void computeAdSize(Context context, Bitmap bitmap) {
		// 获取广告图片的尺寸
		final int currOrientation = context.getResources().getConfiguration().orientation;
		int imgWidth = adBitmap.getWidth();
		int imgHeight = adBitmap.getHeight();
		final int screenWidth = AdRequestUtils.getDisplayMetrics(context).widthPixels;
		final int screenHeight = AdRequestUtils.getDisplayMetrics(context).heightPixels;
		// 将广告图片尺寸缩放到75%
		if (currOrientation == Configuration.ORIENTATION_PORTRAIT) {
			// Portrait: width is 75% of screen width and height follows the image's aspect ratio.
			// Both then shrink 10% per step until height fits 75% of screen height. E.g. a
			// 1080x1920 screen and a 600x1200 image give 810x1620, then 729x1458, then 656x1312,
			// under the 1440 limit.
			adWidth = (int) (screenWidth * 0.75);
			adHeight = (int) (screenWidth * 0.75 * imgHeight / imgWidth);
			while (adHeight > (int) (screenHeight * 0.75)) {
				adWidth = (int) (adWidth * 0.9);
				adHeight = (int) (adHeight * 0.9);
			}
		} else if (currOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape: the longer screen side is used as height and the shorter as width. Ad
			// height is 75% of the shorter side, and width shrinks with it in 10% steps until it
			// fits within 75% of the longer side. Any other orientation keeps the previous size.
			final int height = (screenWidth > screenHeight) ? screenWidth
					: screenHeight;
			final int width = (screenWidth < screenHeight) ? screenWidth
					: screenHeight;
			adHeight = (int) (width * 0.75);
			adWidth = (int) (width * 0.75 * imgWidth / imgHeight);
			while (adWidth > (int) (height * 0.75)) {
				adHeight = (int) (adHeight * 0.9);
				adWidth = (int) (adWidth * 0.9);
			}
		}
	}

	public InterstitialAdView(Context context, AdView adView) {
		super(context);
		this.adView = adView;
		// 启动加载广告图片的线程
		adView.handler.post(loadTask);
		// 启动定时重新加载广告图片的线程
		adView.handler.post(refreshTask);
	}

	public boolean show() {
		if (adBitmap != null) {
			Context context = getContext();
			ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
			// Already on screen: returns false instead of adding a second copy.
			if (this.getParent() == decor) {
				return false;
			}
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundDrawable(new BitmapDrawable(adBitmap));
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						adView.listener.onAdClick();
						SystemUtils.handleActionUrl(getContext(), adView,
								material.getClickData());
					} catch (Exception e) {
						Logger.debug(e);
					}
				}
			});
			adView.listener.onAdShow();
			material.reportImpressions(getContext());

			// 添加广告图片，并在屏幕上居中显示
			LayoutParams params = new LayoutParams(
					adWidth, adHeight);
			params.addRule(CENTER_IN_PARENT);
			// 30 dp in pixels, e.g. 90 px at density 3, used for the top margin and for the close
			// icon's side.
			int offset = (int) (30 * AdRequestUtils.getDisplayMetrics(context).density);
			params.topMargin = offset;
			// The fixed id lets the close icon's RIGHT_OF rule refer to the image.
			imageView.setId(9999998);
			addView(imageView, params);
			Logger.debug("Interstial.addAdImage");

			// 添加关闭图标，显示在广告图片右侧
			ImageView closeImage = new ImageView(context);
			Bitmap bitmap = SystemUtils.loadResourceBitmap("lp_close_btn.png");
			closeImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int)(30*AdRequestUtils.getDisplayMetrics(context).density), (int)(30*AdRequestUtils.getDisplayMetrics(context).density));
			layoutParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
			addView(closeImage, layoutParams);
			Logger.debug("Interstial.closeImage");
			closeImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					close();
				}
			});

			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			param.gravity = Gravity.CENTER;
			// 把自己添加到屏幕上显示
			decor.addView(this, param);
			this.requestFocus();
			return true;
		}
		adView.handler.post(loadTask);
		return false;
	}

	public void close() {
		try {
			// If the view has no parent, removeView throws and the error is only logged. The
			// bitmap then stays, and no load or onDismiss follows.
			ViewGroup parent = (ViewGroup) getParent();
			this.removeAllViews();
			parent.removeView(this);
			// Cleared so the next show() posts a load instead of reusing this image.
			adBitmap = null;
			adView.handler.post(loadTask);
			adView.listener.onDismiss();
			Logger.debug("Interstial.onClosed");
		} catch (Exception e) {
			Logger.debug(e);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back closes the ad and is consumed for any key action.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			close();
			Logger.debug("Interstial.onBack");
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Written by LoadTask before its load thread starts, and read by the refresh thread.
	 */
	long lastRequestTime;
	/**
	 * Static, so one flag guards loads across every InterstitialAdView instance.
	 */
	static AtomicBoolean loading = new AtomicBoolean(false);
	// 定时重新加载广告图片的线程
	Runnable refreshTask = new RefreshTask(this);
	// 加载广告图片的线程
	Runnable loadTask = new LoadTask(this);
	
}
