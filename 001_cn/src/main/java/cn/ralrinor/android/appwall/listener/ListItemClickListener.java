package cn.ralrinor.android.appwall.listener;

import android.content.Context;
import android.view.View;

import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.adapter.AppPageAdapter;
import cn.ralrinor.android.appwall.view2.AppWallPageView;

/** The "more" button under a tab's list: its next page. tab is 3 for the second tab, 4 for the first. */
public class ListItemClickListener implements View.OnClickListener {
	private final AppPageAdapter adapter;

	public ListItemClickListener(Context context, AppPageAdapter adapter, AppWallPageView pageView, AppWallListener listener, int tab) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		adapter.loadMore(null);
	}
}
