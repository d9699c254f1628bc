/*
 * Shows one of two full-screen contents, chosen by the intent action. Action "j_u" loads the "url"
 * extra into a WebView whose client keeps every navigation inside it. Action "s_i_a" takes a
 * creative from WeakValueMap under "r_a_r_k" and an optional callback under "a_ad_c_k", builds the
 * ad view with AdViewCreator, and relays the creator's events to that callback. Back, a web load
 * error, an unknown action or a missing creative reports onError(1, null) if a callback is set,
 * clears it and finishes; onDestroy tears down the WebView and resets the creator.
 */
package cn.taldelix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.taldelix.sdk.internal.ad.AdCreative;
import cn.taldelix.sdk.internal.NoOpAdCallback;
import cn.taldelix.sdk.internal.admodel.AdViewFactory;
import cn.taldelix.sdk.internal.creator.webad.AdWebView;
import cn.taldelix.sdk.internal.WeakValueMap;
import cn.taldelix.sdk.internal.creator.AdCreatorListener;
import cn.taldelix.sdk.internal.creator.AdViewCreator;

import java.lang.ref.WeakReference;

 public class AdActivity extends Activity {
	 /**
	  * Callback for the "s_i_a" ad; null when none was passed or after a close was reported, so
	  * every report site checks it first.
	  */
	 NoOpAdCallback adCallback;
	 /**
	  * Set only for action "j_u"; package-private so AdWebViewClient can load into it, and the
	  * lifecycle methods skip it while null.
	  */
	 AdWebView webView ;
	
	private AdWebViewClient webViewClient ;
	
	/**
	 * Weak reference to adViewCreator; the strong field beside it keeps the creator reachable
	 * while the activity lives.
	 */
	private WeakReference adViewRef;

	private AdViewCreator adViewCreator;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		String action = null;
		if(intent != null) {
			 action = intent.getAction();
		}

		if(!TextUtils.isEmpty(action)) {
			if (action.equals("j_u")) {
				webView = new AdWebView(this.getApplicationContext());
				if (webViewClient == null) {
					webViewClient = new AdWebViewClient(this);
				}

				webView.setWebViewClient(webViewClient);
				webView.loadUrl(this.getIntent().getStringExtra("url"));
				// An opaque white background.
				webView.setBackgroundColor(Color.WHITE);
				this.setContentView(webView);
				return;
			}

			if (action.equals("s_i_a")) {
				// The boolean extra only says whether a callback was stored; the object itself is
				// fetched from WeakValueMap under the same key.
				if (intent.getBooleanExtra("a_ad_c_k", false)) {
					adCallback = (NoOpAdCallback) WeakValueMap.get("a_ad_c_k");
				}

				AdCreative creative;
				// remove takes the creative out of the map, so a creative handed over once is
				// shown only here; when nothing is there, control falls to the finishing code
				// below.
				if ((creative = (AdCreative) WeakValueMap.remove("r_a_r_k")) != null) {
					if (adViewRef == null) {
						adViewCreator = new AdViewCreator();
						adViewRef = new WeakReference(adViewCreator);
					}

					this.setContentView(((AdViewCreator) adViewRef.get()).createView(this.getApplicationContext(), -1, -1, creative, new AdCreatorListener() {
						private AdCreative adData = creative;

						// The callback sees every error first; then code 0 with a non-empty URL
						// opens it, in-app through launchAdActivity when showInApp is set,
						// otherwise after onHidden through a system VIEW intent, and code 1 closes
						// the activity.
						public final void onError(int code, String url) {
							if (adCallback != null) {
								adCallback.onError(code, url);
							}

							if (code == 0) {
								if (TextUtils.isEmpty(url)) {
									return;
								}

								if (adData.showInApp) {
									AdViewFactory.launchAdActivity(AdActivity.this.getApplicationContext(), url);
									return;
								}

								if (adCallback != null) {
									adCallback.onHidden();
								}

								Context appContext = AdActivity.this.getApplicationContext();
								Intent viewIntent;
								(viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url))).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								appContext.getApplicationContext().startActivity(viewIntent);
							} else if (code == 1) {
								// The close has reached the callback above; clearing it makes the
								// close event fire at most once, even if back is pressed later.
								adCallback = null;

								AdActivity.this.finish();
							}

						}

						// Completion is reported as finished and then dismissed, but the activity
						// is left open.
						public final void onFinished() {
							if (adCallback != null) {
								adCallback.onFinished();
								adCallback.onDismissed();
							}

						}

						public final void onFailed() {
							if (adCallback != null) {
								adCallback.onFailed();
							}

							AdActivity.this.finish();
						}
					}));
					return;
				}
			}
		}

		// Reached for an empty or unknown action, or for "s_i_a" with no creative waiting; nothing
		// is shown.
		Object activity = this;
		if (adCallback != null) {
			((AdActivity) activity).adCallback.onError(1, null);
			((AdActivity) activity).adCallback = null;
		}

		((AdActivity) activity).finish();
	}

	/**
	 * WebView timers are process-wide, so they are paused and resumed together with this activity.
	 */
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.resumeTimers();
		}

	}

	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.pauseTimers();
		}

	}

	/**
	 * The WebView is detached from its parent before it is destroyed; any exception is swallowed
	 * so the creator reset and super.onDestroy still run.
	 */
	protected void onDestroy() {
		try {
			if (webView != null) {
				if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
					((ViewGroup) webView.getParent()).removeView(webView);
				}

				webView.removeAllViews();
				webView.destroy();
				webView = null;
			}
		} catch (Exception e) {
		}

		if (adViewRef != null) {
			if (adViewRef.get() != null) {
				((AdViewCreator) adViewRef.get()).reset();
			}

			adViewRef = null;
		}

		super.onDestroy();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != 2) {
			int orientation = newConfig.orientation;
		}

	}

	/**
	 * Only the first back key-up reports a close and finishes, returning false; repeats and other
	 * keys get the default handling.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Object activity = this;
			if (adCallback != null) {
				((AdActivity) activity).adCallback.onError(1, null);
				((AdActivity) activity).adCallback = null;
			}

			((AdActivity) activity).finish();
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Shares the close path with onKeyUp; since adCallback is cleared after reporting, whichever
	 * path runs second only finishes.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Object activity = this;
		if (adCallback != null) {
			((AdActivity) activity).adCallback.onError(1, null);
			((AdActivity) activity).adCallback = null;
		}

		((AdActivity) activity).finish();
	}

	/**
	 * WebViewClient for the "j_u" page: every navigation loads into the activity's own WebView,
	 * and a load error closes the activity.
	 */
	static class AdWebViewClient extends AdWebView.DefaultWebViewClient {
		private AdActivity activity;

		AdWebViewClient(AdActivity activity) {
			this.activity = activity;
		}

		/**
		 * Returning true after loading the URL itself keeps the WebView from handling the
		 * navigation on its own.
		 */
		public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
			activity.webView.loadUrl(url);
			return true;
		}

		public final void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
		}

		public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
			if (activity.adCallback != null) {
				activity.adCallback.onError(1, null);
				activity.adCallback = null;
			}

			activity.finish();
		}
	}

}
