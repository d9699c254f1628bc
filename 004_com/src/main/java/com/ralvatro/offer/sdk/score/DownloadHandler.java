/*
 * Handler behind DownloadManager.messageHandler that turns queued messages into work: what 1
 * carries a WallInfo whose score claim runs on a new thread, and what 2 carries an offer title
 * that is shown in a toast with a download-error text.
 */
package com.ralvatro.offer.sdk.score;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvatro.offer.sdk.widget.WallInfo;

class DownloadHandler extends Handler {
    final DownloadManager manager;

    DownloadHandler(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                WallInfo offerRecord =(WallInfo) msg.obj;
                // A new thread keeps ScoreManager.claimScore off the Looper thread that dispatches
                // this handler.
                new Thread(new DelayedStartTask(this, offerRecord)).start();
                break;
            case 2:
            	String lastNotice2 = (String) msg.obj;
                Toast.makeText(manager.context, lastNotice2 + " 下载异常", Toast.LENGTH_SHORT).show();
            default:
                break;
        }
    }
}
