/*
 * Coordinates paged loading for a pull-to-refresh list. reload resets pageIndex, cancels the
 * current DataLoadTask and starts a new one; loadMore starts another task. Each task receives this
 * controller. updateEmptyState switches between the list and a lazily built EmptyView, then tells
 * the PullRefreshLayout that loading has finished. The layout, the AppListView and the data
 * listener are fields the task can reach through this controller.
 */
package cn.ralrinor.android.appwall.widget;

import cn.ralrinor.android.util.NetworkUtil;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.appwall.widget.view.EmptyView;

public class ListLoadController {
	
	PullRefreshLayout pullLayout;
	OnDataLoadedListener dataListener;
	AppListView listCallback;
	EmptyView emptyView;
	
	private Context context;
	
	private boolean noDataEnabled = false;
	private String noDataText = "抱歉!暂无数据!";
	
    int pageIndex = 0;
	
    boolean refreshEnabled = true;
    
    private DataLoadTask loadTask = new DataLoadTask(this);
    
    private boolean hasMore = true;
    
	public boolean getHasMore()
	{
		return this.hasMore;
	}
    
	public ListLoadController(Context p_context, PullRefreshLayout p_pullLayout, AbsListView p_callback)
	{
		this.pullLayout = p_pullLayout;
		this.context = p_context;
		
		// A ListView that is not an AppListView makes the cast throw; the exception is swallowed
		// and listCallback stays null, so triggerRefresh and triggerLoadMore then do nothing.
		if(p_callback != null && p_callback instanceof ListView)
		{
			try {
				this.listCallback = (AppListView)p_callback;
			} catch (Exception e) {
			}
		}
	}
	
	public void reload()
	{
    	if(NetworkUtil.isNetworkAvailable(this.context))
    	{
    		// Paging restarts from the first page before the new task runs.
    		pageIndex = 0;
    		loadTask.onCancelled();
    		loadTask = new DataLoadTask(this);
    		loadTask.execute();
    	}
    	else
    	{
    		// Without network no task runs, so the header is reset here; otherwise it would stay
    		// in its refreshing state.
    		if(this.pullLayout != null)
    			this.pullLayout.onRefreshComplete();
    	}
	     
	}
    
    public void loadMore()
    {
    	if(NetworkUtil.isNetworkAvailable(this.context))
    	{
    		// A fresh task is started on each call and the loadTask field is left as it is, so
    		// reload only cancels the task that reload itself started.
    		DataLoadTask loadTask = new DataLoadTask(this);
    		loadTask.execute();
    	}
    }
    
    public void setDataListener(OnDataLoadedListener p_listener)
    {
    	this.dataListener = p_listener;
    }
    
    public void triggerRefresh()
    {
    	if(this.listCallback != null && this.refreshEnabled)
    		this.listCallback.refreshData();
    }
    
    public void triggerLoadMore()
    {
    	if(this.listCallback != null && this.refreshEnabled)
        	this.listCallback.loadMoreData();
    }
    
    public void updateEmptyState(int length)
    {
    	if(this.noDataEnabled==false) 
    		return;
    	
    	// The empty view is built once, on first use, and added to pullLayout so it fills the same
    	// area as the list.
    	if(this.emptyView==null)
  	 	{
  	 		this.emptyView = new EmptyView(this.context);
  	 		this.emptyView.getMessageView().setText(noDataText);
  	 		this.emptyView.getIconView().setImageBitmap(BitmapLoader.loadBitmap(context, "aduu_res/nodata_default.png", true));
  	 		this.pullLayout.addView(this.emptyView, new ViewGroup.LayoutParams(
  	 				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
  	 	}
  	 	
  	 	// Example: length 0 hides the list and shows the empty view, and onLoadComplete(0) then
  	 	// also hides the footer.
  	 	if(length>0)
  	 	{
  	 		this.emptyView.setVisibility(View.GONE);
  	 		this.listCallback.setVisibility(View.VISIBLE);
  	 	}
  	 	else
  	 	{
  	 		this.emptyView.setVisibility(View.VISIBLE);
  	 		this.listCallback.setVisibility(View.GONE);
  	 	}
  	 	
  	 	this.pullLayout.onLoadComplete(length);
    }
}
