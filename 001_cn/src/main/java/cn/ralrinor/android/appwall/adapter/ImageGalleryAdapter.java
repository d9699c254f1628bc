/*
 * Supplies gallery cells: each GalleryItem becomes a recycled GalleryItemView whose ImageView is
 * tagged with the image URL. A bitmap the ImageLoader returns at once is shown 200 dp high, with
 * its width scaled by the aspect ratio. Otherwise a centered spinner is added, and
 * GalleryImageCallback later fills the cell and hides that spinner. context and gallery are
 * package-private so the callback can use them.
 */
package cn.ralrinor.android.appwall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.ImageLoader;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.appwall.holder.GalleryViewHolder;
import cn.ralrinor.android.appwall.item.GalleryItem;
import cn.ralrinor.android.appwall.view2.GalleryItemView;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;

import java.util.List;

public class ImageGalleryAdapter
  extends BaseAdapter
{
	Context context;
	private ImageLoader imageLoader;
	GalleryView gallery;
	List items;
	
	public ImageGalleryAdapter(Context context, List _items,GalleryView gallery)
	{
		this.gallery = gallery;
		this.context = context;
		this.items = _items;
		this.imageLoader = new ImageLoader(context);
	}
	
	public int getCount()
	{
		return this.items.size();
	}
	
	public Object getItem(int position)
	{
		return this.items.get(position);
	}
	
	public long getItemId(int position)
	{
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup paramViewGroup)
	{	
		try
		{
			GalleryViewHolder holder = null;
			View itemView = convertView;
	
			if (itemView == null)
			{
				itemView  = new GalleryItemView(this.context);
				// New cells wrap their width to the image and fill the gallery's height; recycled
				// cells keep the params they already have.
				itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.FILL_PARENT));
				holder = new GalleryViewHolder(itemView);
				itemView.setTag(holder);
			}else{
				holder = (GalleryViewHolder)itemView.getTag();
			}
			
			ImageView imgView = holder.getImageView();
			
			//得到列表项
			GalleryItem item = (GalleryItem)getItem(position);
			
			//获取图片地址
			String _imgUrl = item.getImageUrl();
			
			//添加View私有Tag
			imgView.setTag(_imgUrl);
			
			//清理数据
			imgView.setImageBitmap(null);
			// Padding is reset on every bind, giving an 8 dp gap to the left of each image.
			imgView.setPadding(DensityUtils.dipToPx(this.context, 8f), 0, 0, 0);
			
			// A new spinner is made on every call and handed to the callback, so the callback
			// hides only this cell's spinner.
			// Spinners left from a previous use of a recycled cell are removed first.
			GalleryItemView cell = (GalleryItemView)itemView;
			for (int i = cell.getChildCount() - 1; i >= 0; i--)
			{
				if (cell.getChildAt(i) instanceof ProgressBar)
				{
					cell.removeViewAt(i);
				}
			}
			ProgressBar pb = new ProgressBar(context);
			
			//获取图片
			Bitmap _bitmap = this.imageLoader.loadImage(imgView, _imgUrl, new GalleryImageCallback(this, _imgUrl, pb));
			
			//显示图片
			if(_bitmap==null)
			{
				// With no bitmap yet, the spinner is centered in the cell; the removal loop above
				// makes it the cell's only ProgressBar child.
				RelativeLayout.LayoutParams pbLp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				pbLp.addRule(RelativeLayout.CENTER_IN_PARENT);
				
				((GalleryItemView)itemView).addView(pb,pbLp);
			}else{
				
				pb.setVisibility(View.GONE);
				
				imgView.setImageBitmap(_bitmap);
				
				// For example, a 300x600 bitmap gives 200*300/600 = 100 dp wide and 200 dp high,
				// the same rule GalleryImageCallback applies.
				imgView.setLayoutParams(new RelativeLayout.LayoutParams(
						DensityUtils.dipToPx(this.context,200*_bitmap.getWidth()/_bitmap.getHeight()),
						DensityUtils.dipToPx(this.context,200)));
			}
			
			Logger.verbose("alignGalleryToLeft", position+"");
			
			return itemView;
				
		}catch(Exception e){
			// Failures such as a non-GalleryItem entry, or a zero-height bitmap in the sizing
			// above, return convertView unchanged, which is null when no cell was recycled.
			return convertView;
		}
	}
}
