package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.view.View;

import cn.ralrinor.android.appwall.AppWallManager;

/** "更 多": the whole app wall. */
class MoreClickListener implements View.OnClickListener {
	private final Context context;

	MoreClickListener(MoreHeader header, Context context) {
		this.context = context;
	}

	public void onClick(View v) {
		AppWallManager.showAppWall(context, null);
	}
}
