package cn.ralrinor.android.appwall.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/** The app card's loads: 1 the related apps, 2 the screenshots. */
class AppWallHandler extends Handler {
	private final AppWallView view;

	AppWallHandler(AppWallView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			view.showApps((ArrayList) msg.obj);
		} else if (msg.what == 2) {
			view.showGallery((ArrayList) msg.obj);
		}
	}
}
