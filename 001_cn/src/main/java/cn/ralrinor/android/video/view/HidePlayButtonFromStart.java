/*
 * Delayed Runnable that hides the play button after playback starts, provided the player still
 * exists and is playing.
 */
package cn.ralrinor.android.video.view;

import android.view.View;

class HidePlayButtonFromStart implements Runnable {
    final VideoAdView view;

    HidePlayButtonFromStart(VideoAdView videoAdView) {
        this.view = videoAdView;
    }

    public void run() {
        if ((this.view.player != null) && (this.view.player.isPlaying())) {
            this.view.playButton.setVisibility(View.GONE);
        }
    }
}
