package com.talrelor.ad;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.talrelor.ad.listener.AdEventListener;
import com.talrelor.ad.model.AdData;

/**
 * The one float icon of the app, in a window over the others, on the right edge.
 */
final class FloatAdHelper {
	private static AdFloatWindow window;

	static synchronized void show(Context context, AdData advert, AdEventListener listener) {
		hide(context, null);
		window = new AdFloatWindow(context, listener);
		window.setAdvert(advert);
		window.setUrl(advert.getClickUrl());
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.width = AdFloatWindow.iconWidth;
		params.height = AdFloatWindow.iconHeight;
		params.x = AdFloatWindow.screenWidth - AdFloatWindow.iconWidth;
		params.y = AdFloatWindow.screenHeight / 2;
		window.setLayoutParams(params);
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(window, params);
	}

	/** Removes the icon; the listener hears that the ad closed. */
	static synchronized void hide(Context context, AdEventListener listener) {
		if (window != null) {
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(window);
			window = null;
		}
		if (listener != null) {
			listener.onClose();
		}
	}
}
