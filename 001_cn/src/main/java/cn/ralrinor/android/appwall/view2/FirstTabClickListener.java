package cn.ralrinor.android.appwall.view2;

import android.content.Context;

/** The first (热门推荐) tab. */
class FirstTabClickListener extends TabClickListener {
	FirstTabClickListener(AppWallPageView page, Context context) {
		super(page, false);
	}
}
