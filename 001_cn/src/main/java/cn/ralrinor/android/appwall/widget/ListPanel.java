package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.view.View;

import cn.ralrinor.android.appwall.widget.view.ListContainer;
import cn.ralrinor.android.appwall.widget.view.LoadMoreButtonView;

/** A tab's list with a "more" button under it. */
public class ListPanel extends ListContainer {
	private final LoadMoreButtonView footer;

	public ListPanel(Context context) {
		super(context);
		footer = new LoadMoreButtonView(context);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((LayoutParams) getChildAt(0).getLayoutParams()).height = 0;
		((LayoutParams) getChildAt(0).getLayoutParams()).weight = 1;
	}

	public void setFooterVisibility(int visibility) {
		footer.setVisibility(visibility);
	}

	public void setFooterClickListener(View.OnClickListener listener) {
		footer.getButton().setOnClickListener(listener);
	}

	/** Loads the list's first page. */
	public void startLoading() {
		getListView().refreshData();
	}
}
