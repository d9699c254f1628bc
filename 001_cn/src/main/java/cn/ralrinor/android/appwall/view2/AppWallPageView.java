/*
 * Builds the app-wall screen: a title bar above a two-tab header whose lower area holds two
 * content panels, either lists or grids. Each panel has its own adapter plus item and footer click
 * listeners. Each tab keeps its own DataSource starting at page 0. At construction the second tab
 * is selected, so its panel is the one shown and the one that starts loading. applyItems marks
 * each fetched item by whether a matching non-system app is installed, and registered
 * VisibilityListeners are told when the page becomes visible or gone.
 */
package cn.ralrinor.android.appwall.view2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.adapter.GridAdapter;
import cn.ralrinor.android.appwall.adapter.ListAdapter;
import cn.ralrinor.android.appwall.entity.AppWallItem;
import cn.ralrinor.android.appwall.listener.GridItemClickListener;
import cn.ralrinor.android.appwall.listener.ItemClickListener;
import cn.ralrinor.android.appwall.listener.ListItemClickListener;
import cn.ralrinor.android.appwall.widget.AppListView;
import cn.ralrinor.android.appwall.widget.GridPanel;
import cn.ralrinor.android.appwall.widget.ListPanel;
import cn.ralrinor.android.model.DataSource;
import cn.ralrinor.android.model.DataSourceOptions;

import java.util.ArrayList;
import java.util.List;

public class AppWallPageView extends RelativeLayout {
	/**
	 * Style 1 builds list panels and style 2 builds grid panels. Any other value builds only the
	 * title bar and the tab header.
	 */
	int pageType = 0;
	DataSource firstDataSource;
	DataSource secondDataSource;
	/**
	 * Caches getInstalledPackages. It is filled on the first lookup and cleared at the end of
	 * applyItems, so each applyItems call queries the PackageManager once.
	 */
	List installedPackages;
	Context context;
	AppWallTitleBar titleBar;
	AppWallTabHeaderView tabHeader;
	LinearLayout root;

	ListPanel firstPanel;
	ListPanel secondPanel;

	GridPanel firstGridPanel;
	GridPanel secondGridPanel;

	GridView firstGrid;
	GridView secondGrid;

	GridAdapter firstGridAdapter;
	GridAdapter secondGridAdapter;

	AppListView firstListView = null;
	AppListView secondListView = null;

	ListAdapter firstAdapter;
	ListAdapter secondAdapter;

	LinearLayout.LayoutParams titleBarParams;
	LinearLayout.LayoutParams tabHeaderParams;
	LinearLayout.LayoutParams firstListParams;
	LinearLayout.LayoutParams secondListParams;

	LinearLayout.LayoutParams firstGridParams;
	LinearLayout.LayoutParams secondGridParams;

	RelativeLayout.LayoutParams rootParams;

	int currentPage = 1;
	int previousPage = 1;
	/**
	 * Starts true, which is why the constructor hides the first panel and shows the second.
	 */
	protected boolean secondTabSelected = true;
	AppWallListener listener;

	public DataSource getFirstDataSource() {
		return firstDataSource;
	}

	public DataSource getSecondDataSource() {
		return secondDataSource;
	}

	public boolean isSecondTabSelected() {
		return secondTabSelected;
	}

	/**
	 * A null list does nothing, and null entries are skipped. Example: three items cost one
	 * PackageManager query and three linear scans. Clearing the cache afterwards means the next
	 * batch sees apps installed in between.
	 */
	public void applyItems(ArrayList list) {
		if (list != null) {
			int size = list.size();

			AppWallItem item = null;
			for (int i = 0; i < size; i++) {
				item = (AppWallItem) list.get(i);

				if (item != null) {
					item.setInstalled(hasUserAppInstalled(this.context, item.getPackageName(), i));
					item = null;
				}

			}
			installedPackages = null;
		}

	}

	/**
	 * Returns true at the first non-system package whose name matches, and false after a full scan
	 * without a match. A null packageName throws inside the loop, and that or any PackageManager
	 * failure returns false. A direct call outside applyItems leaves the list cached until
	 * applyItems next finishes.
	 */
	public boolean hasUserAppInstalled(Context context, String packageName, int i) {
		try{
		boolean result = false;

		// Flag 0 asks for basic PackageInfo with no extra fields; applicationInfo.flags is all
		// that is read.
		if (installedPackages == null)
			installedPackages = context.getPackageManager().getInstalledPackages(0);

		int size = installedPackages.size();

		PackageInfo packageInfo = null;
		for (int k = 0; k < size; k++) {
			packageInfo = (PackageInfo) installedPackages.get(k);

			// system apps are not counted as installed
			if (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) && packageName.equals(packageInfo.packageName)) {
				result = true;
				break;
			}
		}

		return result;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Created on the first addListener. Until then it stays null, which both notify methods check
	 * for.
	 */
	private ArrayList listeners;

	/**
	 * Duplicates are not filtered, so a listener added twice is notified twice per event.
	 */
	public void addListener(VisibilityListener listener) {
		if (listeners == null)
			listeners = new ArrayList();

		listeners.add(listener);
	}

	public void notifyVisible() {
		if (listeners != null) {
			// The size is read once before the loop. A listener added during a callback is not
			// notified in the current pass.
			int size = listeners.size();

			for (int i = 0; i < size; i++) {
				((VisibilityListener) listeners.get(i)).onVisibilityChanged(View.VISIBLE);
			}
		}
	}

	public void notifyGone() {
		if (listeners != null) {
			int size = listeners.size();

			for (int i = 0; i < size; i++) {
				((VisibilityListener) listeners.get(i)).onVisibilityChanged(View.GONE);
			}
		}
	}

	public AppWallPageView(Context context, AppWallListener listener, int pageStyle) {
		super(context);
		try {
			this.context = context;
			this.pageType = pageStyle;
			this.listener = listener;

			// Each tab gets its own DataSource at page 0 with fresh default options. The getters
			// expose them to other classes.
			secondDataSource = new DataSource();
			secondDataSource.setPage(0);
			secondDataSource.setOptions(new DataSourceOptions());
			firstDataSource = new DataSource();
			firstDataSource.setPage(0);
			firstDataSource.setOptions(new DataSourceOptions());

			root = new LinearLayout(context);

			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);
			rootParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			titleBar = new AppWallTitleBar(context);
			titleBarParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			tabHeader = new AppWallTabHeaderView(context);
			tabHeader.setBackgroundColor(Color.WHITE);

			// The tab header takes the height left below the title bar. The panels are added into
			// its bottomRow.
			tabHeaderParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			root.addView(titleBar, titleBarParams);
			root.addView(tabHeader, tabHeaderParams);

			// style 1: list layout
			if (pageStyle == 1) {
				firstPanel = new ListPanel(context);

				secondPanel = new ListPanel(context);

				firstListParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				secondListParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				firstListView = firstPanel.getListView();
				secondListView = secondPanel.getListView();
				// Item listeners get 2 for the first panel and 1 for the second, and footer
				// listeners get 4 and 3. The grid branch passes the same pairs, so a listener sees
				// the same code for a given tab and click kind in either style.
				firstListView.setOnItemClickListener(new ItemClickListener(context, this, listener, 2));
				secondListView.setOnItemClickListener(new ItemClickListener(context, this, listener, 1));
				
				
				firstAdapter = new ListAdapter(context, firstListView, this);
				secondAdapter = new ListAdapter(context, secondListView, this);

				// 0 is the value of View.VISIBLE, so both list footers start shown.
				firstPanel.setFooterVisibility(0);

				firstPanel.setFooterClickListener(new ListItemClickListener(context, firstAdapter, this, listener, 4));

				secondPanel.setFooterVisibility(0);
				secondPanel.setFooterClickListener(new ListItemClickListener(context, secondAdapter, this, listener, 3));
				tabHeader.bottomRow.addView(firstPanel, firstListParams);
				tabHeader.bottomRow.addView(secondPanel, secondListParams);
				firstListView.setAdapter(firstAdapter);
				secondListView.setAdapter(secondAdapter);

				// Only the second panel starts loading during construction, matching the initially
				// selected tab.
				secondPanel.startLoading();
				// Nothing before this point changes the field, so at construction this branch
				// always runs.
				if (secondTabSelected) {
					firstPanel.setVisibility(View.GONE);
					secondPanel.setVisibility(View.VISIBLE);
				}
			}

			// style 2: grid layout
			if (pageStyle == 2) {
				firstGridPanel = new GridPanel(context);

				secondGridPanel = new GridPanel(context);

				firstGridParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				secondGridParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				firstGrid = firstGridPanel.getGridView();
				secondGrid = secondGridPanel.getGridView();

				firstGridAdapter = new GridAdapter(context, firstGrid, this);
				secondGridAdapter = new GridAdapter(context, secondGrid, this);

				firstGridPanel.setFooterClickListener(new GridItemClickListener(context, firstGridAdapter, this, listener, 4));
				secondGridPanel.setFooterClickListener(new GridItemClickListener(context, secondGridAdapter, this, listener, 3));
				tabHeader.bottomRow.addView(firstGridPanel, firstGridParams);
				tabHeader.bottomRow.addView(secondGridPanel, secondGridParams);
				firstGrid.setAdapter(firstGridAdapter);
				secondGrid.setAdapter(secondGridAdapter);

				// The grid branch mirrors the list branch: the second grid starts loading and is
				// the visible one.
				secondGridPanel.startLoading();
				firstGrid.setOnItemClickListener(new ItemClickListener(context, this, listener, 2));
				secondGrid.setOnItemClickListener(new ItemClickListener(context, this, listener, 1));
				if (secondTabSelected) {
					firstGridPanel.setVisibility(View.GONE);
					secondGridPanel.setVisibility(View.VISIBLE);
				}
			}

			// root is attached only after the panels are built. If any step above throws, the page
			// stays empty.
			this.addView(root, rootParams);

			// The tab containers themselves are the click targets for switching tabs. Each
			// listener receives this page and the context.
			tabHeader.leftTab.setOnClickListener(new FirstTabClickListener(this, context));
			tabHeader.rightTab.setOnClickListener(new SecondTabClickListener(this, context));
		} catch (Exception e) {
		}
	}
}
