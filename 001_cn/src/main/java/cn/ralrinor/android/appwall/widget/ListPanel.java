package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.view.View;

import cn.ralrinor.android.appwall.widget.view.ListContainer;

/** A tab's list with a "more" button under it, as PagedPanel loads it. */
public class ListPanel extends ListContainer {
	private final PagedPanel paging;

	public ListPanel(Context context) {
		super(context);
		paging = new PagedPanel(this, getRefreshLayout(), getListView());
	}

	public void setFooterVisibility(int visibility) {
		paging.footer.setVisibility(visibility);
	}

	public void setFooterClickListener(View.OnClickListener listener) {
		paging.setFooterClickListener(listener);
	}

	public void startLoading() {
		paging.startLoading();
	}
}
