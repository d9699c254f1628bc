package cn.ralrinor.android.appwall.card;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/** The detail page's loads: 1 the related apps' grid, 2 the screenshots. */
class DetailHandler extends Handler {
	private final AppDetailView view;

	DetailHandler(AppDetailView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			view.setGridAdapter((ArrayList) msg.obj);
		} else if (msg.what == 2) {
			view.setGalleryImages((ArrayList) msg.obj);
		}
	}
}
