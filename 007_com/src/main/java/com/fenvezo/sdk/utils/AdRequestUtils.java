package com.fenvezo.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.DisplayMetrics;

import com.fenvezo.sdk.AdSize;
import com.fenvezo.sdk.AdView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad request and the ad image's watermark.
 */
public class AdRequestUtils {
	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * The request for an ad of that size: the app, the slot, the form (adType, or the size's own),
	 * the size in dp, whether the server renders it, and the device.
	 */
	public static JSONObject buildAdRequest(Context context, AdSize adSize, String adType) {
		JSONObject req = new JSONObject();
		try {
			DisplayMetrics dm = getDisplayMetrics(context);
			req.put("app_id", AdView.getAppId());
			req.put("slot_id", adSize.getSlotId());
			req.put("ad_type", adType == null ? adSize.toString() : adType);
			req.put("width", adSize.getWidth());
			req.put("height", adSize.getHeight());
			req.put("need_render", adSize.isNeedRender());
			req.put("package", context.getPackageName());
			req.put("device", new JSONObject().put("os", "android").put("os_version", Build.VERSION.RELEASE)
					.put("brand", Build.BRAND).put("model", Build.MODEL).put("screen_width", dm.widthPixels)
					.put("screen_height", dm.heightPixels).put("density", dm.density));
		} catch (JSONException e) {
			Logger.debug(e);
		}
		return req;
	}

	/** The image with the SDK's watermark in its bottom-left corner, 6% of its width wide. */
	public static Bitmap addWatermark(Bitmap bitmap) {
		Bitmap mark = SystemUtils.loadResourceBitmap("droi_water_img.png");
		if (bitmap == null || mark == null) {
			return bitmap;
		}
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		int side = Math.max(1, result.getWidth() * 6 / 100);
		Bitmap scaled = Bitmap.createScaledBitmap(mark, side, side * mark.getHeight() / mark.getWidth(), true);
		new Canvas(result).drawBitmap(scaled, 0, result.getHeight() - scaled.getHeight(), null);
		return result;
	}
}
