/*
 * Describes an ad slot in dp, with special codes for width and height. Width -1 means full screen
 * width and height -2 a height picked from the screen height; -3 and -4 are also accepted, give -1
 * from the pixel getters, and together make isFluid true. The pixel getters scale dp by display
 * density; sizes are equal only when width, height and name all match, and they hash by name.
 */
package cn.taldelix.sdk;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

public class AdSize {
	public static final int FULL_WIDTH = -1;
	public static final int AUTO_HEIGHT = -2;
	public static final AdSize BANNER = new AdSize(320, 50, "320x50_dp");
	public static final AdSize TABLET_PC_BANNER = new AdSize(800, 90, "800x90_dp");
	private final int width;
	private final int height;
	private final String sizeName;

	public AdSize(int adWidthDp, int adHeightDp) {
		// For example (320, 50) is named "320x50_as" and so does not equal BANNER, named
		// "320x50_dp"; (-1, -2) is named "FULLxAUTO_as".
		this(adWidthDp, adHeightDp, (adWidthDp == -1?"FULL" : String.valueOf(adWidthDp)) + "x" + (adHeightDp == -2?"AUTO" : String.valueOf(adHeightDp)) + "_as");
	}

	private AdSize(int adWidthDp, int adHeightDp, String name) {
		// Out-of-range values are only logged; the size is still built with them.
		if(adWidthDp < 0 && adWidthDp != -1 && adWidthDp != -3) {
			Log.e("AdProSDK", "Invalid width for AdSize: " + adWidthDp);
		}

		if(adHeightDp < 0 && adHeightDp != -2 && adHeightDp != -4) {
			Log.e("AdProSDK", "Invalid height for AdSize: " + adHeightDp);
		}

		width = adWidthDp;
		height = adHeightDp;
		sizeName = name;
	}

    @Override
    public boolean equals(Object obj) {
		if(obj == this) {
			return true;
		} else if(!(obj instanceof  AdSize)) {
			return false;
		} else {
			AdSize other = (AdSize)obj;
			return this.width == other.width && this.height == other.height && this.sizeName.equals(other.sizeName);
		}
	}

	public int getHeight() {
		return height;
	}

	public int getHeightInPixels(Context ctx) {
		switch (height) {
			case -4:
			case -3:
				return -1;
			case -2:
				// auto height picks a banner height from the screen height in dp
				DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
				int screenHeightDp;
				// Auto height picks a value from screen height in dp. For example, 1920 px at
				// density 3.0 is 640 dp, which gives 50. The dp result is then scaled by density.
				if((screenHeightDp = (int)(metrics.heightPixels / metrics.density)) <= 400) {
					return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, metrics);
				} else {
					return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenHeightDp <= 720 ? 50f : 90f, metrics);
				}
			default:
				DisplayMetrics metrics1 = ctx.getResources().getDisplayMetrics();
				// For example, 50 dp at density 2.0 gives 100 px.
				return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, metrics1);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getWidthInPixels(Context ctx) {
		// Full width is read straight from the display in pixels, with no dp scaling.
		switch(width) {
			case -4:
			case -3:
				return -1;
			case -1:
				return ctx.getResources().getDisplayMetrics().widthPixels;
			default:
				DisplayMetrics metrics;
				return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics = ctx.getResources().getDisplayMetrics());
		}
	}

    @Override
    public int hashCode() {
        // Hashing by name stays consistent with equals, because equal sizes always have equal
        // names.
        return this.sizeName.hashCode();
    }

	public boolean isAutoHeight() {
		return height == -2;
	}

	public boolean isFullWidth() {
		return width == -1;
	}

	public boolean isFluid() {
		return width == -3 && height == -4;
	}

    @Override
    public String toString() {
        return sizeName;
    }
}
