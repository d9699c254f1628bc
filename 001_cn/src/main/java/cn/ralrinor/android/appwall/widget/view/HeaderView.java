/*
 * Builds the pull-down header: a small indeterminate progress bar and an arrow in the same
 * left-hand spot, a centered status text, and a smaller time line under it. PullRefreshLayout
 * takes each child through the getters and measures this view to get headerHeight. It hides the
 * view with a negative top margin, then swaps arrow and progress visibility and rewrites the texts
 * as the header changes state.
 */
package cn.ralrinor.android.appwall.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;

public class HeaderView extends RelativeLayout {

	LayoutParams layoutParams;

	ImageView arrow;
	LayoutParams arrowParams;

	TextView text;
	LayoutParams textParams;

	TextView timeText;
	LayoutParams timeTextParams;

	ProgressBar progressBar;
	LayoutParams progressParams;

	public HeaderView(Context p_context) {
		super(p_context);

		setBackgroundColor(Color.TRANSPARENT);
		this.setGravity(Gravity.CENTER);
		// The 60 dip height is what measureView reads to compute headerHeight. These margins are
		// dropped when PullRefreshLayout adds the view with its own params.
		this.layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtils.dipToPx(p_context, 60));
		layoutParams.topMargin = DensityUtils.dipToPx(p_context, 2);
		layoutParams.bottomMargin = DensityUtils.dipToPx(p_context, 2);
		this.setLayoutParams(this.layoutParams);

		this.progressBar = new ProgressBar(p_context, null,
				android.R.attr.progressBarStyleSmall);
		progressBar.setIndeterminate(true);
		// Hidden until startRefresh shows it in place of the arrow.
		progressBar.setVisibility(View.GONE);
		this.progressParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.leftMargin = DensityUtils.dipToPx(p_context, 60);
		progressParams.rightMargin = DensityUtils.dipToPx(p_context, 20);
		progressParams.addRule(CENTER_VERTICAL);
		this.addView(progressBar, this.progressParams);

		this.arrow = new ImageView(p_context);
		// The default arrow image; startRefresh clears it and onRefreshComplete loads the same
		// asset again.
		arrow.setImageBitmap(BitmapLoader.loadBitmap(p_context, "aduu_res/goicon.png", true));
		arrow.setVisibility(View.VISIBLE);
		this.arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				DensityUtils.dipToPx(p_context, 40));
		arrowParams.addRule(CENTER_VERTICAL);
		arrowParams.leftMargin = DensityUtils.dipToPx(p_context, 60);
		arrowParams.rightMargin = DensityUtils.dipToPx(p_context, 20);
		this.addView(arrow, arrowParams);

		this.text = new TextView(p_context);
		text.setGravity(Gravity.CENTER);
		// Id 101 is the anchor for the time line's BELOW rule.
		text.setId(101);
		text.setTextColor(Color.parseColor("#CACACA"));
		text.setTextSize(16);
		text.setText("下拉刷新");
		
		this.textParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(text, textParams);

		// This has no text until onRefreshComplete or setHeaderTime fills it; setHeaderTime(null)
		// hides it.
		this.timeText = new TextView(p_context);
		timeText.setGravity(Gravity.CENTER);
		timeText.setTextColor(Color.parseColor("#CACACA"));
		timeText.setTextSize(10);
		
		this.timeTextParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.timeTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.timeTextParams.bottomMargin = DensityUtils.dipToPx(p_context, 5);
		this.timeTextParams.addRule(RelativeLayout.BELOW, 101);
		this.addView(timeText, timeTextParams);
	}
	
	public ImageView getArrowView() {
		return this.arrow;
	}
	
	public TextView getTextView() {
		return this.text;
	}
	
	public TextView getTimeTextView() {
		return this.timeText;
	}
	
	
	public ProgressBar getProgressBar() {
		return this.progressBar;
	}
}
