/*
 * Shows a pressed or normal back icon on the title bar's left strip as the finger goes down or up,
 * and on each press tells the owner's select listener with an empty string. Both icons are read
 * from class-path assets and resized to the owner's iconSize square; the owner's context must be
 * an Activity for the cast.
 */
package com.ixrilix.android.share.ui.friend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixrilix.android.share.util.ImageUtils;

class BackButtonTouchListener implements android.view.View.OnTouchListener {
	/** 返回按钮 */
	private final ImageView backImage;
	final FriendSelectView owner;
	
	BackButtonTouchListener(FriendSelectView owner, ImageView view) {
		this.owner = owner;
		backImage = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			String icoPathBackP = "/com/ixrilix/android/share/assets/r_back_press.png";

			Bitmap ico = owner.loadAssetDrawable(icoPathBackP).getBitmap();
			Bitmap icoIconM = ImageUtils.resize((Activity) owner.getContext(), ico, owner.iconSize, owner.iconSize);
			backImage.setImageBitmap(icoIconM);
			if (null != owner.selectListener) {
				owner.selectListener.onSelectShareFrien("");
			}
			// Returning true consumes ACTION_DOWN, which the view needs in order to be sent the
			// later ACTION_UP that restores the normal icon.
			return true;
		case MotionEvent.ACTION_UP:
			String icoPathBack = "/com/ixrilix/android/share/assets/r_back.png";
			Bitmap ico1 = owner.loadAssetDrawable(icoPathBack).getBitmap();
			Bitmap icoIconM1 = ImageUtils.resize((Activity) owner.getContext(), ico1, owner.iconSize, owner.iconSize);
			backImage.setImageBitmap(icoIconM1);
			break;
		default:
			break;
		}
		return false;
	}
}
