package cn.ralrinor.android.appwall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.ralrinor.android.appwall.entity.AppWallItem;
import cn.ralrinor.android.appwall.view2.AppIconView;
import cn.ralrinor.android.appwall.view2.AppWallPageView;
import cn.ralrinor.android.util.ImageLoader;

/** A tab's apps in a grid of icons with their names. */
public class GridAdapter extends AppPageAdapter {
	private final ImageLoader imageLoader;

	public GridAdapter(Context context, GridView gridView, AppWallPageView pageView) {
		super(context, pageView);
		this.imageLoader = new ImageLoader(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return AppListAdapter.cell(context, imageLoader, convertView, (AppWallItem) getItem(position), 90, 90);
	}
}
