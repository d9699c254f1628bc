/*
 * Fills a transparent relative layout with a vertically oriented PullScrollView and exposes it
 * through getScrollView so callers can add content.
 */
package cn.ralrinor.android.appwall.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrinor.android.appwall.widget.PullScrollView;

public class ScrollContainer extends RelativeLayout {

	
	PullScrollView scrollView;
	RelativeLayout.LayoutParams layoutParams;
	
	public ScrollContainer(Context p_context) {
		super(p_context);
		
		this.setBackgroundColor(Color.TRANSPARENT);
		this.scrollView = new PullScrollView(p_context);
		this.scrollView.setBackgroundColor(Color.TRANSPARENT);
		this.scrollView.setOrientation(LinearLayout.VERTICAL);
		this.layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.FILL_PARENT);
		
		this.addView(this.scrollView, this.layoutParams);
	}
	
	public PullScrollView getScrollView() {
		return this.scrollView;
	}
}
