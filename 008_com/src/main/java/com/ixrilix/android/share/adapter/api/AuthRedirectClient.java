/*
 * Catches the page load that reaches the adapter's redirect_uri in the authorization WebView,
 * takes its code query parameter and closes the dialog. It then either reports failure for an
 * empty code or shows a loading tip and starts AccessTokenTask.
 */
package com.ixrilix.android.share.adapter.api;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrilix.android.share.ui.LoadingTips;

class AuthRedirectClient extends WebViewClient {

	final SinaApiAdapter adapter;

	AuthRedirectClient(SinaApiAdapter _adapter) {
		adapter = _adapter;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url.startsWith(adapter.redirect_uri)) {
			// Loading stops here so the WebView never renders the redirect target, since the code
			// is read from the URL alone.
			adapter.oauthWebView.stopLoading();
			String code = Uri.parse(url).getQueryParameter("code");
			if (adapter.oauthDialog != null)
				adapter.oauthDialog.close(true);
			if (TextUtils.isEmpty(code)) {
				adapter.sendOAuthAndShareFinish(false, "", "", -1, "6",
						"authorize return code is null");
				return;
			} else {
				LoadingTips.show("\u6b63\u5728\u767b\u9646...", adapter.acticity, 1, true);
				new AccessTokenTask(this, code).start();
			}
		}
	}

}
