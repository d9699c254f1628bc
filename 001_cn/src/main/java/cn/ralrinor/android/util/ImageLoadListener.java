package cn.ralrinor.android.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** Hears that an image that ImageLoader fetched is there. */
public interface ImageLoadListener {
	void onImageLoaded(ImageView view, Bitmap bitmap);
}
