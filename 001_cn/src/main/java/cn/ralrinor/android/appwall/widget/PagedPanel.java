package cn.ralrinor.android.appwall.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.ralrinor.android.appwall.adapter.AppPageAdapter;
import cn.ralrinor.android.appwall.widget.view.LoadMoreButtonView;

/**
 * What ListPanel and GridPanel share: a pull down loads the first page again, a pull up or the
 * "more" button under the list the next one.
 */
class PagedPanel {
	private final PullRefreshLayout pull;
	private final AbsListView list;
	final LoadMoreButtonView footer;

	PagedPanel(LinearLayout panel, PullRefreshLayout pull, AbsListView list) {
		this.pull = pull;
		this.list = list;
		pull.addFooter();
		pull.findScrollViews();
		pull.setRefreshListener(new OnRefreshListener() {
			public void onRefresh(PullRefreshLayout layout) {
				startLoading();
			}
		});
		pull.setLoadMoreListener(new OnLoadMoreListener() {
			public void onLoadMore(PullRefreshLayout layout) {
				if (adapter() != null) {
					adapter().loadMore(layout);
				}
			}
		});
		footer = new LoadMoreButtonView(panel.getContext());
		panel.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams body = (LinearLayout.LayoutParams) panel.getChildAt(0).getLayoutParams();
		body.height = 0;
		body.weight = 1;
	}

	private AppPageAdapter adapter() {
		return list.getAdapter() instanceof AppPageAdapter ? (AppPageAdapter) list.getAdapter() : null;
	}

	void setFooterClickListener(View.OnClickListener listener) {
		footer.getButton().setOnClickListener(listener);
	}

	/** Loads the first page. */
	void startLoading() {
		if (adapter() != null) {
			adapter().refresh(pull);
		}
	}
}
