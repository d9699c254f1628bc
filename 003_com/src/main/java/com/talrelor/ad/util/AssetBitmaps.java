package com.talrelor.ad.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public final class AssetBitmaps {
	/**
	 * Returns null if the asset cannot be opened or decoded. The exception is printed, not thrown.
	 */
	public static BitmapDrawable loadAssetBitmap(Context context,
			String imageName) {
		BitmapDrawable bitmapDrawable = null;

		try {
			bitmapDrawable = new BitmapDrawable(
					BitmapFactory.decodeStream(context.getAssets().open(
							imageName)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmapDrawable;
	}
}
