package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Android support library's ResourcesCompat (support-v4 is served only as an
 * AAR): hands on to the platform's Resources.getDrawable.
 */
public class ResourcesCompat {
	public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
		return res.getDrawable(id, theme);
	}
}
