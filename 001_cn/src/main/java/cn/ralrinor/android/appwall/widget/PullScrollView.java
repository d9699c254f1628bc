package cn.ralrinor.android.appwall.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** The content of a ScrollContainer. */
public class PullScrollView extends LinearLayout {
	public PullScrollView(Context context) {
		super(context);
	}
}
