package cn.ralrinor.android.appwall.widget;

/** Hears a list pulled down to refresh. */
public interface OnRefreshListener {
	void onRefresh(PullRefreshLayout layout);
}
