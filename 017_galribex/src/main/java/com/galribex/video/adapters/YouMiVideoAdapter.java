/*
 * Plays a YouMi rewarded video. load registers the class as "94_video" when the SDK's AdManager
 * class can be loaded. initAdapter resolves the Activity for the ration's suffix key and
 * initializes the SDK. handle builds the video settings, sets the user id, requests a video and
 * marks one video as available. showInstl then calls show, which plays the video once through this
 * adapter's listener callbacks. clean tells the video manager the app is exiting.
 */
package com.galribex.video.adapters;

import android.app.Activity;
import android.content.Context;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import net.youmi.android.AdManager;
import net.youmi.android.nm.vdo.VideoAdListener;
import net.youmi.android.nm.vdo.VideoAdManager;
import net.youmi.android.nm.vdo.VideoAdSettings;

public class YouMiVideoAdapter extends AdViewAdapter  implements VideoAdListener{

	private String key;
	private Activity activity;
	private boolean isReceived;

	VideoAdSettings videoAdSettings;
	private static int networkType() {
		return 94;
	}
	  public static void load(AdapterRegistry factorysInstl) {
	        try {
	            if (Class.forName("net.youmi.android.AdManager") != null)
	                factorysInstl.register(networkType() + "_video", YouMiVideoAdapter.class);
	        } catch (ClassNotFoundException e) {}
	    }
		
		@Override
		public void initAdapter(Context context, AdViewManager adViewManager,
				Ration ration) {
			super.initAdapter(context, adViewManager, ration);

			this.key = ration.suffixKey;
			// The context registered for this key must be an Activity, or the cast throws.
			this.activity = (Activity) AdViewManager.getAdRationContext(key);
	        AdManager.getInstance(activity).init(ration.key,ration.key2, true);
	       
		}
		
	@Override
	public void handle() {
		videoAdSettings = new VideoAdSettings();
		// 调用VideoAdSettings.setInterruptTips("退出时提示信息")可以设置用户退出时的提示信息
		videoAdSettings.setInterruptTips("退出视频播放将无法获得奖励\n确定要退出吗？");
		// The user id is the literal string "userId" on every request.
		VideoAdManager.getInstance(activity).setUserId("userId");
		VideoAdManager.getInstance(activity).requestVideoAd(activity);
		// The flag is set as soon as the request is issued, without waiting for any SDK callback.
		isReceived = true;
	}

	@Override
	public void showInstl(Context context) {
		// The base showInstl runs before the video is shown, the reverse of the interstitial
		// adapter's order.
		super.showInstl(context);
		show();
	}
	
	public void show() {
		// One handle call allows at most one play: after handle, the first showInstl plays the
		// video and clears the flag, and a second does nothing until handle runs again.
		if (isReceived) {
			VideoAdManager.getInstance(activity).showVideoAd(activity, videoAdSettings, this);
			isReceived = false;
		}
	}

	@Override
	public void clean() {
		AdViewUtil.logInfo("退出");
		VideoAdManager.getInstance(activity).onAppExit();
	}
	
	@Override
	public void onPlayStarted() {
		AdViewUtil.logInfo("开始播放视频");
		// The start of playback is the first point at which the video counts as received, so
		// received and start-play are reported together.
		onAdRecieved(activity, key, ration);
		onAdStartPlay(activity, key, ration);
	}
	
	@Override
	public void onPlayInterrupted() {
		// An interruption only logs; no end-play or failure is reported for it.
		AdViewUtil.logInfo("播放视频被中断");
	}
	
	@Override
	public void onPlayFailed(int errorCode) {	
		// Failure is reported before the switch, which only logs, and the default branch covers
		// every code outside 0 to 4.
		super.onAdFailed(activity,key,ration);
		AdViewUtil.logInfo("视频播放失败");
		switch (errorCode) {
		case 0:// 网络异常
			AdViewUtil.logInfo("网络异常");
			break;
		case 1:// 视频暂无广告
			AdViewUtil.logInfo("视频暂无广告");
			break;
		case 2:// 视频资源还没准备好
			AdViewUtil.logInfo("视频资源还没准备好");
			break;
		case 3:// 展示间隔限制
			AdViewUtil.logInfo("视频展示间隔限制");
			break;
		case 4:// 控件处在不可见状态
			AdViewUtil.logInfo("视频控件处在不可见状态");
			break;
		default:// 请稍后再试
			AdViewUtil.logInfo("请稍后再试");
			break;
		}
	}
	 
	@Override
	public void onPlayCompleted() {
		AdViewUtil.logInfo("视频播放成功");
		// Completion reports end-of-play with true, and this callback is the only place where
		// end-of-play is reported.
		onAdEndPlay(activity, key, ration,true);
	
	}
	
}
