package cn.ralrinor.android.container;

import android.app.Activity;
import android.view.View;

import cn.ralrinor.android.view.activity.InterstitialActivity;

/** The popup's exit button: the popup's screen closes, and the app hears it. */
class PopupCloseListener implements View.OnClickListener {
	private final FullScreenAdContainer container;

	PopupCloseListener(FullScreenAdContainer container) {
		this.container = container;
	}

	public void onClick(View v) {
		((Activity) container.context).finish();
		if (InterstitialActivity.popupAdListener != null) {
			InterstitialActivity.popupAdListener.onDismissScreen();
		}
	}
}
