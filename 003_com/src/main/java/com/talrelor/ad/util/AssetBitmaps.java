/*
 * Loads an image from the app's bundled assets and wraps it in a drawable. It returns null when
 * the asset cannot be opened or decoded.
 */
package com.talrelor.ad.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public final class AssetBitmaps {
	public static BitmapDrawable loadAssetBitmap(Context context,
			String imageName) {
		BitmapDrawable bitmapDrawable = null;
		InputStream in = null;

		// Any failure while opening or decoding leaves bitmapDrawable null, so callers must check
		// for null.
		try {
			in = context.getAssets().open(imageName);
			bitmapDrawable = new BitmapDrawable(
					BitmapFactory.decodeStream(in));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether or not decoding succeeded; a failed close is only
			// logged.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmapDrawable;
	}
}
