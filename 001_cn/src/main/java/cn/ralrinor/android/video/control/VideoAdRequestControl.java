/*
 * Delivers a request result to a VideoAdRequestListener on the main thread. Off the main thread
 * the result is posted as a VideoAdRequestTask; on it, the result is delivered directly. A null
 * listener or any exception drops the result without telling the caller.
 */
package cn.ralrinor.android.video.control;

import android.os.Handler;
import android.os.Looper;

import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.video.listener.VideoAdRequestListener;

public class VideoAdRequestControl {

	public static void dispatchResult(VideoAdRequestListener listener, VideoAdRequestResult result) {
		try {
			if (listener == null) {
				return;
			}
			Logger.debug("VideoAdRequestListenerControl", result.name() + "---" + (Looper.myLooper() != Looper.getMainLooper()));
			try {
				if (Looper.myLooper() != Looper.getMainLooper()) {
					new Handler(Looper.getMainLooper()).post(new VideoAdRequestTask(listener, result));
				} else {
					deliverResult(listener, result);
				}
			} catch (Exception localException) {
				return;
			}
		} catch (Exception localException1) {
			return;
		}
	}

	/**
	 * Failures become numeric codes for onRequestFail: the app already installed gives -1, no ad
	 * gives 0, a data mismatch gives 1 and missing resources gives 2. Success calls
	 * onRequestSucceed. Callers that switch on these codes depend on these exact values.
	 */
	protected static void deliverResult(VideoAdRequestListener listener, VideoAdRequestResult result) {
		if (result.equals(VideoAdRequestResult.onReceiveFail_hadAppad)) {
			listener.onRequestFail(-1);
		}
		if (result.equals(VideoAdRequestResult.onReceiveFail_isEmpty)) {
			listener.onRequestFail(0);
		}
		if (result.equals(VideoAdRequestResult.onReceiveFail_mismatch)) {
			listener.onRequestFail(1);
		}
		if (result.equals(VideoAdRequestResult.onReceiveFail_noResources)) {
			listener.onRequestFail(2);
		}
		if (result.equals(VideoAdRequestResult.onReceiveSuccess)) {
			listener.onRequestSucceed();
		}
	}

}
