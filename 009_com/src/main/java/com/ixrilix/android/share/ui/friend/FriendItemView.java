package com.ixrilix.android.share.ui.friend;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the friend list: its section's letter (id 10001), shown on the first row of a section,
 * over the name (id 10002).
 */
public class FriendItemView extends LinearLayout {
	public FriendItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		TextView section = new TextView(context);
		section.setId(10001);
		section.setBackgroundColor(Color.parseColor("#E0E0E0"));
		section.setTextColor(Color.DKGRAY);
		section.setPadding(pad, pad / 4, pad, pad / 4);
		addView(section);
		TextView name = new TextView(context);
		name.setId(10002);
		name.setTextColor(Color.BLACK);
		name.setTextSize(16);
		name.setPadding(pad, pad, pad, pad);
		addView(name);
	}
}
