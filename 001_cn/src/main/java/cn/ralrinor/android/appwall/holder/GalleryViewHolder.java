package cn.ralrinor.android.appwall.holder;

import android.view.View;
import android.widget.ImageView;

import cn.ralrinor.android.appwall.view2.GalleryItemView;

/** The image of a screenshot's cell. */
public class GalleryViewHolder {
	private final GalleryItemView view;

	public GalleryViewHolder(View view) {
		this.view = (GalleryItemView) view;
	}

	public ImageView getImageView() {
		return view.image;
	}
}
