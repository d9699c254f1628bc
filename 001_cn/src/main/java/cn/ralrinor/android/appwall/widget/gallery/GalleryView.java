package cn.ralrinor.android.appwall.widget.gallery;

import android.content.Context;
import android.widget.Gallery;

import cn.ralrinor.android.util.DensityUtils;

/** A row of screenshots to swipe through; a tap on one is an item click. */
public class GalleryView extends Gallery {
	public GalleryView(Context context) {
		super(context);
	}

	/** The space between screenshots, in dp. */
	public void setItemSpacing(int spacing) {
		setSpacing(DensityUtils.dipToPx(getContext(), spacing));
	}
}
