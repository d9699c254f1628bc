package cn.ralrinor.android.appwall.view2;

import android.graphics.Color;
import android.view.View;

import cn.ralrinor.android.appwall.style.ColorConfig;

/** A tap on a tab of the app wall: its panel shows, loading its first page the first time. */
abstract class TabClickListener implements View.OnClickListener {
	final AppWallPageView page;
	private final boolean second;

	TabClickListener(AppWallPageView page, boolean second) {
		this.page = page;
		this.second = second;
	}

	public void onClick(View v) {
		if (page.secondTabSelected == second) {
			return;
		}
		page.secondTabSelected = second;
		page.tabHeader.leftTab.setBackgroundColor(Color.parseColor(second ? ColorConfig.inactiveTabColor() : ColorConfig.themeColor()));
		page.tabHeader.rightTab.setBackgroundColor(Color.parseColor(second ? ColorConfig.themeColor() : ColorConfig.inactiveTabColor()));
		View shown = page.pageType == 1 ? (second ? page.secondPanel : page.firstPanel) : (second ? page.secondGridPanel : page.firstGridPanel);
		View hidden = page.pageType == 1 ? (second ? page.firstPanel : page.secondPanel) : (second ? page.firstGridPanel : page.secondGridPanel);
		hidden.setVisibility(View.GONE);
		shown.setVisibility(View.VISIBLE);
		if (page.pageType == 1 && page.firstAdapter.getCount() == 0 && !second) {
			page.firstPanel.startLoading();
		} else if (page.pageType == 2 && page.firstGridAdapter.getCount() == 0 && !second) {
			page.firstGridPanel.startLoading();
		}
	}
}
