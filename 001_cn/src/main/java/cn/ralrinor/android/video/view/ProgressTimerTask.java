/*
 * Timer callback that runs on the Timer's own thread, so it only sends message 1 to the view's
 * handler, which updates the label.
 */
package cn.ralrinor.android.video.view;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final VideoAdView view;

    ProgressTimerTask(VideoAdView videoAdView) {
        this.view = videoAdView;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        this.view.handler.sendMessage(msg);
    }
}
