/*
 * Handler that redraws the countdown label with the whole seconds left in the video when it
 * receives message 1 from ProgressTimerTask.
 */
package cn.ralrinor.android.video.view;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final VideoAdView view;

    ProgressHandler(VideoAdView videoAdView) {
        this.view = videoAdView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (this.view.countdownView != null && this.view.player != null) {
                    // Integer milliseconds are divided by 1000 and truncated, so a 30000 ms video
                    // at position 12500 ms shows 17500 / 1000 = "17秒".
                    this.view.countdownView.setText(((this.view.player.getDuration() - this.view.player
                            .getCurrentPosition()) / 1000)
                            + "秒");
                }
            default:
                break;
        }
    }
}
