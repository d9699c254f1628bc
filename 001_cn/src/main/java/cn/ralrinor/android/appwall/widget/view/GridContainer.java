/*
 * Wraps a two-column GridView, without spacing, in a PullRefreshLayout that fills this vertical
 * layout. Callers reach both views through the getters to set adapters and listeners.
 */
package cn.ralrinor.android.appwall.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrinor.android.appwall.widget.PullRefreshLayout;

public class GridContainer extends LinearLayout {

	
	LinearLayout.LayoutParams layoutParams;
	GridView gridView;
	RelativeLayout.LayoutParams gridParams;
	PullRefreshLayout refreshLayout;
	
	public GridContainer(Context p_context) {
		super(p_context);
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.refreshLayout = new PullRefreshLayout(p_context);
		this.refreshLayout.setBackgroundColor(Color.TRANSPARENT);
		this.refreshLayout.setOrientation(LinearLayout.VERTICAL);
		this.layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT);
		
		this.gridView = new GridView(p_context);
		gridView.setHorizontalSpacing(0);
		gridView.setVerticalSpacing(0);
		gridView.setNumColumns(2);
		this.gridParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.FILL_PARENT);
		// The grid is added after the header that PullRefreshLayout creates in its constructor, so
		// it is child 1. As an AdapterView, findScrollViews can pick it up once a footer follows
		// it.
		this.refreshLayout.addView(gridView, gridParams);
		
		this.addView(refreshLayout, this.layoutParams);
	}
	
	public PullRefreshLayout getRefreshLayout() {
		return this.refreshLayout;
	}
	
	public GridView getGridView() {
		return this.gridView;
	}
}
