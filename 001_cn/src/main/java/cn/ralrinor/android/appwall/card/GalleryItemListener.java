package cn.ralrinor.android.appwall.card;

import android.view.View;
import android.widget.AdapterView;

import cn.ralrinor.android.appwall.AppWallManager;

/** A tap on a screenshot: the screenshots full screen, from that one. */
class GalleryItemListener implements AdapterView.OnItemClickListener {
	private final AppDetailView view;

	GalleryItemListener(AppDetailView view) {
		this.view = view;
	}

	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		AppWallManager.showImages(view.getContext(), view.appData.getImage().split(","), position);
	}
}
