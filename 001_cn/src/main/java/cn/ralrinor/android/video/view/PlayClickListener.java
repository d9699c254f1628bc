/*
 * Click handler for the play button. It toggles between pause and play, and creates the player
 * through loadVideo when none exists yet.
 */
package cn.ralrinor.android.video.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import cn.ralrinor.android.appwall.NavigationIcons;

class PlayClickListener implements OnClickListener {
	final VideoAdView view;
	private final Context context;

	PlayClickListener(VideoAdView videoAdView, Context context) {
		this.view = videoAdView;
		this.context = context;
	}

	public void onClick(View paramView) {
		// The player is null when autoplay was skipped or the surface was destroyed, so a tap
		// starts loading instead of toggling.
		if(this.view.player == null){
			this.view.loadVideo();
			return;
		}
		if (this.view.player.isPlaying()) {
			this.view.coverImage.setVisibility(View.VISIBLE);
			this.view.playButton.setVisibility(View.VISIBLE);
			this.view.playButton.setBackgroundDrawable(NavigationIcons.createPlayIcon(context));
			this.view.player.pause();
		} else {
			this.view.coverImage.setVisibility(View.VISIBLE);
			this.view.playButton.setVisibility(View.VISIBLE);
			// On resume, a pause icon is shown at first; two seconds later HidePlayButtonFromClick
			// hides the button if playback is still running.
			this.view.playButton.setBackgroundDrawable(NavigationIcons.createPauseIcon(context));
			this.view.player.start();
			this.view.coverImage.setVisibility(View.GONE);
			new Handler().postDelayed(new HidePlayButtonFromClick(this), 2000);
		}
	}
}
