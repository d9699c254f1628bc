/*
 * Delivers video playback events to a VideoAdListener on the main thread. From any other thread
 * the event is posted to a main-looper Handler as a VideoAdListenerTask; on the main thread it is
 * delivered at once. A null listener and any exception are silently ignored.
 */
package cn.ralrinor.android.video.control;

import android.os.Handler;
import android.os.Looper;

import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.video.listener.VideoAdListener;

public class VideoAdListenerControl {

	public static void dispatchEvent(VideoAdListener listener, VideoAdEvent event) {
		try {
			if (listener == null) {
				return;
			}
			Logger.debug("VideoAdListenerControl", event.name() + "---" + (Looper.myLooper() != Looper.getMainLooper()));
			try {
				// On a thread without a looper, myLooper returns null, which also differs from the
				// main looper, so the event is posted.
				if (Looper.myLooper() != Looper.getMainLooper()) {
					new Handler(Looper.getMainLooper()).post(new VideoAdListenerTask(listener, event));
				} else {
					deliverEvent(listener, event);
				}
			} catch (Exception localException) {
			}
		} catch (Exception localException1) {
		}
	}

	/**
	 * Maps each enum constant to the listener method of the same name; exactly one branch matches
	 * for any non-null event.
	 */
	protected static void deliverEvent(VideoAdListener listener, VideoAdEvent event) {
		if (event.equals(VideoAdEvent.onVideoLoadComplete)) {
			listener.onVideoLoadComplete();
		}
		if (event.equals(VideoAdEvent.onVideoPlayComplete)) {
			listener.onVideoPlayComplete();
		}
		if (event.equals(VideoAdEvent.onVideoPlayFail)) {
			listener.onVideoPlayFail();
		}
		if (event.equals(VideoAdEvent.onVideoPlayInterrupt)) {
			listener.onVideoPlayInterrupt();
		}
	}

}
