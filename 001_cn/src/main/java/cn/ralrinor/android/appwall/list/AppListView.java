package cn.ralrinor.android.appwall.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import cn.ralrinor.android.appwall.adapter.AppListAdapter;

/** Related apps side by side in one row. */
public class AppListView extends GridView {
	public AppListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAppAdapter(AppListAdapter adapter) {
		setNumColumns(Math.max(1, adapter.getCount()));
		setAdapter(adapter);
	}
}
