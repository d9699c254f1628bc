/*
 * Completes a gallery cell when its image loads. It looks the cell up by URL tag, sets the bitmap,
 * hides the spinner made for that bind and sizes the view as ImageGalleryAdapter does.
 */
package cn.ralrinor.android.appwall.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.ImageLoadListener;

class GalleryImageCallback implements ImageLoadListener {

	final ImageGalleryAdapter adapter;
	private final String tag;
	private final ProgressBar progressBar;

	GalleryImageCallback(ImageGalleryAdapter adapter, String tag, ProgressBar pb) {
		this.adapter = adapter;
		this.tag = tag;
		this.progressBar = pb;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		
		try{
			
			ImageView view = (ImageView) adapter.gallery.findViewWithTag(tag);
			
			// For example, a 400x300 bitmap gives 200*400/300 = 266 dp wide (integer division
			// before conversion) by 200 dp high. A zero-height bitmap throws there, and the catch
			// drops the sizing.
			if (view != null) {
				
				view.setImageBitmap(bitmap);
				
				this.progressBar.setVisibility(View.GONE);
				
				// The size is set on the tagged view, using the same 200dp-high,
				// aspect-scaled rule as the adapter.
				view.setLayoutParams(new RelativeLayout.LayoutParams(
						DensityUtils.dipToPx(adapter.context,200*bitmap.getWidth()/bitmap.getHeight()),
						DensityUtils.dipToPx(adapter.context,200)));
			}
		}catch(Exception e){}
	}
}
