/*
 * Main-thread handler of DetailActivity. Message 1, sent after dspDelayTime seconds, starts
 * StatReportTask on a new thread unless the activity has no offer.
 */
package com.ralvatro.offer.sdk.view;

import android.os.Handler;
import android.os.Message;

class DetailActivityHandler extends Handler {
    final DetailActivity activity;

    DetailActivityHandler(DetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.wallInfo == null)
                    return;
                new Thread(new StatReportTask(this)).start();
                break;
        }
    }
}
