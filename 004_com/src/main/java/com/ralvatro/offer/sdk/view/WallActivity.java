package com.ralvatro.offer.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvatro.offer.sdk.util.DeviceInfo;

/**
 * The offer wall: the server's wall page (extra "url"), told the device's uuid and sid and the
 * wall's page type (extra "pageType"). Its links stay in the page; back goes back in it first.
 */
public class WallActivity extends Activity {
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String url = getIntent().getStringExtra("url");
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String link, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
			}
		});
		setContentView(webView);
		webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "page_type=" + getIntent().getIntExtra("pageType", 1)
				+ "&uuid=" + DeviceInfo.getUuid(this) + "&sid=" + DeviceInfo.getSid(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
