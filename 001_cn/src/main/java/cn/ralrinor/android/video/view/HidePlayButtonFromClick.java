/*
 * Delayed Runnable that hides the play button after a click, but only if the video is still
 * playing by then.
 */
package cn.ralrinor.android.video.view;

import android.view.View;

class HidePlayButtonFromClick implements Runnable {
	final PlayClickListener clickListener;

	HidePlayButtonFromClick(PlayClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void run() {
		// The player can be released or paused during the delay, so it is checked again here.
		if ((this.clickListener.view.player != null) && (this.clickListener.view.player.isPlaying())) {
			this.clickListener.view.playButton.setVisibility(View.GONE);
		}
	}
}
