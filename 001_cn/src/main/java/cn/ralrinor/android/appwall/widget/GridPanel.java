package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.view.View;

import cn.ralrinor.android.appwall.adapter.AppPageAdapter;
import cn.ralrinor.android.appwall.widget.view.GridContainer;
import cn.ralrinor.android.appwall.widget.view.LoadMoreButtonView;

/** A tab's grid with a "more" button under it. */
public class GridPanel extends GridContainer {
	private final LoadMoreButtonView footer;

	public GridPanel(Context context) {
		super(context);
		footer = new LoadMoreButtonView(context);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((LayoutParams) getChildAt(0).getLayoutParams()).height = 0;
		((LayoutParams) getChildAt(0).getLayoutParams()).weight = 1;
	}

	public void setFooterClickListener(View.OnClickListener listener) {
		footer.getButton().setOnClickListener(listener);
	}

	/** Loads the grid's first page. */
	public void startLoading() {
		if (getGridView().getAdapter() instanceof AppPageAdapter) {
			((AppPageAdapter) getGridView().getAdapter()).refresh();
		}
	}
}
