package cn.ralrinor.android.appwall.listener;

import android.content.Context;

import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.adapter.AppPageAdapter;
import cn.ralrinor.android.appwall.view2.AppWallPageView;

/** The "more" button under a tab's grid, as ListItemClickListener. */
public class GridItemClickListener extends ListItemClickListener {
	public GridItemClickListener(Context context, AppPageAdapter adapter, AppWallPageView pageView, AppWallListener listener, int tab) {
		super(context, adapter, pageView, listener, tab);
	}
}
