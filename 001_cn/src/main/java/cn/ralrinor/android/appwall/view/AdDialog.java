package cn.ralrinor.android.appwall.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.model.AdItem;
import cn.ralrinor.android.util.AppInstallUtil;

/** Asks before a download ad's APK comes: "下载" downloads it (reported as event 1), "取消" does nothing. */
public class AdDialog {
	private final AlertDialog.Builder builder;

	public AdDialog(final Context context, final AdItem ad, final String url) {
		builder = new AlertDialog.Builder(context).setTitle(ad.getTitle() == null ? "下载" : ad.getTitle())
				.setMessage("确定要下载吗?")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AdTaskStarter.reportAdEvent(context, ad, 1);
						AppInstallUtil.startDownload(context, ad, url);
					}
				}).setNegativeButton("取消", null);
	}

	public void show() {
		builder.show();
	}
}
