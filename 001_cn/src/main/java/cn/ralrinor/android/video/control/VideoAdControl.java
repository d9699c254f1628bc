/*
 * Fetches a video ad and puts it through a fixed series of checks, reporting one
 * VideoAdRequestResult to the caller. The first failing check ends the request. The order is:
 * nothing fetched, the advertised app already installed, invalid data, and resources not ready
 * after caching. Only a VideoAd that passes every check is stored in the ad field for later use.
 * Results go out through VideoAdRequestControl, which moves delivery onto the main thread.
 */
package cn.ralrinor.android.video.control;

import android.content.Context;
import android.text.TextUtils;

import cn.ralrinor.android.adinstall.ZipExtractor;
import cn.ralrinor.android.adtask.AdEventHandler;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.VideoAd;
import cn.ralrinor.android.util.AppInstallUtil;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.video.listener.VideoAdRequestListener;

public class VideoAdControl extends ZipExtractor {

	/**
	 * Last VideoAd that passed every check; it is left unchanged when a request fails.
	 */
	private VideoAd ad;

	public VideoAd getAd() {
		return ad;
	}

	public void setAd(VideoAd ad) {
		this.ad = ad;
	}

	public VideoAdControl(Context context) {
		super(context);
	}

	/**
	 * Blocks while fetching and caching, which is why VideoAdLoadTask runs it from a Runnable.
	 */
	public void requestAd(Context context, VideoAdRequestListener listener, String network) {
		Logger.verbose("VideoAdControl", "====================开始请求视频广告内容=======================");
		// The network string is forwarded unchanged to the fetch.
		AdInfo ad = AdEventHandler.getInstance(context).fetchAd(7, network);
		if (ad == null) {
			Logger.verbose("VideoAdControl", "====================视频广告请求为空=======================");
			VideoAdRequestControl.dispatchResult(listener, VideoAdRequestResult.onReceiveFail_isEmpty);
			return;
		}
		Logger.verbose("VideoAdControl", ad.toString());
		if (ad instanceof VideoAd) {
			Logger.verbose("VideoAdControl", "====================请求的广告为视频广告形式=======================");
			// An ad whose package name is empty skips the installed-app check; otherwise an ad for
			// an app that is already installed is refused.
			if (!TextUtils.isEmpty(((VideoAd) ad).getPackageName())
					&& AppInstallUtil.isInstalled(context, ((VideoAd) ad).getPackageName())) {
				VideoAdRequestControl.dispatchResult(listener, VideoAdRequestResult.onReceiveFail_hadAppad);
				return;
			}
			if (!((VideoAd) ad).isValid(context)) {
				Logger.verbose("VideoAdControl", "====================广告数据校验出错=======================");
				VideoAdRequestControl.dispatchResult(listener, VideoAdRequestResult.onReceiveFail_mismatch);
				return;
			}
			Logger.verbose("VideoAdControl", "====================开始缓存广告数据=======================");
			// Caching comes before the isReady check, and isReady decides whether the cached
			// resources are usable.
			cacheAd(context, ad);
			Logger.verbose("VideoAdControl", "====================开始缓存广告数据完成=======================");
			if (!((VideoAd) ad).isReady(context)) {
				Logger.verbose("VideoAdControl", "====================验证广告资源文件失败=======================");
				VideoAdRequestControl.dispatchResult(listener, VideoAdRequestResult.onReceiveFail_noResources);
				return;
			}
			this.setAd((VideoAd) ad);
		}
		// An ad that is not a VideoAd skips all the checks above and also reaches this success
		// report, without changing the stored ad.
		Logger.verbose("VideoAdControl", "====================请求广告成功=======================");
		VideoAdRequestControl.dispatchResult(listener, VideoAdRequestResult.onReceiveSuccess);
	}

}
