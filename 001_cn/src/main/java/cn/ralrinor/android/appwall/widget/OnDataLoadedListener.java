package cn.ralrinor.android.appwall.widget;

/** Loads a list's page for ListLoadController, off the main thread, and says how many items came. */
public interface OnDataLoadedListener {
	int loadPage(int pageIndex);
}
