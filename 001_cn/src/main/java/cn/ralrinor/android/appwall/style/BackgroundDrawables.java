package cn.ralrinor.android.appwall.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;

import cn.ralrinor.android.util.DensityUtils;

/** The app wall's backgrounds: rounded buttons that darken when pressed, and plain panels. */
public class BackgroundDrawables {
	private static Drawable shape(Context context, int color, float radiusDp) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(DensityUtils.dipToPx(context, radiusDp));
		return shape;
	}

	private static Drawable button(Context context, String normal, String pressed) {
		return states(shape(context, Color.parseColor(normal), 4), shape(context, Color.parseColor(pressed), 4));
	}

	private static Drawable states(Drawable normal, Drawable pressed) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[0], normal);
		return states;
	}

	/** A solid arrow that points left, in its square. */
	private static Drawable arrow(String color) {
		Path path = new Path();
		path.moveTo(10, 17.5f);
		path.lineTo(24, 8);
		path.lineTo(24, 27);
		path.close();
		ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 35, 35));
		arrow.getPaint().setColor(Color.parseColor(color));
		return arrow;
	}

	public static Drawable createButtonBackground(Context context) {
		return button(context, ColorConfig.accentColor(), "#C86A10");
	}

	public static Drawable buttonBackground(Context context) {
		return button(context, ColorConfig.themeColor(), "#005CB8");
	}

	public static Drawable getButtonBackground(Context context) {
		return buttonBackground(context);
	}

	public static Drawable getDownloadButtonBackground(Context context) {
		return button(context, "#2EAD4B", "#1E7A33");
	}

	public static Drawable getInstallButtonBackground(Context context) {
		return getDownloadButtonBackground(context);
	}

	public static Drawable getRecommendButtonBackground(Context context) {
		return button(context, "#E7E7E7", "#BDBDBD");
	}

	/** The back button has no image of its own: an arrow in the theme's colour, darker when pressed. */
	public static Drawable getBackButtonBackground(Context context) {
		return states(arrow(ColorConfig.themeColor()), arrow("#005CB8"));
	}

	public static Drawable getShareButtonBackground(Context context) {
		return button(context, "#00000000", "#33000000");
	}

	public static Drawable bannerBackground(Context context) {
		return shape(context, Color.WHITE, 0);
	}

	public static Drawable cardBackground(Context context) {
		return shape(context, Color.rgb(245, 245, 245), 6);
	}

	public static Drawable listRowBackground(Context context) {
		return button(context, "#FFFFFF", "#E0E0E0");
	}
}
