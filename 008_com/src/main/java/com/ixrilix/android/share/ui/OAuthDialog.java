package com.ixrilix.android.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The sign-in page in a dialog. The user closing it (back) tells the close listener.
 */
public class OAuthDialog extends Dialog {
	public OAuthDialog(Activity activity) {
		super(activity);
	}

	public void setCloseListener(DialogInterface.OnCancelListener listener) {
		setOnCancelListener(listener);
	}

	public void showWebView(WebView webView) {
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		show();
	}

	/**
	 * @param quiet true when the sign-in itself closes it, so that the close listener does not hear
	 *            of it as the user's
	 */
	public void close(boolean quiet) {
		if (quiet) {
			dismiss();
		} else {
			cancel();
		}
	}
}
