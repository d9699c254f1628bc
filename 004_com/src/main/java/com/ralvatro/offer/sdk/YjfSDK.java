/*
 * Public entry point that apps use as a singleton: getInstance stores the caller's Context and
 * score notifier, and later calls either forward to AppSession or write SdkConfig flags.
 * initInstance hands the stored context and notifier to AppSession.start2, so getInstance must run
 * before it.
 */
package com.ralvatro.offer.sdk;

import android.content.Context;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

public class YjfSDK {

	public static final int PAGE_TYPE_LIST_SMALL = 0;
	public static final int PAGE_TYPE__LIST_BIG = 1;
	public static final int PAGE_TYPE_GRID = 2;
	public static final int ADIMAGE_FLAG_PLAQUE_CROSS = 2;
	public static final int ADIMAGE_FLAG_PLAQUE_VERTICAL = 3;

	public static YjfSDK instance = null;
	private Context context = null;
	private UpdateScordNotifier updateScordNotifier = null;

	private YjfSDK() {
	}

	/**
	 * Creates the single instance on the first call only, yet every call overwrites the stored
	 * context and notifier, so initInstance and getUpdateScordNotifier see the most recent
	 * caller's values.
	 */
	public static YjfSDK getInstance(Context context,
			UpdateScordNotifier updateScordNotifier) {
		if (instance == null) {
			instance = new YjfSDK();
		}

		instance.setContext(context);
		instance.setUpdateScordNotifier(updateScordNotifier);
		return instance;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	private void setUpdateScordNotifier(UpdateScordNotifier updateScordNotifier) {
		this.updateScordNotifier = updateScordNotifier;
	}

	/**
	 * 获取Update Score Notifier(内部使用)
	 */
	public UpdateScordNotifier getUpdateScordNotifier() {
		return this.updateScordNotifier;
	}

	public void initInstance(String appId, String appKey, String category,
			String hasPolicy) {
		AppSession.start2(appId, appKey, category, hasPolicy, this.context,
				this.updateScordNotifier);
	}

	public void setCoopInfo(String coopInfo) {
		SdkConfig.coopInfo = coopInfo;
	}

	/**
	 * 设置是否提示，默认为打开，设置为false即关闭提示
	 */
	public void setDoNotify(boolean doNotify) {
		SdkConfig.doNotify = doNotify;
	}

	/**
	 * 记录应用退出动作
	 */
	public void recordAppClose() {
		AppSession.recordAppClose();
		// Runs after AppSession.recordAppClose returns and only requests a garbage collection.
		System.gc();
	}

}
