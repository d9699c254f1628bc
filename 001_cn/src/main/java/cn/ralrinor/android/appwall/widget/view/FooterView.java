/*
 * Builds the load-more strip at the bottom of PullRefreshLayout: a small indeterminate progress
 * bar and an arrow in the same left-hand spot, plus a centered hint text. PullRefreshLayout swaps
 * the visibility of the arrow and the progress bar and rewrites the text as the footer moves
 * through its states.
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

import cn.ralrinor.android.util.DensityUtils;

public class FooterView extends RelativeLayout {

	LayoutParams layoutParams;

	ImageView arrow;
	LayoutParams arrowParams;

	TextView text;
	LayoutParams textParams;

	ProgressBar progressBar;
	LayoutParams progressParams;

	public FooterView(Context p_context) {
		super(p_context);

		// The fixed 60 dip height is what PullRefreshLayout measures to get footerHeight. It then
		// adds the view with its own params, so these 10 dip margins are not kept.
		layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtils.dipToPx(p_context, 60));
		
		setBackgroundColor(Color.TRANSPARENT);
		this.setGravity(Gravity.CENTER);
		layoutParams.bottomMargin = DensityUtils.dipToPx(p_context, 10);
		layoutParams.topMargin = DensityUtils.dipToPx(p_context, 10);
		this.setLayoutParams(layoutParams);

		this.progressBar = new ProgressBar(p_context, null,
		android.R.attr.progressBarStyleSmall);
		this.progressParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBar.setProgressDrawable(getResources().getDrawable(17301612));
		progressBar.setIndeterminate(true);
		// Hidden until startLoadMore shows it in place of the arrow.
		progressBar.setVisibility(View.GONE);
		progressParams.addRule(CENTER_VERTICAL);
		// Same margins and vertical centering as the arrow, so the two share one spot and only one
		// is visible at a time.
		progressParams.leftMargin = DensityUtils.dipToPx(p_context, 60);
		progressParams.rightMargin = DensityUtils.dipToPx(p_context, 20);
		this.addView(progressBar, this.progressParams);

		// The arrow has no image yet; onLoadComplete sets one, and startLoadMore clears it.
		this.arrow = new ImageView(p_context);
		arrow.setVisibility(View.VISIBLE);
		this.arrowParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		arrowParams.leftMargin = DensityUtils.dipToPx(p_context, 60);
		arrowParams.rightMargin = DensityUtils.dipToPx(p_context, 20);
		arrowParams.addRule(CENTER_VERTICAL);
		this.addView(arrow, arrowParams);

		this.text = new TextView(p_context);
		this.textParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	
		text.setGravity(Gravity.CENTER);
		text.setText("上拉加载更多");
		text.setTextSize(16);
		this.textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(text, textParams);
	}
	
	public ImageView getArrowView() {
		return this.arrow;
	}
	
	public TextView getTextView() {
		return this.text;
	}
	
	public ProgressBar getProgressBar() {
		return this.progressBar;
	}
}
