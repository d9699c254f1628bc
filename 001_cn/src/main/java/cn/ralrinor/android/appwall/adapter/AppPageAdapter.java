package cn.ralrinor.android.appwall.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import cn.ralrinor.android.adtask.AdEventHandler;
import cn.ralrinor.android.appwall.view2.AppWallPageView;
import cn.ralrinor.android.appwall.widget.PullRefreshLayout;
import cn.ralrinor.android.model.AdListResponse;
import cn.ralrinor.android.model.DataSource;

import java.util.ArrayList;

/**
 * The apps of one tab of the app wall, page by page from the server: the tab that is selected
 * when it first loads is its own (the first lists apptype 1, the second apptype 2), and its
 * DataSource keeps the page reached.
 */
public abstract class AppPageAdapter extends BaseAdapter {
	final Context context;
	final AppWallPageView pageView;
	final ArrayList items = new ArrayList();
	private final Handler main = new Handler(Looper.getMainLooper());
	private Boolean secondTab;
	private int generation;

	AppPageAdapter(Context context, AppWallPageView pageView) {
		this.context = context;
		this.pageView = pageView;
	}

	/** Loads the first page again; the pulled layout, if any, settles once it is there. */
	public void refresh(PullRefreshLayout pull) {
		generation++;
		items.clear();
		source().setPage(0);
		notifyDataSetChanged();
		loadMore(pull);
	}

	/** Loads the next page; the pulled layout, if any, settles once it is there. */
	public void loadMore(final PullRefreshLayout pull) {
		final DataSource source = source();
		final int page = source.getPage();
		final int appType = secondTab ? 2 : 1;
		final int loadGeneration = generation;
		new Thread(new Runnable() {
			public void run() {
				final AdListResponse response = AdEventHandler.getInstance(context).loadAdPage(page, appType);
				main.post(new Runnable() {
					public void run() {
						int count = response == null || response.getList() == null ? 0 : response.getList().size();
						if (count > 0 && loadGeneration == generation) {
							pageView.applyItems(response.getList());
							items.addAll(response.getList());
							source.setPage(page + 1);
							notifyDataSetChanged();
						}
						if (pull != null) {
							pull.onRefreshComplete();
							pull.onLoadComplete(count);
						}
					}
				});
			}
		}).start();
	}

	private DataSource source() {
		if (secondTab == null) {
			secondTab = pageView.isSecondTabSelected();
		}
		return secondTab ? pageView.getSecondDataSource() : pageView.getFirstDataSource();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
}
