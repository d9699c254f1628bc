package cn.ralrinor.android.appwall.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.AppWallManager;
import cn.ralrinor.android.model.AdListResponse;

/** A tap on a related app: its page. */
public class AppItemClickListener implements AdapterView.OnItemClickListener {
	private final Context context;
	private final AdListResponse apps;

	public AppItemClickListener(Context context, AdListResponse apps, AppWallListener listener) {
		this.context = context;
		this.apps = apps;
	}

	public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
		AppWallManager.showRelatedApp(context, apps.getList().get(position));
	}
}
