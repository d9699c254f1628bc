/*
 * VideoListener that pauses playback whenever a message arrives, then shows the cover and a play
 * icon.
 */
package cn.ralrinor.android.video.view;

import android.view.View;

import cn.ralrinor.android.appwall.NavigationIcons;
import cn.ralrinor.android.video.listener.VideoListener;

class PauseOnEventListener implements VideoListener {
    final VideoAdView view;

    PauseOnEventListener(VideoAdView videoAdView) {
        this.view = videoAdView;
    }

    @Override
    public void onMessage(String paramString) {
        // It assumes the player exists, so a message that arrives before loadVideo or after
        // surfaceDestroyed would hit a null player.
        this.view.player.pause();
        this.view.coverImage.setVisibility(View.VISIBLE);
        this.view.playButton.setVisibility(View.VISIBLE);
        this.view.playButton.setBackgroundDrawable(NavigationIcons.createPlayIcon(this.view.context));
    }
}
