/*
 * Runnable that carries a listener and an event to the main looper, then delivers them through
 * VideoAdListenerControl.deliverEvent.
 */
package cn.ralrinor.android.video.control;

import cn.ralrinor.android.video.listener.VideoAdListener;

final class VideoAdListenerTask implements Runnable {

	private final VideoAdListener listener;
	private final VideoAdEvent event;

	VideoAdListenerTask(VideoAdListener listener, VideoAdEvent event) {
		this.listener = listener;
		this.event = event;
	}

	public void run() {
		VideoAdListenerControl.deliverEvent(this.listener, this.event);
	}
}
