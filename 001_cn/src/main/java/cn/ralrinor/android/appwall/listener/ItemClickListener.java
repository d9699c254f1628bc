package cn.ralrinor.android.appwall.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.AppWallManager;
import cn.ralrinor.android.appwall.view2.AppWallPageView;
import cn.ralrinor.android.model.AppWallAd;

/** A tap on an app of the wall's lists: its page. tab is 1 for the second tab, 2 for the first. */
public class ItemClickListener implements AdapterView.OnItemClickListener {
	private final Context context;

	public ItemClickListener(Context context, AppWallPageView pageView, AppWallListener listener, int tab) {
		this.context = context;
	}

	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		AppWallManager.showAppDetail(context, (AppWallAd) parent.getItemAtPosition(position));
	}
}
