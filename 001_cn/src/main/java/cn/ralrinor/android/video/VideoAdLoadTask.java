/*
 * Runnable that starts a video ad request on the manager's control, passing the manager's context,
 * its listener and the device's current network info.
 */
package cn.ralrinor.android.video;

import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.util.NetworkUtil;

/**
 * Holds the manager only so that run can read the control, context and listener from it when the
 * task executes.
 */
class VideoAdLoadTask implements Runnable {

	final VideoAdManager manager;

	VideoAdLoadTask(VideoAdManager videoAdManager) {
		this.manager = videoAdManager;
	}

	public void run() {
		Logger.verbose(VideoAdManager.TAG, "===============开始请求视频广告===============");
		manager.adControl.requestAd(manager.context, manager.listener, NetworkUtil.getNetworkInfo(manager.context));
	}

}
