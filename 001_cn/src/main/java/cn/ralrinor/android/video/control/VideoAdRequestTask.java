/*
 * Runnable that holds a listener and a result until the main looper runs it, then hands both to
 * VideoAdRequestControl.deliverResult.
 */
package cn.ralrinor.android.video.control;

import cn.ralrinor.android.video.listener.VideoAdRequestListener;

final class VideoAdRequestTask implements Runnable {

	private final VideoAdRequestListener listener;
	private final VideoAdRequestResult result;

	VideoAdRequestTask(VideoAdRequestListener listener, VideoAdRequestResult result) {
		this.listener = listener;
		this.result = result;
	}

	public void run() {
		VideoAdRequestControl.deliverResult(this.listener, this.result);
	}
}
