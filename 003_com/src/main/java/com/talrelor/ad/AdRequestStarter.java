package com.talrelor.ad;

import android.content.Context;
import android.os.Build;

import com.talrelor.ad.listener.AdListener;
import com.talrelor.ad.model.AdBundle;
import com.talrelor.ad.model.AdData;
import com.talrelor.ad.model.AdRequest;
import com.talrelor.ad.util.DebugLog;
import com.talrelor.ad.util.DeviceInfo;
import com.talrelor.ad.util.HttpHelper;
import com.talrelor.ad.util.PrefsStore;
import com.talrelor.ad.util.ResponseResult;
import com.talrelor.ad.util.ResultStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Asks the ad server for an ad of the show type, with the device's profile, off the main thread;
 * the listener hears the ads (onAdReceived, on that thread) or that there are none (onAdFailed).
 */
public final class AdRequestStarter {
	/** The ad server; an app or a test may point it elsewhere. */
	public static String serverUrl = "http://www.ads.example";

	public AdRequestStarter(int showType, int width, int height, final AdListener listener, Context context) {
		final String url = serverUrl + "/ad?" + buildRequest(showType, width, height, context);
		new Thread() {
			@Override
			public void run() {
				ResponseResult result = HttpHelper.requestUrl(url);
				AdBundle bundle = result.status == ResultStatus.SUCCESS ? parse(result.message) : null;
				if (bundle == null || bundle.getFirstAd() == null) {
					listener.onAdFailed();
				} else {
					listener.onAdReceived(bundle);
				}
			}
		}.start();
	}

	private static String buildRequest(int showType, int width, int height, Context context) {
		DeviceInfo device = DeviceInfo.getInstance(context.getApplicationContext());
		AdRequest request = new AdRequest();
		request.setApiKey(PrefsStore.getApiKey(context));
		request.setShowType(showType);
		request.setDateCreation(System.currentTimeMillis());
		request.setAdvertSize(width + "*" + height);
		request.setAdvertSource(context.getPackageName());
		request.setImei(device.getDeviceId());
		request.setMacAddress(device.getMacAddress());
		request.setIpAddress(device.getIpAddress());
		request.setPlatform("android");
		request.setSdkVersion("1.0");
		request.setDeviceBrand(Build.BRAND);
		request.setOsVersion(Build.VERSION.RELEASE);
		request.setLatitude(device.getLatitude());
		request.setLongitude(device.getLongitude());
		request.setImsi(device.getSubscriberId());
		request.setOpenudid(device.getOpenUdid());
		request.setNet(DeviceInfo.getNetworkType());
		request.setDeviceWidth(DeviceInfo.getScreenWidth());
		request.setDeviceHeight(DeviceInfo.getScreenHeight());
		request.setLanguage(device.getLanguage());
		request.setCountryCode(device.getCountry());
		request.setTimezone(device.getTimeZoneId());
		request.setModel(Build.MODEL);
		request.setMcc(device.getMcc());
		request.setMnc(device.getMnc());
		request.setLac(device.getCellAreaCode());
		request.setCid(device.getCellId());
		return request.toString();
	}

	/** The server's answer as AdBundle and AdData, or null when it is not one. */
	static AdBundle parse(String body) {
		try {
			JSONObject json = new JSONObject(body);
			AdBundle bundle = new AdBundle();
			bundle.setScore(json.optDouble("score", 0));
			bundle.setTimestamp(json.optLong("timestamp"));
			JSONArray ads = json.optJSONArray("ads");
			ArrayList list = new ArrayList();
			for (int i = 0; ads != null && i < ads.length(); i++) {
				JSONObject o = ads.getJSONObject(i);
				AdData ad = new AdData();
				ad.setAdvertId(o.optString("id"));
				ad.setTitle(o.optString("title"));
				ad.setContent(o.optString("content"));
				ad.setImageUrl(o.optString("imageUrl"));
				ad.setClickUrl(o.optString("clickUrl"));
				ad.setWidth(o.optInt("width"));
				ad.setHeight(o.optInt("height"));
				ad.setAdType(o.optString("adType").toLowerCase(Locale.US));
				ad.setDuration(o.optInt("duration"));
				ad.setPriority(o.optInt("priority"));
				ad.setImpressionUrls(urls(o, "impressionUrls"));
				ad.setClickUrls(urls(o, "clickUrls"));
				ad.setDownloadUrls(urls(o, "downloadUrls"));
				ad.setCloseUrls(urls(o, "closeUrls"));
				ad.setStartUrls(urls(o, "startUrls"));
				ad.setEndUrls(urls(o, "endUrls"));
				list.add(ad);
			}
			bundle.setAds(list);
			return bundle;
		} catch (Exception e) {
			DebugLog.error("bad ad answer: " + e);
			return null;
		}
	}

	private static ArrayList urls(JSONObject o, String key) {
		ArrayList list = new ArrayList();
		JSONArray array = o.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}
}
