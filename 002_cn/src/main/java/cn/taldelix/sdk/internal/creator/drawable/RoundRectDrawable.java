package cn.taldelix.sdk.internal.creator.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * A rectangle with round corners (6 px unless set), filled and stroked as set.
 */
public class RoundRectDrawable extends GradientDrawable {
	public RoundRectDrawable() {
		setShape(RECTANGLE);
		setCornerRadius(6.0f);
	}
}
