package com.ixrilix.android.share.util;

import android.app.Activity;

public class DensityUtil {
	/** The screen's density, e.g. 2.0 on a 320 dpi screen. */
	public static float getScale(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static int dipToPx(int dip, float scale) {
		return (int) (dip * scale + 0.5f);
	}
}
