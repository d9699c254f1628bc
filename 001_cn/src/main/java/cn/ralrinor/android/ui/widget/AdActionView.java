package cn.ralrinor.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.ralrinor.android.appwall.NavigationIcons;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.util.DensityUtils;

/** The bar under a landing page: back, forward, reload, open in the browser, close. */
public class AdActionView extends LinearLayout {
	public AdActionView(final Context context, AdInfo ad, final AdWebView webView, int plusCent) {
		super(context);
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.rgb(48, 48, 48));
		button(context, NavigationIcons.createBackIcon(context), new OnClickListener() {
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
		});
		button(context, NavigationIcons.createForwardIcon(context), new OnClickListener() {
			public void onClick(View v) {
				if (webView.canGoForward()) {
					webView.goForward();
				}
			}
		});
		button(context, NavigationIcons.createRefreshIcon(context), new OnClickListener() {
			public void onClick(View v) {
				webView.reload();
			}
		});
		button(context, NavigationIcons.createWebSiteIcon(context), new OnClickListener() {
			public void onClick(View v) {
				if (webView.getUrl() != null) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}
		});
		button(context, NavigationIcons.createCancelIcon(context), new OnClickListener() {
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
	}

	private void button(Context context, android.graphics.drawable.Drawable icon, OnClickListener action) {
		ImageButton button = new ImageButton(context);
		button.setImageDrawable(icon);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setOnClickListener(action);
		addView(button, new LayoutParams(0, DensityUtils.dipToPx(context, 44), 1));
	}
}
