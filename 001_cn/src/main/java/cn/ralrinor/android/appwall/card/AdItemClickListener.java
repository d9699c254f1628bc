package cn.ralrinor.android.appwall.card;

import android.view.View;
import android.widget.AdapterView;

import cn.ralrinor.android.appwall.AppWallManager;

/** A tap on a related app: its own detail page. */
class AdItemClickListener implements AdapterView.OnItemClickListener {
	private final LoadItemsThread loader;

	AdItemClickListener(LoadItemsThread loader) {
		this.loader = loader;
	}

	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		AppWallManager.showRelatedApp(parent.getContext(), loader.getResult().getList().get(position));
	}
}
