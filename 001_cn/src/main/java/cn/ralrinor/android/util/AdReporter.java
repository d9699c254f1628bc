package cn.ralrinor.android.util;

import android.content.Context;
import android.webkit.WebView;

/** Tells the app wall's page that its app was installed (ye) or opened (yk), through the page's script. */
public class AdReporter {
	private final WebView webView;

	public AdReporter(Context context, WebView webView) {
		this.webView = webView;
	}

	public void ye(String adId) {
		call("onAppInstalled", adId);
	}

	public void yk(String adId) {
		call("onAppOpened", adId);
	}

	private void call(String function, String adId) {
		if (webView != null) {
			webView.loadUrl("javascript:" + function + "('" + adId + "')");
		}
	}
}
