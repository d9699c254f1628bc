package cn.ralrinor.android.appwall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrinor.android.appwall.list.AppListView;
import cn.ralrinor.android.appwall.view2.AppIconView;
import cn.ralrinor.android.model.AppAd;
import cn.ralrinor.android.util.ImageLoader;

import java.util.List;

/** Related apps in a row of icons with their names, width x height dp each. */
public class AppListAdapter extends BaseAdapter {
	private final Context context;
	private final List apps;
	private final int width, height;
	private final ImageLoader imageLoader;

	public AppListAdapter(Context context, List apps, AppListView view, int width, int height) {
		this.context = context;
		this.apps = apps;
		this.width = width;
		this.height = height;
		this.imageLoader = new ImageLoader(context);
	}

	/** An app's icon cell; its taps are the list's item clicks. */
	static View cell(Context context, ImageLoader imageLoader, View convertView, AppAd app, int width, int height) {
		AppIconView cell = convertView instanceof AppIconView ? (AppIconView) convertView : new AppIconView(context, width, height);
		((ViewGroup) cell).getChildAt(0).setClickable(false);
		cell.title.setText(app.getAppName());
		cell.icon.setImageBitmap(imageLoader.loadImage(cell.icon, app.getIcon(), IconSetter.INSTANCE));
		return cell;
	}

	public int getCount() {
		return apps.size();
	}

	public Object getItem(int position) {
		return apps.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return cell(context, imageLoader, convertView, (AppAd) getItem(position), width, height);
	}
}
