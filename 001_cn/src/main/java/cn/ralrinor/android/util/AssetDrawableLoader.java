package cn.ralrinor.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** A drawable of the SDK's assets; its nine-patches are plain images, drawn stretched. */
public class AssetDrawableLoader {
	public static Drawable loadDrawable(Context context, String path) {
		Bitmap bitmap = BitmapLoader.loadBitmap(context, path, true);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}
}
