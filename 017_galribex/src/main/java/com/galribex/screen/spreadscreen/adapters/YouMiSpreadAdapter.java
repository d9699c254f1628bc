/*
 * Runs a YouMi splash ad in the spread screen's container and jumps to the configured target
 * Activity afterwards. The adapter is its own SpotListener, so showSplash reports results straight
 * to the overridden callbacks. load registers the class as "9_spread" when SpotManager can be
 * loaded, and initAdapter initializes the SDK. handle checks the activity and the configured
 * target class, builds SplashViewSettings and starts the splash. Both failure and close set the
 * static AdViewSpreadManager.hasJumped flag.
 */
package com.galribex.screen.spreadscreen.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.manager.AdViewSpreadManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import net.youmi.android.AdManager;
import net.youmi.android.nm.sp.SplashViewSettings;
import net.youmi.android.nm.sp.SpotListener;
import net.youmi.android.nm.sp.SpotManager;

public class YouMiSpreadAdapter extends AdViewAdapter implements SpotListener {

	private String key;
	Class targetActivity;
	private Activity activity;

	private static int networkType() {
		return 9;
	}

	/**
	 * 这个方法的工作就是获取到查配置获取的class 并在广告平台注册
	 * 
	 * 
	 * @param factories
	 */
	public static void load(AdapterRegistry factories) {
		try {
			if (Class.forName("net.youmi.android.nm.sp.SpotManager") != null)
				factories.register(networkType() + "_spread",
						YouMiSpreadAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);
		this.key = ration.suffixKey;
		// The context passed in must be an Activity, or the cast throws.
		this.activity = (Activity) context;
		// 请务必调用这个代码初始化
		AdManager.getInstance(activity).init(ration.key, ration.key2, true);

	}

	@Override
	public void handle() {
		super.handle();
		// With no activity, failure is reported at once, and the null activity is passed along to
		// onAdFailed.
		if (activity == null) {
			super.onAdFailed(activity, key, ration);
			return;
		}
		// The target class comes from the global configuration; without it a toast and a debug log
		// explain the failure and no splash is requested.
		this.targetActivity = AdViewManager.getConfiguration().cls;

		if (targetActivity == null) {
			Toast.makeText(activity, "请设置有米targetActivity", Toast.LENGTH_LONG).show();
			AdViewUtil.logDebug("请设置有米targetActivity");
			super.onAdFailed(activity, key, ration);
			return;
		}

		// 开屏的设置
		SplashViewSettings splashViewSettings = new SplashViewSettings();

		// 设置跳转的窗口类
		splashViewSettings.setTargetClass(targetActivity);

		// 设置开屏的容器
		splashViewSettings.setSplashViewContainer(((AdViewSpreadManager) adViewManagerReference
				.get()).viewGroup[0]);

		// 展示开屏广告 ,其中SpotListener 可以监听到开屏广告的关闭
		SpotManager.getInstance(activity).showSplash(activity, splashViewSettings,
				this);

	}

	@Override
	public void onShowSuccess() {
		AdViewUtil.logInfo("有米：展示成功");
		onAdDisplyed(activity, key, ration);
	}

	@Override
	public void onShowFailed(int errorCode) {
		AdViewUtil.logInfo("有米：展示失败");
		// The shared flag is set before failure is reported, whereas onSpotClosed sets it only
		// after reporting the close.
		AdViewSpreadManager.hasJumped = true;
		onAdFailed(activity, key, ration);
		// -1002表示请检查你的应用id
		switch (errorCode) {
		case -1002:
			AdViewUtil.logInfo("请检查id");
			break;
		case 0:
			AdViewUtil.logInfo("网络异常");
			break;
		case 1:
			AdViewUtil.logInfo("暂无开屏广告");
			break;

		case 2:
			AdViewUtil.logInfo("开屏资源还没准备好");
			break;

		case 3:
			AdViewUtil.logInfo("开屏展示间隔限制");
			break;

		case 4:
			AdViewUtil.logInfo("开屏控件处在不可见状态");
			break;
		default:
			AdViewUtil.logInfo("errorCode:" + errorCode);
			break;

		}
	}

	// 监听到展示页关闭时回调
	@Override
	public void onSpotClosed() {
		AdViewUtil.logInfo("有米：开屏关闭");
		onAdClosed(activity, key, ration);
		AdViewSpreadManager.hasJumped = true;
		// clean runs only after the close and the flag update have been reported.
		this.clean();

	}

	// 监听到广告被点击，isWebPage为true表示网页广告
	@Override
	public void onSpotClicked(boolean isWebPage) {
		AdViewUtil.logInfo("有米：开屏点击, 是否是网页广告？" + isWebPage);
		onAdClick(activity, key, ration);
	}
}
