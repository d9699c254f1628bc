package cn.ralrinor.android.appwall.view2;

import android.content.Context;

/** The second (最新热门) tab. */
class SecondTabClickListener extends TabClickListener {
	SecondTabClickListener(AppWallPageView page, Context context) {
		super(page, true);
	}
}
