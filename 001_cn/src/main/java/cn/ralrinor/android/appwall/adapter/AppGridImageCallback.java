/*
 * Applies an icon bitmap only if the grid still holds an ImageView tagged with this callback's
 * URL. findViewWithTag compares tags with equals, so a cell re-tagged for another item is not
 * found and keeps its own icon.
 */
package cn.ralrinor.android.appwall.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ralrinor.android.util.ImageLoadListener;

class AppGridImageCallback implements ImageLoadListener {

	final AppGridAdapter adapter;
	
	private final String tag;

	AppGridImageCallback(AppGridAdapter adapter, String tag) {
		this.adapter = adapter;
		this.tag = tag;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		
		try{
			
			ImageView view = (ImageView) adapter.gridView.findViewWithTag(tag);
			
			if (view != null) {
				
				view.setImageBitmap(bitmap);
				
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		        lp.addRule(RelativeLayout.CENTER_IN_PARENT); 
				
				imageView.setLayoutParams(lp);
			}
			
		}catch(Exception e){}
	}

}
