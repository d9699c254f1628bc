package cn.ralrinor.android.appwall.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** The title bar's back: the page closes. */
class BackClickListener implements View.OnClickListener {
	private final Context context;

	BackClickListener(TitleBarView bar, Context context) {
		this.context = context;
	}

	public void onClick(View v) {
		((Activity) context).finish();
	}
}
