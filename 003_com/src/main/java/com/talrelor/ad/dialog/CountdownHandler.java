/*
 * Main-thread handler for CountdownAd that turns detector messages into page script calls. What 1
 * runs callJsMethodBlow and stops blow detection; what 10, sent by ShakeCallbackImpl, runs
 * callJsMethodShake and stops shake detection. Each gesture therefore fires once until it is
 * switched on again.
 */
package com.talrelor.ad.dialog;

import android.os.Handler;
import android.os.Message;

import com.talrelor.ad.util.DebugLog;

final class CountdownHandler extends Handler {

    final CountdownAd owner;

    CountdownHandler(CountdownAd owner) {
        // The no-argument Handler binds to the looper of the thread that builds the ad, so that
        // thread must have one.
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                owner.webView.loadUrl("javascript:callJsMethodBlow()");
                owner.toggleBlow(false);
                DebugLog.info("触发吹一吹");
                break;
            }
            case 10: {
                owner.webView.loadUrl("javascript:callJsMethodShake()");
                owner.toggleShake(false);
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
