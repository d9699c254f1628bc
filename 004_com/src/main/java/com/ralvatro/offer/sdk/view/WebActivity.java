/*
 * A portrait screen that shows an offer's ad_url in a WebView, reading the offer from the static
 * SdkConfig.wallInfo that DetailSDK.gotoDetail sets. It closes at once when there is no offer, no
 * URL, a blank URL or no network. The layout is a coloured bar with a return button and a title,
 * above the WebView. For page types 4 and 5 it uses the same delayed retention report as
 * DetailActivity. The back key steps through WebView history before it closes the screen.
 */
package com.ralvatro.offer.sdk.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.score.ActionLogger;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.util.DrawableLoader;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.Date;

/**
 * webActivity 显示html页面 
 * 
 */
public class WebActivity extends Activity {
	private WebView webView;

	/**
	 * Taken from SdkConfig.wallInfo in onCreate; it may be null when the screen closed at start,
	 * which onDestroy checks for.
	 */
	WallInfo wallInfo;
	
	private Date startTime = null;
	
	private Handler delayHandler = new WebActivityHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		wallInfo =SdkConfig.wallInfo;
		if ((wallInfo == null) || (wallInfo.ad_url == null)
				|| (wallInfo.ad_url.trim().equals(""))
				|| !DeviceInfo.isNetworkAvailable(this)) {
			finish();
		} else {
			setContentView(buildLayout());
			if (webView != null)
				webView.loadUrl(wallInfo.ad_url);
			// Set for every offer that gets this far, but only page types 4 and 5 read it in
			// onDestroy.
			startTime = new Date(System.currentTimeMillis());
			if (wallInfo.page_type == 4 || wallInfo.page_type == 5) {
				// dspDelayTime is in seconds; e.g. 5 schedules message 1 for WebActivityHandler
				// after 5000 ms.
				delayHandler.sendEmptyMessageDelayed(1,wallInfo.dspDelayTime * 1000);
			}
		}
	}

	private LinearLayout buildLayout() {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(Color.WHITE);
		// create return bar
		RelativeLayout relativeLayout = new RelativeLayout(this);
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DeviceInfo.dipToPx(this, 50));
		relativeLayout.setBackgroundColor(Color.rgb(255, 186, 39));
		linearLayout.addView(relativeLayout, layoutParams);

		LinearLayout returnBtn = new LinearLayout(this);
		RelativeLayout.LayoutParams returnBtnLp = new RelativeLayout.LayoutParams(
				DeviceInfo.dipToPx(this, 50), LayoutParams.MATCH_PARENT);
		// These margins are raw pixels, unlike the dip-converted sizes around them.
		returnBtnLp.setMargins(0, 5, 5, 5);
		returnBtnLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		returnBtnLp.addRule(RelativeLayout.CENTER_VERTICAL);
		returnBtn.setBackgroundDrawable(DrawableLoader.loadAssetDrawable("return_button.png",this));
		relativeLayout.addView(returnBtn, returnBtnLp);
		returnBtn.setOnClickListener(new WebBackListener(this));

		TextView titleTxt = new TextView(this);
		titleTxt.setTextColor(Color.rgb(255, 255, 255));
		RelativeLayout.LayoutParams txtLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		txtLp.addRule(RelativeLayout.CENTER_VERTICAL);
		// AbsoluteSizeSpan takes pixels, so 20 dip is converted first and the span covers the
		// whole title.
		SpannableStringBuilder builder = new SpannableStringBuilder("查看详情");
		builder.setSpan(
				new AbsoluteSizeSpan(DeviceInfo.dipToPx(this, 20)), 0,
				builder.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleTxt.setText(builder);
		relativeLayout.addView(titleTxt, txtLp);
		webView = new WebView(this);
		webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// Scripts are enabled for the ad page. Page navigation goes to WebViewClientImpl and file
		// downloads go to WebDownloadListener, and both receive this activity.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		linearLayout.addView(webView, layoutParams);
		return linearLayout;
	}
	/**
	 * 关闭当前的 activity
	 * */
	final void closePage() {
		this.finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {// 拦截返回键
		// Back is consumed in both cases: it steps back in WebView history when possible and
		// otherwise finishes. Other keys return false from this method.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else
				finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Removing message 1 stops a report from starting after close. A shorter stay, in whole
		// seconds, is logged only when it is below dspDelayTime; e.g. closing after 3.9 s with a
		// delay of 5 logs 3.
		if (wallInfo != null && (wallInfo.page_type == 4 || wallInfo.page_type == 5)) {// 延时查询
			delayHandler.removeMessages(1);
			if (startTime != null) {
				Date endTime = new Date(System.currentTimeMillis());
				long duration = (endTime.getTime() - startTime.getTime()) / 1000;
				if (duration < wallInfo.dspDelayTime) {
					ActionLogger.logRetention(this, 2, wallInfo.id,
							wallInfo.page_type, duration, wallInfo.bannerTag, wallInfo.id+"",wallInfo.ad_type,wallInfo.resType);
				}
			}
		}
		super.onDestroy();
	}
}
