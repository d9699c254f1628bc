package cn.ralrinor.android.container.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.ralrinor.android.adtask.AdEventHandler;
import cn.ralrinor.android.appwall.view.AppListCallback;
import cn.ralrinor.android.model.AdListResponse;

/** Loads the apps related to an ad on a thread, and hands them to the callback on the handler's thread (the main one when null). */
public class AppListLoader {
	private final Context context;
	private AdListResponse result;

	public AppListLoader(Context context) {
		this.context = context;
	}

	public void load(final AppListCallback callback, Handler handler, final int adId) {
		final Handler target = handler == null ? new Handler(Looper.getMainLooper()) : handler;
		new Thread(new Runnable() {
			public void run() {
				final AdListResponse loaded = AdEventHandler.getInstance(context).loadAdList(adId);
				target.post(new Runnable() {
					public void run() {
						result = loaded;
						if (loaded != null && loaded.getList() != null) {
							callback.loadApps(loaded.getList());
						}
					}
				});
			}
		}).start();
	}

	public AdListResponse getResult() {
		return result;
	}
}
