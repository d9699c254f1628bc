/*
 * Handler for WebAdView that turns detector messages into page script calls. What 1 runs
 * callJsMethodBlow and stops blow detection; what 10 runs callJsMethodShake and stops shake
 * detection.
 */
package com.talrelor.ad.dialog;

import android.os.Handler;
import android.os.Message;

import com.talrelor.ad.util.DebugLog;

final class WebAdHandler extends Handler {
	
	final WebAdView webAd;
	
	WebAdHandler(WebAdView webAd) {
		// The no-argument Handler binds to the constructing thread's looper.
		super();
		this.webAd = webAd;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			webAd.webView.loadUrl("javascript:callJsMethodBlow()");
			webAd.toggleBlow(false);
			DebugLog.info("触发吹一吹");
			break;
		}
		case 10: {
			webAd.webView.loadUrl("javascript:callJsMethodShake()");
			webAd.toggleShake(false);
			DebugLog.info("触发摇一摇");
			break;
		}
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
