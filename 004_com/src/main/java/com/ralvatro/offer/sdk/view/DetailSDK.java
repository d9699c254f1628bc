/*
 * A singleton entry point for custom offer placements. getInstance creates one shared object and
 * rebinds its context on each call. initDetailInfo stores a handler and an offer and starts
 * DetailFetchTask, which fills info from detailFromServer and signals the handler. gotoDetail
 * opens either a given activity or WebActivity, and downloadAd hands the stored offer to
 * DownloadManager. All of this state lives on the one instance, so a later initDetailInfo replaces
 * the handler and offer of an earlier one.
 */
package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.network.HttpClient;
import com.ralvatro.offer.sdk.score.DownloadManager;
import com.ralvatro.offer.sdk.util.DetailParser;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.widget.DetailInfo;
import com.ralvatro.offer.sdk.widget.WallInfo;

import org.json.JSONObject;

/**
 * 自定义广告页面,点击自定义广告调用此类 通过此函数可获取广告图标等信息和下载ad_url或实现gotoDetail详情页或webview
 * 
 */
public class DetailSDK {

	/**
	 * Null until the first getInstance call.
	 */
	public static DetailSDK instance = null;

	private Context context;

	DetailInfo info = new DetailInfo();

	Handler mHandler;

	private Thread detailThread;

	private WallInfo wallInfo;

	private DetailSDK() {
	}

	/**
	 * Each call replaces the stored context, so downloadAd uses the context from the most recent
	 * call.
	 */
	public static DetailSDK getInstance(Context paramContext) {
		if (instance == null) {
			instance = new DetailSDK();
		}
		instance.setContext(paramContext);
		return instance;
	}

	public void initDetailInfo(Context paramContext, WallInfo paramWallInfo,
			Handler paramHandler) {
		// Writes to the shared instance, which is this same object whenever it was obtained
		// through getInstance.
		instance.mHandler = paramHandler;
		instance.wallInfo = paramWallInfo;
		detailThread = new Thread(new DetailFetchTask(this, paramContext,
				paramWallInfo));
		detailThread.start();
	}

	/**
	 * 获取Detail信息
	 * */
	public DetailInfo getDetailInfo() {
		if (info != null) {
			return info;
		}
		return null;
	}

	/**
	 *用户跳转点击
	 * */
	public void gotoDetail(Context paramContext, Class paramClass,
			WallInfo paramWallInfo) {
		// ad_type 0 opens the caller's activity with the offer in a bundle. Any other type hands
		// the offer to WebActivity through the static SdkConfig.wallInfo, which WebActivity reads
		// in onCreate.
		if (paramWallInfo.ad_type == 0) {
			Intent localIntent = new Intent(paramContext, paramClass);
			Bundle localBundle = new Bundle();
			localBundle.putParcelable("wallInfo", paramWallInfo);
			localIntent.putExtras(localBundle);
			paramContext.startActivity(localIntent);
			return;
		} else {
			SdkConfig.wallInfo = paramWallInfo;
			Intent intent = new Intent();
			intent.setClass(paramContext, WebActivity.class);
			paramContext.startActivity(intent);
		}
	}

	/**
	 * 开始下载广告
	 * */
	public void downloadAd() {
		// A state of 2 is reset to 0 and the offer is removed from AppSession.offers, so the offer
		// then falls into the download branch below.
		if (wallInfo != null && wallInfo.state == 2) {
			wallInfo.state = 0;
			AppSession.offers.remove(String.valueOf(wallInfo.id));
		}
		if (wallInfo != null && (wallInfo.state == 0 || wallInfo.state == 3)) {
			DownloadManager.getInstance(context, null).onItemClick(context,
					wallInfo);
		}
	}

	public void onDestroy() {
		// Interrupts only the fetch thread started by initDetailInfo, and only while it is still
		// alive.
		if (detailThread != null && detailThread.isAlive()) {
			detailThread.interrupt();
		}
	}

	public void setContext(Context paramContext) {
		this.context = paramContext;
	}

	/**
	 * Sends sid, uuid and adId to the ad details endpoint. It returns null when there is no
	 * network, no response, a status other than ok, or no data or adDetail object, and also when
	 * any exception occurs while parsing. Otherwise DetailParser builds the result.
	 */
	final DetailInfo detailFromServer(Context paramContext, int id) {
		if (!DeviceInfo.isNetworkAvailable(paramContext)) {
			return null;
		}
		byte[] arrayOfByte = HttpClient.request(paramContext,
				SdkConfig.serverUrl + "/visit/ad_detailsE.do",
				"sid=" + DeviceInfo.getSid(paramContext) + "&uuid="
						+ DeviceInfo.getUuid(paramContext) + "&adId=" + id);
		if (arrayOfByte == null) {
			return null;
		}
		try {
			JSONObject returnJson = Util.Bytes2Json(arrayOfByte);
			Logger.warn("[SDK]",
					"detailFromServer returnJson: " + returnJson.toString());
			String status = returnJson.getString("status");
			JSONObject data = returnJson.getJSONObject("data");
			if (!(data != null && status.equalsIgnoreCase("ok"))) {
				return null;
			}
			JSONObject adDetail = data.getJSONObject("adDetail");
			if (adDetail == null) {
				return null;
			}
			return DetailParser.parse(adDetail);
		} catch (Exception e) {
			Logger.info("[ERR]", "detailFromServer: " + e);
		}
		return null;
	}
}
