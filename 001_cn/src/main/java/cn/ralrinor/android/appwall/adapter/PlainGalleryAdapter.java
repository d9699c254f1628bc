/*
 * Supplies gallery cells like ImageGalleryAdapter but without aspect sizing. A bitmap the
 * ImageLoader returns at once fills its cell, centered. Otherwise a full-size RelativeLayout
 * tagged with SPINNER_TAG, holding a centered spinner, is added to the cell. It stays until
 * PlainGalleryImageCallback, reaching the cell through the package-private gallery field, sets the
 * image and hides the spinner.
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

import cn.ralrinor.android.util.ImageLoader;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.appwall.holder.GalleryViewHolder;
import cn.ralrinor.android.appwall.item.GalleryItem;
import cn.ralrinor.android.appwall.view2.GalleryItemView;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;

import java.util.List;

public class PlainGalleryAdapter
  extends BaseAdapter
{
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * One shared object marks the spinner wrappers. Object.equals is identity, so findViewWithTag
	 * matches only wrappers this class made, never the URL-tagged image views.
	 */
	private static final Object SPINNER_TAG = new Object();
	GalleryView gallery;
	List items;
	
	public PlainGalleryAdapter(Context context, List _items,GalleryView gallery)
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
			// Each bind removes the wrapper left in a recycled cell before it may add a new one,
			// so a cell used only by this adapter holds at most one wrapper.
			View oldSpinner = itemView.findViewWithTag(SPINNER_TAG);
			if (oldSpinner != null)
			{
				((ViewGroup)oldSpinner.getParent()).removeView(oldSpinner);
			}
			
			ProgressBar pb = new ProgressBar(context);
			
			
			//获取图片
			
			Bitmap _bitmap = this.imageLoader.loadImage(imgView, _imgUrl,new PlainGalleryImageCallback(this,_imgUrl, pb));
			
			//显示图片
			if(_bitmap==null)
			{
				// The wrapper fills the cell so the spinner centers within it. The callback only
				// hides the spinner, so the wrapper stays until the next bind removes it.
				RelativeLayout layout = new RelativeLayout(context);
				layout.setTag(SPINNER_TAG);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				layout.setLayoutParams(lp);
				
				RelativeLayout.LayoutParams pbLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				pbLp.addRule(RelativeLayout.CENTER_IN_PARENT);
				layout.addView(pb,pbLp);
				
				((GalleryItemView)itemView).addView(layout);
			}else{
				
				pb.setVisibility(View.GONE);
				
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				
				imgView.setImageBitmap(_bitmap);
				imgView.setLayoutParams(lp);
			}
			
			Logger.verbose("alignGalleryToLeft", position+"");
			
			return itemView;
				
		}catch(Exception e){
			// Any failure, including a non-GalleryItem entry, returns convertView unchanged.
			return convertView;
		}
	}
}
