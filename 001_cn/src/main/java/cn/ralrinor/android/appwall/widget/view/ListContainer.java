/*
 * Same structure as GridContainer, but with an AppListView: a PullRefreshLayout fills this
 * vertical layout and holds the list after its header. Callers get both through the getters, and
 * ListLoadController can cast the list back to AppListView.
 */
package cn.ralrinor.android.appwall.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrinor.android.appwall.widget.AppListView;
import cn.ralrinor.android.appwall.widget.PullRefreshLayout;

public class ListContainer extends LinearLayout {

	
	LinearLayout.LayoutParams layoutParams;
	AppListView listView;
	RelativeLayout.LayoutParams listParams;
	PullRefreshLayout refreshLayout;
	
	public ListContainer(Context p_context) {
		super(p_context);
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.refreshLayout = new PullRefreshLayout(p_context);
		this.refreshLayout.setBackgroundColor(Color.TRANSPARENT);
		this.refreshLayout.setOrientation(LinearLayout.VERTICAL);
		this.layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT);
		
		this.listView = new AppListView(p_context);
		// A transparent selector and cache color hint let the background show through when items
		// are pressed or scrolled.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setCacheColorHint(Color.TRANSPARENT);
		this.listParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.FILL_PARENT);
		// The list becomes child 1, after the header; findScrollViews only sees it once a footer
		// has been added after it.
		this.refreshLayout.addView(listView, listParams);
		
		this.addView(refreshLayout, this.layoutParams);
	}
	
	public PullRefreshLayout getRefreshLayout() {
		return this.refreshLayout;
	}
	
	public AppListView getListView() {
		return this.listView;
	}
}
