/*
 * Feeds a list of AppGridItem objects to a grid, one recycled AppGridItemView per cell showing
 * name, comment and icon. Icons come from an ImageLoader. When the loader returns no bitmap at
 * once, an AppGridImageCallback holding this adapter finds the cell again by its URL tag, through
 * gridView.
 */
package cn.ralrinor.android.appwall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.ImageLoader;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.appwall.holder.AppGridViewHolder;
import cn.ralrinor.android.appwall.item.AppGridItem;
import cn.ralrinor.android.appwall.view2.AppGridItemView;

import java.util.List;

public class AppGridAdapter
  extends BaseAdapter
{
  private Context context;
  
  private ImageLoader imageLoader;
  
  GridView gridView;
  
  private List items;
  
  public AppGridAdapter(Context context, List items,GridView view)
  {
	this.gridView = view;
    this.context = context;
    this.items = items;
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
      // A recycled view already carries its holder as its tag, while a new cell gets one attached,
      // so the cast below holds for views this adapter made.
      AppGridViewHolder holder = null;
      View itemView = convertView;
      
      if (itemView == null)
      {
    	itemView  = new AppGridItemView(this.context);
        holder = new AppGridViewHolder(itemView);
        itemView.setTag(holder);
      }else{
        holder = (AppGridViewHolder)itemView.getTag();
      }
      
      ImageView icon = holder.getIconView();
      
      TextView appname = holder.getNameView();
      
      TextView comment = holder.getCommentView();
      
      AppGridItem item = (AppGridItem)getItem(position);
      
      //获取图标地址
      String _imgUrl = item.getIconUrl();
      
      appname.setText(item.getName());
      
      comment.setText(item.getComment());
      
      //添加View私有Tag
      icon.setTag(_imgUrl);
      
      // Clearing the icon stops a recycled cell from showing the previous item's picture. The URL
      // tag set just above lets the callback skip cells that have since been rebound.
      icon.setImageBitmap(null);
      
      Bitmap bitmap = this.imageLoader.loadImage(icon, _imgUrl, new AppGridImageCallback(this, _imgUrl));
      
      // A bitmap returned at once is shown with fill-parent, centered params; otherwise the icon
      // stays blank until the callback sets it.
      if (bitmap != null)
      {
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT); 
        icon.setImageBitmap(bitmap);
        icon.setLayoutParams(lp);
      }
      
      Logger.verbose("alignGalleryToLeft", position+"");
      
      return itemView;
    }
    catch (Exception e)
    {
      // Any failure, such as an entry that is not an AppGridItem, returns convertView unchanged,
      // which is null for a fresh cell.
      return convertView;
    }
  }
  
 
}
