/*
 * Shows a YouMi interstitial ("spot") ad and maps its listener events onto the base adapter
 * callbacks. load registers the class as "4_instl" when the SDK's SpotListener class can be
 * loaded. initAdapter resolves the Activity that is registered for the ration's suffix key,
 * initializes the SDK with the ration's key pair and sets the spot image and animation types
 * before any show. Both handle and showInstl call show, which asks SpotManager to display the spot
 * with a fresh listener. clean does nothing here.
 */
package com.galribex.screen.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.manager.AdViewManager;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import net.youmi.android.AdManager;
import net.youmi.android.nm.sp.SpotListener;
import net.youmi.android.nm.sp.SpotManager;

public class YouMiAdapter extends AdViewAdapter {

	private String key;
	private Activity activity;
	private boolean isRecieved = false;

	private static int networkType() {
		return 4;
	}

	/**
	 * 这个方法的工作就是获取到查配置获取的class 并在广告平台注册
	 * 
	 * @param factorysInstl
	 */
	public static void load(AdapterRegistry factorysInstl) {
		try {
			if (Class.forName("net.youmi.android.nm.sp.SpotListener") != null)
				factorysInstl.register(networkType() + "_instl",
						YouMiAdapter.class);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void initAdapter(Context context, AdViewManager adViewManager,
			Ration ration) {
		super.initAdapter(context, adViewManager, ration);

		this.key = ration.suffixKey;
		// The context registered for this key must be an Activity, or the cast throws
		// ClassCastException.
		this.activity = (Activity) AdViewManager.getAdRationContext(key);
		AdManager.getInstance(activity).init(ration.key, ration.key2, true);

		// 设置插屏图片类型
		SpotManager.getInstance(activity).setImageType(2);

		// 设置插屏动画类型
		SpotManager.getInstance(activity).setAnimationType(3);
	}

	@Override
	public void handle() {
		show();
	}

	@Override
	public void clean() {
	}

	@Override
	public void showInstl(Context context) {
		// The spot is requested before the base class's showInstl runs.
		show();
		super.showInstl(context);
	}

	public void show() {
		// 展示插屏广告
		SpotManager.getInstance(activity).showSpot(activity, new SpotListener() {

					// 展示插屏广告成功时调用
					public void onShowSuccess() {
						AdViewUtil.logInfo("onShowSuccess");
						// A successful show is reported as both received and displayed, because
						// this adapter has no separate load step.
						onAdRecieved(activity, key, ration);
						onAdDisplyed(activity, key, ration);
					}

					// 展示插屏广告失败时调用
					public void onShowFailed(int errorCode) {
						AdViewUtil.logDebug("onShowFailed:" + errorCode);
						// Failure is reported for every errorCode before the switch runs; the
						// switch only chooses a toast, and codes outside 0 to 4 show none.
						onAdFailed(activity, key, ration);
						switch (errorCode) {
						case 0:
							Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
							break;
						case 1:
							Toast.makeText(activity, "暂无广告", Toast.LENGTH_SHORT).show();
							break;
						case 2:
							// Codes 2, 3 and 4 are also written to the info log, while codes 0 and
							// 1 only show a toast.
							AdViewUtil.logInfo("资源还没准备好");
							Toast.makeText(activity, "请稍后再试", Toast.LENGTH_SHORT).show();
							break;
						case 3:
							AdViewUtil.logInfo("展示间隔限制");
							Toast.makeText(activity, "请勿频繁展示", Toast.LENGTH_SHORT).show();
							break;
						case 4: {
							AdViewUtil.logInfo("控件处在不可见状态");
							Toast.makeText(activity, "请设置插屏为可见状态", Toast.LENGTH_SHORT).show();
							break;

						}
						}
					}

					// 插屏广告关闭时调用
					public void onSpotClosed() {
						AdViewUtil.logDebug("onSpotClosed");
						onAdClosed(activity, key, ration);
					}

					public void onSpotClicked(boolean isWebPage) {
						// 插屏被点击时调用
						AdViewUtil.logInfo("onADClicked");
						// The click is reported whether or not isWebPage is true; the flag is only
						// logged.
						onAdClick(activity, key, ration);

						AdViewUtil.logInfo(String.format("是否是网页广告？%s", isWebPage ? "是" : "不是"));
					}

				});
	}
}
