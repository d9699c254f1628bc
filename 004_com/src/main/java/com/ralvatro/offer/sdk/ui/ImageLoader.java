/*
 * Draws and caches the small circular indicator bitmaps and holds a shared gradient background.
 * Each getter builds its bitmap on the first call and then returns the same instance, so the two
 * bitmaps persist for the life of the class.
 */
package com.ralvatro.offer.sdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

import com.ralvatro.offer.sdk.util.DeviceInfo;

public class ImageLoader
{
	/**
	 * Top-to-bottom gradient that runs dark, lighter in the middle, then dark again. One static
	 * instance is shared by every caller.
	 */
	public final static GradientDrawable WALL_TOP_BACKGROUND = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]
		{ Color.parseColor("#303030"), Color.parseColor("#404040"), Color.parseColor("#303030") });

	/**
	 * Stays null until the first getter call, then holds the bitmap for all later calls.
	 */
	private static Bitmap pointDown;
	private static Bitmap pointNormal;

	public static Bitmap getPointDownBitmap(final Context context)
	{
		// Only the first call's context sets the pixel size; later calls ignore their context.
		if (pointDown == null)
		{
			final Bitmap bitmap = Bitmap.createBitmap(DeviceInfo.dipToPx(context, 8), DeviceInfo.dipToPx(context, 8), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(bitmap);
			final Paint paint = new Paint();
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setAntiAlias(true);
			paint.setColor(Color.GRAY);
			// The oval fills square bounds of equal sides, so it draws a circle spanning the whole
			// bitmap.
			canvas.drawOval(new RectF(0, 0, DeviceInfo.dipToPx(context, 8), DeviceInfo.dipToPx(context, 8)), paint);
			pointDown = bitmap;
			return pointDown;
		}
		else
		{
			return pointDown;
		}
	}

	public static Bitmap getPointNormalBitmap(final Context context)
	{
		if (pointNormal == null)
		{
			final Bitmap bitmap = Bitmap.createBitmap(DeviceInfo.dipToPx(context, 8), DeviceInfo.dipToPx(context, 8), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(bitmap);
			final Paint paint = new Paint();
			paint.setStyle(Style.FILL_AND_STROKE);
			paint.setAntiAlias(true);
			// The only difference from the down bitmap is this red fill, which sets the two states
			// apart.
			paint.setColor(Color.RED);
			final RectF rect = new RectF(0, 0, DeviceInfo.dipToPx(context, 8), DeviceInfo.dipToPx(context, 8));
			canvas.drawOval(rect, paint);
			pointNormal = bitmap;
			return pointNormal;
		}
		else
		{
			return pointNormal;
		}
	}
}
