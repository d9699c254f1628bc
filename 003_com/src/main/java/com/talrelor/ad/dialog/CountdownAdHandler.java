/*
 * Runs page JavaScript for messages sent to the dialog's handler. what=1 calls callJsMethodBlow,
 * switches blow off on the owner and logs a fixed message; what=10 calls callJsMethodShake and
 * switches shake off; other codes only reach the base Handler.
 */
package com.talrelor.ad.dialog;

import android.os.Handler;
import android.os.Message;

import com.talrelor.ad.util.DebugLog;

final class CountdownAdHandler extends Handler {
    final CountdownAdDialog owner;

    CountdownAdHandler(CountdownAdDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                this.owner.webView.loadUrl("javascript:callJsMethodBlow()");
                this.owner.toggleBlow(false);
                DebugLog.info("触发吹一吹");
                break;
            case 10:
                this.owner.webView.loadUrl("javascript:callJsMethodShake()");
                this.owner.toggleShake(false);
        }

        super.handleMessage(message);
    }
}
