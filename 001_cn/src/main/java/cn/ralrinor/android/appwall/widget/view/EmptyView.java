/*
 * A centered placeholder: an icon with a message below it, in an inner container set 100 dip down
 * from the top. The holder replaces the message text and the icon through the two getters.
 */
package cn.ralrinor.android.appwall.widget.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.DensityUtils;

public class EmptyView extends RelativeLayout {

	RelativeLayout container;
	LayoutParams containerParams;

	ImageView icon;
	LayoutParams iconParams;

	TextView message;
	LayoutParams messageParams;

	public EmptyView(Context p_context) {
		super(p_context);

		this.container = new RelativeLayout(p_context);
		this.containerParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		containerParams.topMargin = DensityUtils.dipToPx(p_context, 100);

		this.icon = new ImageView(p_context);
		// Id 101 lets the message be placed BELOW the icon; it only has to be unique inside this
		// container.
		this.icon.setId(101);
		this.iconParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.container.addView(icon, iconParams);
				
		this.message = new TextView(p_context);
		// This is only a default; ListLoadController overwrites it with its own noDataText.
		this.message.setText("抱歉!暂无数据");
		this.message.setTextSize(18);
		this.messageParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		messageParams.addRule(RelativeLayout.BELOW,101);
		messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		messageParams.topMargin = DensityUtils.dipToPx(p_context, 10);
		this.container.addView(message, messageParams);
		
		this.addView(container, containerParams);
	}
	
	public TextView getMessageView() {
		return this.message;
	}
	
	public ImageView getIconView() {
		return this.icon;
	}
}
