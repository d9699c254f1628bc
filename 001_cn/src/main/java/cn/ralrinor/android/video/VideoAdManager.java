package cn.ralrinor.android.video;

import android.content.Context;
import android.content.Intent;

import cn.ralrinor.android.video.activity.VideoActivity;
import cn.ralrinor.android.video.control.VideoAdControl;
import cn.ralrinor.android.video.listener.VideoAdListener;
import cn.ralrinor.android.video.listener.VideoAdRequestListener;

/**
 * Video ads for the app: requestAd loads one and keeps its files, on a thread; showAd plays it in
 * VideoActivity (action "M"), in landscape.
 */
public class VideoAdManager {
	static final String TAG = "VideoAdManager";
	final Context context;
	final VideoAdControl adControl;
	VideoAdRequestListener listener;

	public VideoAdManager(Context context) {
		this.context = context;
		this.adControl = new VideoAdControl(context);
	}

	public void requestAd(VideoAdRequestListener listener) {
		this.listener = listener;
		new Thread(new VideoAdLoadTask(this)).start();
	}

	/** Plays the ad that requestAd loaded; false when there is none. */
	public boolean showAd(VideoAdListener listener) {
		if (adControl.getAd() == null) {
			return false;
		}
		VideoActivity.adListener = listener;
		Intent intent = new Intent(context, VideoActivity.class);
		intent.setAction("M");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("AD", adControl.getAd());
		context.startActivity(intent);
		return true;
	}
}
