package com.ixrilix.android.share.util;

import android.app.Activity;
import android.graphics.Bitmap;

public class ImageUtils {
	/** The bitmap scaled to width x height pixels. */
	public static Bitmap resize(Activity activity, Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
