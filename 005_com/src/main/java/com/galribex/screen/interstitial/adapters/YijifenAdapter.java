/*
 * Drives the same network's interstitial ("plaque") ads for an AdInstlManager. initAdapter starts
 * the SDK and preloads a plaque of kind 3, and the SDK answers through the score callbacks. Code 5
 * with 1000 marks an ad as received through the handler, and 5 with 1006 starts another preload.
 * isRecieved and isShow are shared between the handler and showInstl, so the ad is shown by
 * whichever happens second, the receipt or the request to show. A failure callback moves the
 * manager on with rotateThreadedPri.
 */
package com.galribex.screen.interstitial.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralvatro.offer.plaque.PlaqueSDK;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.galribex.AdapterRegistry;
import com.galribex.util.AdLog;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.screen.AdInstlReportBase;
import com.galribex.screen.interstitial.AdInstlManager;
import com.galribex.screen.interstitial.AdInstlReportManager;

public class YijifenAdapter extends AdViewAdapter implements
		UpdateScordNotifier {

	private Context ctx;

	private AdInstlReportBase adReportManager;

	/**
	 * Set when an ad arrives and cleared as soon as it is shown, so each received ad goes through
	 * show at most once.
	 */
	private boolean isRecieved = false;

	public void handle() {
		AdLog.logDebug("Into Yijifen");


	}

	private static int networkType() {
		return 7;
	}

	@Override
	public void updateScoreFailed(int arg0, int arg1, String arg2) {
		// Only the reference is checked here; get() is used without a null check on its result.
		if (adInstlMgr == null) {
			return;
		}

		AdInstlManager adAdViewManager = adInstlMgr.get();
		adAdViewManager.rotateThreadedPri();
	}

	@Override
	public void updateScoreSuccess(int arg0, int arg1, int arg2, String arg3) {

		// 插屏广告
		if (arg0 == 5 && arg1 == 1000) {
			// Receipt is sent through the handler rather than handled inline, so AdReceiveAd and
			// show run on the handler's looper thread.
			handler.sendEmptyMessage(0);
		}
		//插屏
		if(arg0 == 5 && arg1 == 1006){
			
			// Code 1006 with kind 5 starts the same kind-3 preload that initAdapter starts.
			PlaqueSDK.getInstance(ctx, YijifenAdapter.this).preloadingPlaque(3);
		}
		return;

	}

	public static void load(AdapterRegistry adapterRegistry) {
		try {
			if (Class.forName("com.ralvatro.offer.sdk.YjfSDK") != null) {
				adapterRegistry.registerInstlAdapter(networkType(),
						YijifenAdapter.class);
			}
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates the adapter.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isRecieved = true;

			adInstlMgr.get().AdReceiveAd(ration.type, null);
			/* 判断如果点了展示 直接show 并且reset */
			if (isShow) {
				isRecieved = false;
				isShow = false;
				show();
			}
		}
	};

	public void initAdapter(AdInstlManager adInstlMgr,
							com.galribex.util.model.AdRation ration) {
		ctx = adInstlMgr.activityReference;
		
		YjfSDK.getInstance(ctx, YijifenAdapter.this).initInstance(
				ration.key,
				ration.key2,
				ration.key3, "adview");
		// 调用预加载广告接口 加载广告
		PlaqueSDK.getInstance(ctx, YijifenAdapter.this).preloadingPlaque(3);
	}

	public void clear() {
		YjfSDK.getInstance(ctx, null).recordAppClose();
	}

	@Override
	public void showInstl(Context context) {
		// With no ad received yet, the call only prints a loading notice, and the handler shows
		// the ad later if isShow is set.
		if (isRecieved) {
			isRecieved = false;
			show();
		} else {
			System.out.println("加载中……");
		}
		// The superclass showInstl runs in both branches.
		super.showInstl(context);
	}

	public void show() {

		if (adInstlMgr == null) {
			return;
		}
		//调用展示广告接口 展示广告
		PlaqueSDK.getInstance(ctx, null).getPlaque(3);

		// A new report manager is made for each show, and the impression is reported right after
		// getPlaque is called.
		adReportManager = new AdInstlReportManager(adInstlMgr.get());
		adReportManager.reportImpression(ration);
		
	}
}
