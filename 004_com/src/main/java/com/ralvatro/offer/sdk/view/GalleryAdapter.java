package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvatro.offer.sdk.network.ImageFetcher;

import java.util.List;

/** One image per screenshot address. */
public class GalleryAdapter extends BaseAdapter {
	private final Context context;
	private final List urls;

	public GalleryAdapter(Context context, List urls) {
		this.context = context;
		this.urls = urls;
	}

	public int getCount() {
		return urls == null ? 0 : urls.size();
	}

	public Object getItem(int position) {
		return urls.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageFetcher.INSTANCE.loadImage(context, (String) urls.get(position), image, 480, 800);
		return image;
	}
}
