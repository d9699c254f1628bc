package cn.ralrinor.android.appwall.builder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.adapter.ImageGalleryAdapter;
import cn.ralrinor.android.appwall.card.AppDetailView;
import cn.ralrinor.android.appwall.item.GalleryItem;
import cn.ralrinor.android.appwall.view2.AppWallPageView;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;
import cn.ralrinor.android.model.AppAd;
import cn.ralrinor.android.model.AppWallAd;
import cn.ralrinor.android.model.BannerAdInfo;

import java.util.ArrayList;

/** Puts the app wall's screens into the ad activity, as its content. */
public class AppWallViewBuilder {
	private final Activity activity;

	public AppWallViewBuilder(Context context) {
		this.activity = (Activity) context;
	}

	private <V extends View> V show(V view) {
		activity.setContentView(view);
		return view;
	}

	/** The wall: 1 lists, 2 grids. */
	public AppWallPageView showAppWall(AppWallListener listener, int layoutType) {
		return show(new AppWallPageView(activity, listener, layoutType));
	}

	public AppDetailView showAppDetail(AppWallAd app) {
		return show(new AppDetailView(activity, app));
	}

	/** A related app's page; related apps come as AppWallAd. */
	public AppDetailView showAppDetail(AppAd app) {
		return showAppDetail((AppWallAd) app);
	}

	public cn.ralrinor.android.appwall.view.AppDetailView showAppDetail(BannerAdInfo app) {
		return show(new cn.ralrinor.android.appwall.view.AppDetailView(activity, app));
	}

	/** The screenshots on a black screen, from the one at position. */
	public GalleryView showImages(String[] images, int position) {
		GalleryView gallery = new GalleryView(activity);
		gallery.setBackgroundColor(Color.BLACK);
		ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
		for (String url : images) {
			items.add(new GalleryItem(url));
		}
		gallery.setAdapter(new ImageGalleryAdapter(activity, items, gallery));
		gallery.setSelection(position);
		return show(gallery);
	}
}
