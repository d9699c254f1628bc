package cn.taldelix.sdk.internal.creator.webad;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.taldelix.sdk.internal.AdLog;

/**
 * The WebView of the in-app browser, with JavaScript on.
 */
public class AdWebView extends WebView {
	public AdWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
	}

	/** Logs what the pages do. */
	public static class DefaultWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			AdLog.warn("AdWebView", "page finished: " + url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			AdLog.error("AdWebView", "page error " + errorCode + " " + description + ": " + failingUrl);
		}
	}
}
