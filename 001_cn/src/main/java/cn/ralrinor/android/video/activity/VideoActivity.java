/*
 * Full-screen activity that shows one video ad. It reads the ad from the launching intent and
 * forces landscape. It then hands the ad, with the static adListener, to a FullScreenAdContainer.
 * It finishes right away when the extra is missing or the ad is not valid and ready. Only the "M"
 * action is handled; any other action leaves an empty activity open.
 */
package cn.ralrinor.android.video.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import cn.ralrinor.android.container.FullScreenAdContainer;
import cn.ralrinor.android.view.activity.BaseAdActivity;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.VideoAd;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.video.listener.VideoAdListener;

public class VideoActivity extends BaseAdActivity {

	/**
	 * Static, so the caller must set it before starting the activity; every instance passes this
	 * same listener to the container.
	 */
	public static VideoAdListener adListener = null;

	private VideoActivity activity;
	private Intent intent;
	private String action;
	private FullScreenAdContainer player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		this.intent = getIntent();
		this.action = intent.getAction();
		player = new FullScreenAdContainer(activity);
		// Only the "M" action shows an ad; with any other action the created container is never
		// used.
		if (action.equals("M")) {
			AdInfo ad = (AdInfo) intent.getSerializableExtra("AD");
			if(ad == null){
				this.finish();
				return;
			}
			Logger.info("VideoActivity", "VideoAd_AD_MODE_OK......"+ad.toString());
			// An ad of another AdInfo subtype falls through and returns without showing anything
			// or finishing.
			if (ad instanceof VideoAd) {
				VideoAd videoAd = (VideoAd) ad;
				// Landscape is requested before the validity checks, so even an ad rejected below
				// briefly switches the orientation.
				if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				// isValid and isReady are checked again here because the ad came through the
				// intent and may have changed since it was fetched.
				if (videoAd == null || (!videoAd.isValid(this)) || (!videoAd.isReady(activity))) {
					this.finish();
					return;
				}
				player.showVideoAd(videoAd, adListener);
			}
			return;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}
}
