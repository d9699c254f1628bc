package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.widget.ListView;

import cn.ralrinor.android.appwall.adapter.AppPageAdapter;

/** The app wall's list: refreshData loads its first page again, loadMoreData the next one. */
public class AppListView extends ListView {
	public AppListView(Context context) {
		super(context);
	}

	public void refreshData() {
		if (getAdapter() instanceof AppPageAdapter) {
			((AppPageAdapter) getAdapter()).refresh(null);
		}
	}

	public void loadMoreData() {
		if (getAdapter() instanceof AppPageAdapter) {
			((AppPageAdapter) getAdapter()).loadMore(null);
		}
	}
}
