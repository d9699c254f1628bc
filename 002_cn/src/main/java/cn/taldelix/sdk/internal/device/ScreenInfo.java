package cn.taldelix.sdk.internal.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and its density.
 */
public class ScreenInfo {
	public int width;
	public int height;
	public float density;

	public ScreenInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		density = dm.density;
	}
}
