package cn.ralrinor.android.appwall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.appwall.entity.AppWallItem;
import cn.ralrinor.android.appwall.view2.AppListItemView;
import cn.ralrinor.android.appwall.view2.AppWallPageView;
import cn.ralrinor.android.appwall.widget.AppListView;
import cn.ralrinor.android.util.AppInstallUtil;
import cn.ralrinor.android.util.ImageLoader;

/** A tab's apps in rows: icon, name, line, users, and a download button ("打开" when installed). */
public class ListAdapter extends AppPageAdapter {
	private final ImageLoader imageLoader;

	public ListAdapter(Context context, AppListView listView, AppWallPageView pageView) {
		super(context, pageView);
		this.imageLoader = new ImageLoader(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AppListItemView row = convertView instanceof AppListItemView ? (AppListItemView) convertView : new AppListItemView(context);
		final AppWallItem app = (AppWallItem) getItem(position);
		row.getNameText().setText(app.getAppName());
		row.getDescText().setText(app.getSimpleMemo());
		row.getUserCountText().setText(app.getDownNum());
		row.getIcon().setImageBitmap(imageLoader.loadImage(row.getIcon(), app.getIcon(), IconSetter.INSTANCE));
		row.getDownloadButton().setText(app.isInstalled() ? "打开" : "下载");
		row.getDownloadButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (app.isInstalled()) {
					AppInstallUtil.openApp(context, app.getPackageName());
				} else {
					AdTaskStarter.reportAdEvent(context, app, 73);
					AppInstallUtil.download(context, app, app.getDown());
				}
			}
		});
		return row;
	}
}
