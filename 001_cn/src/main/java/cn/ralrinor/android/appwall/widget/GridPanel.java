package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.view.View;

import cn.ralrinor.android.appwall.widget.view.GridContainer;

/** A tab's grid with a "more" button under it, as PagedPanel loads it. */
public class GridPanel extends GridContainer {
	private final PagedPanel paging;

	public GridPanel(Context context) {
		super(context);
		paging = new PagedPanel(this, getRefreshLayout(), getGridView());
	}

	public void setFooterClickListener(View.OnClickListener listener) {
		paging.setFooterClickListener(listener);
	}

	public void startLoading() {
		paging.startLoading();
	}
}
