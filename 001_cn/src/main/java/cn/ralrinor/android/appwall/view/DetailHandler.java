package cn.ralrinor.android.appwall.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/** The banner app's page's loads: 1 the related apps' grid, 2 the screenshots. */
class DetailHandler extends Handler {
	private final AppDetailView view;

	DetailHandler(AppDetailView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			view.fillGrid((ArrayList) msg.obj);
		} else if (msg.what == 2) {
			view.fillGallery((ArrayList) msg.obj);
		}
	}
}
