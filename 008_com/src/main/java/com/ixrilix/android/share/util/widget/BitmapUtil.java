/*
 * Builds a horizontally stretched background drawable and reports screen width. The drawable is
 * made from three classpath images: a left edge, a right edge and a center piece.
 * createStretchedBitmap loads all three, draws them onto one bitmap of the requested width, closes
 * the streams and wraps the result.
 */
package com.ixrilix.android.share.util.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.WindowManager;

import java.io.InputStream;

public class BitmapUtil {

	/**
	 * Returns the default display's width in pixels, read through the window manager service.
	 */
	public static int getScreenWidth(Context context) {
		WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowmanager.getDefaultDisplay();

		return display.getWidth();
	}

	public static BitmapDrawable createStretchedBitmap(Activity activity, int width, String leftSrc,
			String rightSrc, String centerSrc) {
		InputStream tempInput1, tempInput2, tempInput3;

		// The paths are resolved as resources relative to the activity's class, not as Android
		// drawables.
		tempInput1 = activity.getClass().getResourceAsStream(leftSrc);
		tempInput2 = activity.getClass().getResourceAsStream(rightSrc);
		tempInput3 = activity.getClass().getResourceAsStream(centerSrc);

		BitmapDrawable leftBack = new BitmapDrawable(tempInput1);
		BitmapDrawable rightBack = new BitmapDrawable(tempInput2);
		BitmapDrawable centerBack = new BitmapDrawable(tempInput3);

		Bitmap leftBitmap = leftBack.getBitmap();
		Bitmap rightBitmap = rightBack.getBitmap();
		Bitmap centerBitmap = centerBack.getBitmap();

		// The output takes its height from the center image, so taller edge pieces are clipped at
		// that height.
		int height = centerBitmap.getHeight();
		int leftWidth = leftBitmap.getWidth();
		int centerWidth = centerBitmap.getWidth();

		Bitmap receptacle = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas receptacleCanvas = new Canvas(receptacle);
		Matrix m1 = new Matrix();
		// stretch the center piece to fill the space between the two edge pieces
		m1.setScale((width - 2.0F * leftWidth) / centerWidth, 1);

		// Example: width 300, left edge 20 and center 10 give a scale of (300 - 40) / 10 = 26, so
		// the center becomes 260 wide and fills x = 20 to 280.
		Bitmap centralBitmap = Bitmap.createBitmap(centerBitmap, 0, 0, centerWidth, height, m1, true);

		receptacleCanvas.drawBitmap(leftBitmap, 0, 0, null);
		receptacleCanvas.drawBitmap(centralBitmap, leftWidth, 0, null);
		// The right piece is placed leftWidth from the end, so the layout assumes both edges have
		// the same width.
		receptacleCanvas.drawBitmap(rightBitmap, width - leftWidth, 0, null);

		// The streams are closed only after drawing, and a close failure is printed rather than
		// thrown.
		try {
			if (tempInput1 != null) {
				tempInput1.close();
				tempInput1 = null;
			}
			if (tempInput2 != null) {
				tempInput2.close();
				tempInput2 = null;
			}

			if (tempInput3 != null) {
				tempInput3.close();
				tempInput3 = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (leftBitmap != null) {
			leftBitmap = null;
		}
		if (rightBitmap != null) {
			rightBitmap = null;
		}
		if (centralBitmap != null) {
			centralBitmap = null;
		}
		if (leftBack != null) {
			leftBack = null;
		}
		if (rightBack != null) {
			rightBack = null;
		}

		if (centerBack != null) {
			centerBack = null;
		}
		return (new BitmapDrawable(receptacle));
	}

}
