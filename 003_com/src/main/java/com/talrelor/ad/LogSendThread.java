/*
 * Sends two log requests from the page's specialSendRequestAndShowLog command on a background
 * thread, first the request log and then the display log one second later. Each is posted alone
 * through CallbackSender with the ad size and user agent taken from the owner's adHost.
 */
package com.talrelor.ad;

import android.text.TextUtils;

import com.talrelor.ad.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

final class LogSendThread extends Thread {
    final AdWebViewClient owner;

    private final String requestLog;

    private final String displayLog;

    LogSendThread(AdWebViewClient ownerArg, String requestLog, String displayLog) {
        owner = ownerArg;
        this.requestLog = requestLog;
        this.displayLog = displayLog;
    }

    public final void run() {

        try {
            // An empty log URL is only logged; the other report is still sent.
            if (TextUtils.isEmpty(requestLog)) {
                DebugLog.error("请求日志异常");
            } else {
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(requestLog);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("advert_size", owner.adHost.getAdWidth() + "*" + owner.adHost.getAdHeight());
                params.put("user_agent", owner.adHost.getUserAgent());
                new CallbackSender(owner.activity, urls, params);
            }
            // The one-second gap keeps the display report after the request report. It is also why
            // this work runs off the UI thread.
            sleep(1000);
            if (TextUtils.isEmpty(displayLog)) {
                DebugLog.error("展示日志异常");
            } else {
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(displayLog);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("advert_size", owner.adHost.getAdWidth() + "*" + owner.adHost.getAdHeight());
                params.put("user_agent", owner.adHost.getUserAgent());
                new CallbackSender(owner.activity, urls, params);
            }
        } catch (Exception e) {
        }

    }
}
