/*
 * Builds the in-app browser panel for an ad: a WebView filling the space above a bottom toolbar of
 * five image buttons, with a thin horizontal progress bar laid over the top edge. Page navigation
 * goes through AdWebViewClient and load progress through ProgressChromeClient. The five toolbar
 * listeners and ProgressChromeClient reach straight into the package-visible webView, progressBar
 * and trackUrls fields, so those must be set before any of them can fire. The constructor does all
 * the building; loadUrl then hands a URL to the WebView.
 */
package com.talrelor.ad;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talrelor.ad.dialog.BaseAdView;
import com.talrelor.ad.util.AssetBitmaps;
import com.talrelor.ad.util.DensityUtil;

import java.util.ArrayList;

public final class AdBrowserView extends BaseAdView {
	WebView webView;
	ProgressBar progressBar;
	View backButton;
	View forwardButton;
	View refreshButton;
	View jumpButton;
	View closeButton;
	private LinearLayout toolsBar;
	private RelativeLayout rootLayout;
	/**
	 * Sent through CallbackSender by CloseClickListener when the close button is pressed; the
	 * caller's list is stored as given, not copied.
	 */
	ArrayList<String> trackUrls;
	/**
	 * The listeners are created in field initializers, so they already exist when the constructor
	 * body passes them to createToolButton.
	 */
	private View.OnClickListener backListener = new BackClickListener(this);
	private View.OnClickListener forwardListener = new ForwardClickListener(
			this);
	private View.OnClickListener refreshListener = new RefreshClickListener(
			this);
	private View.OnClickListener jumpListener = new JumpClickListener(this);
	private View.OnClickListener closeListener = new CloseClickListener(this);

	public AdBrowserView(Activity activity, ArrayList<String> trackUrls) {
		super(activity);
		this.trackUrls = trackUrls;

		rootLayout = new RelativeLayout(getContext());
		webView = new WebView(getContext());

		webView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebChromeClient(new ProgressChromeClient(this));
		// The context is cast to Activity because AdWebViewClient needs one to start the dialer,
		// SMS, camera and browser activities.
		webView.setWebViewClient(new AdWebViewClient((Activity) getContext(),
				this));
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocus();
		webView.getSettings().setDomStorageEnabled(true);

		progressBar = new ProgressBar(getContext(), null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		toolsBar = new LinearLayout(getContext());
		toolsBar.setOrientation(LinearLayout.HORIZONTAL);
		// A weight sum of 5, with each of the five buttons weighted 1 below, gives each button a
		// fifth of the toolbar width.
		toolsBar.setWeightSum(5);
		BitmapDrawable toolbarBm = AssetBitmaps.loadAssetBitmap(getContext(),
				"oto_buttom_tool_bg.png");
		toolsBar.setBackgroundDrawable(toolbarBm);

		// 40 dp converted to pixels for this screen; for example, at a density of 2.0 each icon is
		// 80 px square.
		int pixWh = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources()
						.getDisplayMetrics());
		backButton = createToolButton("oto_back_normal.png",
				"oto_back_pressed.png", pixWh, pixWh, backListener);
		forwardButton = createToolButton("oto_forward_normal.png",
				"oto_forward_pressed.png", pixWh, pixWh, forwardListener);
		refreshButton = createToolButton("oto_refresh_normal.png",
				"oto_refresh_pressed.png", pixWh, pixWh, refreshListener);
		jumpButton = createToolButton("oto_jump_normal.png",
				"oto_jump_pressed.png", pixWh, pixWh, jumpListener);
		closeButton = createToolButton("oto_close_normal.png",
				"oto_close_pressed.png", pixWh, pixWh, closeListener);
		LinearLayout.LayoutParams bfrLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bfrLp.weight = 1;
		toolsBar.addView(backButton, bfrLp);
		toolsBar.addView(forwardButton, bfrLp);
		toolsBar.addView(refreshButton, bfrLp);
		toolsBar.addView(jumpButton, bfrLp);
		toolsBar.addView(closeButton, bfrLp);

		RelativeLayout.LayoutParams toolbarLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		toolbarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Id 1 is what the WebView's ABOVE rule refers to, so it must match the value passed to
		// addRule for the WebView.
		toolsBar.setId(1);
		rootLayout.addView(toolsBar, toolbarLp);

		RelativeLayout.LayoutParams webViewLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webViewLp.addRule(RelativeLayout.ABOVE, 1);
		rootLayout.addView(webView, webViewLp);

		RelativeLayout.LayoutParams progressBarLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(activity, 8.0F));
		progressBarLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(progressBar, progressBarLp);

		LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.addView(rootLayout, rootLp);

		super.disableShake();
		super.toggleBlow(false);
	}

	// =========callbacks=========
	/** Hides the bottom tools bar. */
	@Override
	public final void onStart() {
		// Called from AdWebViewClient when the page sends the hideToolsBar command.
		if (toolsBar != null) {
			toolsBar.setVisibility(View.GONE);
		}
	}

	// =========ui builder=========
	@SuppressWarnings("deprecation")
	private View createToolButton(String pathNormal, String pathPressed,
			int ww, int hh, View.OnClickListener onClick) {
		// Each icon is centred at a fixed ww by hh inside a RelativeLayout wrapper. The wrapper
		// can stretch to its weighted share while the image keeps its size. The listener is set on
		// the ImageView, so only taps on the icon itself register.
		RelativeLayout bounds = new RelativeLayout(getContext());
		ImageView imageView = new ImageView(getContext());

		// StateListDrawable uses the first entry whose states match. The empty state set matches
		// everything, so it must be added last, or the pressed image would never show.
		StateListDrawable stateListDrawable = new StateListDrawable();
		BitmapDrawable bmpNormal = AssetBitmaps.loadAssetBitmap(getContext(),
				pathNormal);
		BitmapDrawable bmpPressed = AssetBitmaps.loadAssetBitmap(getContext(),
				pathPressed);
		// 第一组的意思是表示按钮按下时的图片
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				bmpPressed);
		// 第二组表示按钮切换到选中状态时的图片
		stateListDrawable.addState(new int[] { android.R.attr.state_selected },
				bmpPressed);
		// 第三组表示默认图片
		stateListDrawable.addState(new int[] {}, bmpNormal);
		imageView.setBackgroundDrawable(stateListDrawable);
		imageView.setOnClickListener(onClick);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ww, hh);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		bounds.addView(imageView, lp);
		return bounds;
	}

	@Override
	public final void loadUrl(String url) {
		// Navigation from this load onward goes through AdWebViewClient.shouldOverrideUrlLoading.
		webView.loadUrl(url);
	}

	@Override
	public final Handler getHandler() {
		// Each call creates a new Handler bound to the calling thread's Looper, so no handler is
		// shared between calls.
		return new Handler();
	}
}
