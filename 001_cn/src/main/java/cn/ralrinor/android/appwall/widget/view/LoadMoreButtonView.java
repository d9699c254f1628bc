/*
 * A full-width, borderless load-more button inside a relative container with 10 dip vertical
 * margins; the button has 20 dip side margins. The caller attaches a click handler through
 * getButton.
 */
package cn.ralrinor.android.appwall.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrinor.android.util.DensityUtils;

public class LoadMoreButtonView extends LinearLayout {

	RelativeLayout container;
	RelativeLayout.LayoutParams containerParams;
	
	Button button;
	RelativeLayout.LayoutParams buttonParams;
	

	public LoadMoreButtonView(Context p_context) {
		super(p_context);

		this.container = new RelativeLayout(p_context);
		this.containerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.containerParams.topMargin = DensityUtils.dipToPx(p_context, 10);
		this.containerParams.bottomMargin = DensityUtils.dipToPx(p_context, 10);
		this.addView(container, containerParams);
		
		this.button = new Button(p_context);
		// A transparent background removes the default button frame and leaves only the gray text.
		this.button.setBackgroundColor(Color.TRANSPARENT);
		this.button.setTextSize(18);
		this.button.setTextColor(Color.GRAY);
		this.button.setText("加载更多");
		this.button.setGravity(Gravity.CENTER);
		this.buttonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.buttonParams.leftMargin = DensityUtils.dipToPx(p_context, 20);
		this.buttonParams.rightMargin = DensityUtils.dipToPx(p_context, 20);
		container.addView(button, this.buttonParams);
	}
	
	public Button getButton() {
		return this.button;
	}
}
