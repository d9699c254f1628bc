package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralvatro.offer.sdk.util.DeviceInfo;

/** What the detail page shows while its data loads: a spinner over the given number of grey blocks. */
public class DetailPager extends LinearLayout {
	public DetailPager(Context context, int blocks) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		addView(new ProgressBar(context));
		for (int i = 0; i < blocks; i++) {
			View block = new View(context);
			block.setBackgroundColor(Color.rgb(231, 231, 231));
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfo.dipToPx(context, 85));
			params.topMargin = DeviceInfo.dipToPx(context, 10);
			addView(block, params);
		}
	}
}
