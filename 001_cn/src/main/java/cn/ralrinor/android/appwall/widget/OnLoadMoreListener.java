package cn.ralrinor.android.appwall.widget;

/** Hears a list pulled up past its end, for more. */
public interface OnLoadMoreListener {
	void onLoadMore(PullRefreshLayout layout);
}
