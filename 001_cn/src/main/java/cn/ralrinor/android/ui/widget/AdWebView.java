package cn.ralrinor.android.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.util.AppInstallUtil;
import cn.ralrinor.android.util.DensityUtils;

/**
 * A page of an ad's, loading at once, its progress in the bar (hidden when done). Web links stay
 * in it, "tel:" dials, other links go to the app that handles them, and a download of the ad's
 * page is the ad's APK. mode 2 is a banner's page, on a clear background.
 */
public class AdWebView extends WebView {
	public AdWebView(final Context context, final ProgressBar progress, String url, final AdInfo ad, int mode) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		if (mode == 2) {
			setBackgroundColor(Color.TRANSPARENT);
		}
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progress.setProgress(newProgress);
				progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				if (link.startsWith("http:") || link.startsWith("https:") || link.startsWith("file:")) {
					return false;
				}
				if (link.startsWith("tel:")) {
					DensityUtils.dial(context, link.substring(4));
				} else {
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					} catch (Exception e) {
						// no app takes that link
					}
				}
				return true;
			}
		});
		setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String link, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				if (ad != null) {
					AppInstallUtil.startDownload(context, ad, link);
				} else {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}
		});
		loadUrl(url);
	}
}
