package cn.ralrinor.android.appwall.view2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** A screenshot's cell. */
public class GalleryItemView extends RelativeLayout {
	public final ImageView image;

	public GalleryItemView(Context context) {
		super(context);
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}
}
