package com.ixrilix.android.ads.util;

import android.graphics.Bitmap;

/** Stand-in for the IxriLix ads SDK (outside code, not in the tree): its bitmap helper. */
public class BitmapHelper {
	/** The bitmap scaled by the screen density, e.g. 20 px at 2.0 to 40 px. */
	public static Bitmap scaleByDensity(Bitmap bitmap, float density) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * density)),
				Math.max(1, Math.round(bitmap.getHeight() * density)), true);
	}
}
