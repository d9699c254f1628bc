package cn.ralrinor.android.appwall.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.ralrinor.android.util.ImageLoadListener;

/** Puts an icon that came late into its view. */
enum IconSetter implements ImageLoadListener {
	INSTANCE;

	public void onImageLoaded(ImageView view, Bitmap bitmap) {
		view.setImageBitmap(bitmap);
	}
}
