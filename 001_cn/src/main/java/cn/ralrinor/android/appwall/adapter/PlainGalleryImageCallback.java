/*
 * Completes a PlainGalleryAdapter cell when its image arrives. The gallery is searched for the
 * ImageView whose tag equals this URL, so a cell already rebound to another URL is skipped. A
 * found view gets the bitmap, and the spinner made for that bind is hidden, leaving its wrapper
 * layout in place.
 */
package cn.ralrinor.android.appwall.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ralrinor.android.util.ImageLoadListener;

class PlainGalleryImageCallback implements ImageLoadListener {

	final PlainGalleryAdapter adapter;
	private final String tag;
	private final ProgressBar progressBar;

	PlainGalleryImageCallback(PlainGalleryAdapter adapter, String tag, ProgressBar pb) {
		this.adapter = adapter;
		this.tag = tag;
		this.progressBar = pb;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		
		try{
			
			ImageView view = (ImageView) adapter.gallery.findViewWithTag(tag);
			
			if (view != null) {
				
				view.setImageBitmap(bitmap);
				
				this.progressBar.setVisibility(View.GONE);
				
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		        lp.addRule(RelativeLayout.CENTER_IN_PARENT); 
				
				imageView.setLayoutParams(lp);
			}
		}catch(Exception e){}
	}
}
