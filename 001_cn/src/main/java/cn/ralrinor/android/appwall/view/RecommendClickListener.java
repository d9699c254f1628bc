package cn.ralrinor.android.appwall.view;

import android.view.View;

import cn.ralrinor.android.appwall.AppWallManager;

/** "点击进入应用推荐": the app wall. */
class RecommendClickListener implements View.OnClickListener {
	private final InterstitialAppAdContainer container;

	RecommendClickListener(InterstitialAppAdContainer container) {
		this.container = container;
	}

	public void onClick(View v) {
		AppWallManager.showAppWall(container.context, null);
	}
}
