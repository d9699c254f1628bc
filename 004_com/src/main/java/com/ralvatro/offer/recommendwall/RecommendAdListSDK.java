/*
 * Singleton that pages ad listings from the server for a recommend wall and passes them to the
 * host app. getAdInitInfo stores the page size, page number and a Handler. It then either runs SDK
 * initialization, whose callback calls getData, or calls getData directly. getData runs
 * AdListFetcher on a new thread, which calls adListFromServer and posts handler codes. Parsed ads
 * build up in bufInfos and wallInfoTag; getAdList returns the buffer and reports newly loaded ids,
 * and onDestroy resets paging and empties the buffer.
 */
package com.ralvatro.offer.recommendwall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.widget.Toast;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.network.HttpClient;
import com.ralvatro.offer.sdk.score.DownloadManager;
import com.ralvatro.offer.sdk.score.DownloadThread;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.util.PackageLauncher;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.view.DetailActivity;
import com.ralvatro.offer.sdk.view.WebActivity;
import com.ralvatro.offer.sdk.widget.ErrorMessages;
import com.ralvatro.offer.sdk.widget.GeneralInfo;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendAdListSDK {
    /**
     * getInstance replaces the context on every call, so toasts, activity starts and network
     * checks use the latest caller's context.
     */
    public static RecommendAdListSDK instance = null;
	Context context;
	int pageNumber = 1;
	/**
	 * Each parsed page is appended here and only onDestroy clears it. The fetch thread writes to
	 * it while getAdList and gotoDetail read it, so it is a synchronized list.
	 */
	List bufInfos = Collections.synchronizedList(new LinkedList());
	private int pageSize;
	Handler mHandler;
	/**
	 * Holds the ads added since the last getAdList call; their ids are reported once and the list
	 * is then cleared.
	 */
	private List wallInfoTag = new LinkedList();
	private int pageCount;
	private Thread wallThread;

	private RecommendAdListSDK() {

	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return RecommendAdListSDK
	 */
	public static RecommendAdListSDK getInstance(Context context) {
		if (instance == null) {
			instance = new RecommendAdListSDK();
		}
		instance.setContext(context);
		return instance;
	}

	/**
	 * Each call starts a fresh thread. Only the newest one is kept, and onDestroy interrupts it.
	 */
	final void getData() {
		wallThread = new Thread(new AdListFetcher(this));
		wallThread.start();
	}

	/**
	 * 获取推荐墙的广告列表数据
	 * 
	 * @param pageSize
	 * @param pageNumber
	 * @param mHandler
	 */
	public void getAdInitInfo(int pageSize, int pageNumber, Handler mHandler) {
		// Because the constructor is private and getInstance creates the only object, writing
		// through instance sets fields on this same object.
		instance.pageSize = pageSize;
		instance.pageNumber = pageNumber;
		instance.mHandler = mHandler;
		// With no network the caller gets only a toast and an event record; no handler message is
		// sent.
		if (!DeviceInfo.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
			DeviceInfo.recordActivity(context, SdkConfig.eventCode1001);
			return;
		}
		// With no stored device id, initInstance runs first and AdInitCallback calls getData only
		// on success. Otherwise the fetch starts at once.
		if (DeviceInfo.getUuid(context) == null
				|| DeviceInfo.getUuid(context).equals("")) {
			try {
				YjfSDK.getInstance(context, new AdInitCallback(this)).initInstance("", "", "",
					"");
			} catch (Exception e) {
				Toast.makeText(context, "获取推荐墙数据失败！",
					Toast.LENGTH_SHORT).show();
			}
		} else {
			getData();
		}
	}

	/**
	 * 获取推荐墙的广告列表数据
	 * 
	 * @return List
	 */
	public List getAdList() {
		// Returns null, not an empty list, when nothing is buffered. The ids are joined without
		// spaces, e.g. ads 12, 15 and 20 give "12,15,20".
		if (bufInfos != null && bufInfos.size() > 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < wallInfoTag.size(); i++) {
				if (sb.toString().length() == 0) {
					sb.append(((WallInfo) wallInfoTag.get(i)).id); 
				} else {
					sb.append("," + ((WallInfo) wallInfoTag.get(i)).id);
				}
			}
			// Reporting runs on its own thread from the already built string. That lets
			// wallInfoTag be cleared immediately, so each id is reported once.
			new Thread(new WallTagReporter(this, sb)).start();
			wallInfoTag.clear();
			// The live buffer is returned, not a copy, so a later fetch or onDestroy changes what
			// the caller holds.
			return bufInfos;
		}
		return null;
	}

	public void onDestroy() {
		pageNumber = 1;
		if (wallThread != null) {
			if (wallThread.isAlive()) {
				wallThread.interrupt();
			}
		}
		if (bufInfos != null && bufInfos.size() > 0) {
			bufInfos.clear();
		}
	}

	/**
	 * 下载或打开广告
	 * 
	 * @param wallInfo
	 */
	public void downloadAd(WallInfo wallInfo) {
		// ad_type 0 goes through DownloadManager. Any other type opens WebActivity and passes the
		// ad through the static SdkConfig.wallInfo field, since the intent has no extras.
		if (wallInfo.ad_type == 0) {
			// State 2 is reset to 0 and its AppSession.offers entry is removed, so it is treated
			// like a fresh ad. States 0 and 3 reach onItemClick; any other state does nothing.
			if (wallInfo.state == 2) {
				wallInfo.state = 0;
				AppSession.offers.remove(String.valueOf(wallInfo.id));
			}
			if (wallInfo.state == 0 || wallInfo.state == 3) {
				DownloadManager.getInstance(context, (Handler) null).onItemClick(
					context, wallInfo);
			}
		} else {
			SdkConfig.wallInfo = wallInfo;
			Intent i = new Intent();
			i.setClass(context, WebActivity.class);
			context.startActivity(i);
		}
	}

	/**
	 * 跳转到详情页
	 * 
	 * @param wallInfo
	 */
	public void gotoDetail(WallInfo wallInfo) {
		// Sends a copy of the whole buffer plus this ad's position in it. If the ad is not
		// buffered, adIndex is -1.
		Intent i = new Intent(this.context, DetailActivity.class);
		i.putExtra("wallInfo", (Parcelable) wallInfo);
		i.putParcelableArrayListExtra("wallInfos", new java.util.ArrayList(bufInfos));
		i.putExtra("adType", 1);
		i.putExtra("adIndex", bufInfos.indexOf(wallInfo));
		context.startActivity(i);
	}

	/**
	 * Returns the whole buffer after appending this page's ads, or null. Null comes without a
	 * handler message when there is no network, no response bytes, an empty ad list, or code 5002.
	 */
	final List adListFromServer(Context paramContext, int pageNo,
	                            int pageType, int imageType) {
		String url = SdkConfig.serverUrl + "/visit/page_adlistE.do";
		// A page number below 1 becomes 1, so 0 or -3 both request page 1.
		if (pageNo < 1) {
			pageNo = 1;
		}
		// For example, page 2 with size 10 sends "pageNo=2&pageSize=10&page_type=1&image_type=1".
		String param = "pageNo=" + pageNo + "&pageSize=" + pageSize + "&page_type=" + pageType
				+ "&image_type=" + imageType;
		if (!DeviceInfo.isNetworkAvailable(paramContext)) {
			return null;
		}
		byte[] b = HttpClient.request(paramContext, url, param);
		if (b == null) {
			return null;
		}
		try {
			JSONObject returnJson = Util.Bytes2Json(b);
			Logger.warn("[SDK]", "adListFromServer returnJson: " + returnJson.toString());
			String status = returnJson.getString("status");
			JSONObject data = returnJson.getJSONObject("data");
			if (data != null) {
				if (status.equalsIgnoreCase("ok")) {

					if (pageType == 1) {
						JSONObject wallpage = data.getJSONObject("wallPage");
						// pageCount is stored even when the ad list turns out to be empty.
						pageCount = wallpage.getInt("pageCount");
						JSONArray adList = data.getJSONArray("adList");
						if (adList != null && adList.length() > 0) {
							for (int i = 0; i < adList.length(); i++) {
								JSONObject adData = adList.getJSONObject(i);
								WallInfo info = json2WallInfo(adData,
										pageType);
								if (info != null) {
									// An installed package sets state 3, which skips the next
									// lookup. An ad still at state 0 takes the state of any
									// DownloadThread stored under its id in AppSession.offers.
									if (PackageLauncher.isPackageInstalled(
											paramContext, info.packageName)) {
										info.state = 3;
									}
									if (info.state == 0) {
										DownloadThread thread = (DownloadThread) AppSession.offers
												.get(String
														.valueOf(info.id));
										if (thread != null) {
											info.state = thread.wallInfo.state;
										}
									}
									// Ads that fail to parse are left out; each parsed ad goes
									// into both lists.
									bufInfos.add(info);
									wallInfoTag.add(info);
								}
							}
							return bufInfos;
						}
						return null;
					}
				} else if (status.equalsIgnoreCase("error")) {
					String code = data.getString("code");
					String message = data.getString("message");

					if (pageType == 1) {
						// Codes are compared as strings. Any code starting with "1", e.g. "1003",
						// posts 6 with the server message; "5002" returns silently; anything else
						// posts 5. An empty code makes substring throw, so the request falls
						// through to the default 5.
						if (code != null && code.substring(0, 1).equals("1")) {
							if (paramContext != null) {
								Message msg = Message.obtain();
								msg.what = 6;
								Bundle bundle = new Bundle();
								bundle.putString("message", message);
								msg.setData(bundle);
								mHandler.sendMessage(msg);
							}
							return null;
						} else if (code != null && code.equals("5002")) {
							// 没有广告，不做任何处理
							return null;
						} else {
							// 其他错误
							if (paramContext != null) {
								Message msg = Message.obtain();
								msg.what = 5;
								Bundle bundle = new Bundle();
								bundle.putString("message", message);
								msg.setData(bundle);
								mHandler.sendMessage(msg);
							}
							return null;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is reached after an exception, after a status other than ok or error, or after any
		// response when pageType is not 1. Message 5 with ErrorMessages.loadFailed is posted only
		// when pageType is 1.
		if (pageType == 1 && paramContext != null) {
			Message msg = Message.obtain();
			msg.what = 5;
			Bundle bundle = new Bundle();
			bundle.putString("message", ErrorMessages.loadFailed);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
		return null;
	}


	/**
	 * Every listed key is required, including those in the nested general object. One missing or
	 * unconvertible value makes its getter throw, and the whole ad is dropped as null.
	 */
	private WallInfo json2WallInfo(JSONObject adData, int pageType) {
		try {
			WallInfo info = new WallInfo();
			info.id = adData.getInt("id");
			info.ownerId = adData.getInt("adv_id");
			info.resourceSize = adData.getInt("resourceSize");
			info.title = adData.getString("title");
			info.resourceUrl = adData.getString("resourceUrl");
			info.fileName = adData.getString("fileName");
			info.packageName = adData.getString("packageName");
			info.page_type = adData.getInt("page_type");
			info.interval = adData.getInt("interval");
			info.adimage_url = adData.getString("adimage_url");
			info.adimage_width = adData.getInt("adimage_width");
			info.adimage_height = adData.getInt("adimage_height");
			info.ad_url = adData.getString("ad_url");
			info.ad_type = adData.getInt("ad_type");

			JSONObject generalInfo = adData.getJSONObject("general");
			info.generalInfo = new GeneralInfo();
			info.generalInfo.wall_icon_Url = generalInfo
					.getString("wall_icon_Url");
			info.generalInfo.wall_left_first = generalInfo
					.getString("wall_left_first");
			info.generalInfo.wall_left_second = generalInfo
					.getString("wall_left_second");
			info.generalInfo.wall_left_third = generalInfo
					.getString("wall_left_third");
			info.generalInfo.wall_right = generalInfo.getString("wall_right");
			info.generalInfo.wall_desc = generalInfo.getString("wall_desc");
			return info;
		} catch (Exception e) {
			Logger.info("[ERR]", "json2WallInfo: " + e); 
			return null;
		}
	}

	private void setContext(Context context) {
		this.context = context;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageCount() {
		return pageCount;
	}

}
