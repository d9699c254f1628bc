/*
 * Requests a single InMobi native ad and hands it back as a list of NativeAdInfo for the caller to
 * render. load() passes the key "27_native" and this class to the given b when the InMobiNative
 * class is present. initAdapter() stores the key and the Activity registered for it; handle()
 * needs both, so it must run afterwards. handle() configures the SDK, extras and location, then
 * starts the request. On success the ad content JSON is stored in nativeContent, converted by
 * toNativeInfoList and passed to onAdReturned; on failure onAdFailed is called.
 */
package com.galribex.natives.adapter;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;
import com.kuaiyou.e.a;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.b;
import com.galribex.manager.AdViewManager;
import com.galribex.natives.NativeAdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiAdapter extends AdViewAdapter implements InMobiNative.NativeAdListener {
	private Activity activity;
	private String key;
	private InMobiNative imNative;
	/**
	 * JSON text of the last loaded ad; before the first success it is null, so the "native req"
	 * text built in handle() ends in "null".
	 */
	String nativeContent;

	private static int networkType() {
		return 27;
	}

	public static void load(b adViewAdRegistry) {
		try {
			if (Class.forName("com.inmobi.ads.InMobiNative") != null)
				adViewAdRegistry.a(networkType() + "_native", InMobiAdapter.class);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initAdapter(AdViewManager adViewManager, com.galribex.util.obj.b ration) {
		super.initAdapter(adViewManager, ration);
		key = ration.aw;
		// The context registered for this key is cast to Activity; any other Context type throws
		// ClassCastException here.
		activity = (Activity) AdViewManager.getAdRationContext(key);
	}

	@Override
	public void handle() {
		// The superclass handle() runs before the SDK is set up here.
		super.handle();
		//填写开发者应用id
		InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
		// ration.key is the InMobi account id; ration.key2 must parse as a long placement id or
		// NumberFormatException is thrown.
		InMobiSdk.init(activity, ration.key);
		//填写成功申请的placementid
		imNative = new InMobiNative(Long.parseLong(ration.key2), this);
		//请求参数设置
		Map<String, String> map = new HashMap<String, String>();
		map.put("tp", "c_adview");
		//告诉adnet这次请求的媒体版本信息
		map.put("tp-ver", Integer.toString(a.VERSION));
		imNative.setExtras(map);
		// GPS fix first, then the network provider; a missing permission is printed and null
		// location is sent to the SDK.
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null)
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		InMobiSdk.setLocation(location);
		com.galribex.util.a.R("native req"+nativeContent);
		imNative.load();
	}

	/**
	 * Builds a one-element list from the ad JSON, reading title, description, landingURL, icon.url
	 * and screenshots.url; absent keys stay null, and icon or image URLs are only set when that
	 * object exists. Malformed JSON returns null instead of a list, which then reaches
	 * onAdReturned.
	 */
	private List toNativeInfoList(String nativeContent) {
		try {
			List result = new ArrayList();
			JSONObject jsonObject = new JSONObject(nativeContent);
			NativeAdInfo nativeAdInfo = new NativeAdInfo();
			nativeAdInfo.setRation(ration);     //广告平台的配置信息
			// Keeps the InMobiNative object itself so later steps can work with the SDK ad
			// directly.
			nativeAdInfo.setOrigin(imNative);   //广告平台给出的原生广告
			nativeAdInfo.setTitle(jsonObject.optString("title", null));
			nativeAdInfo.setDescription(jsonObject.optString("description", null));
			nativeAdInfo.setLink(jsonObject.optString("landingURL", null));
			if(null!=jsonObject.optJSONObject("icon"))
			nativeAdInfo.setIconUrl(jsonObject.optJSONObject("icon").optString("url", null));
			if(null!=jsonObject.optJSONObject("screenshots"))
				nativeAdInfo.setImageUrl(jsonObject.optJSONObject("screenshots").optString("url", null));

			result.add(nativeAdInfo);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onAdLoadSucceeded(InMobiNative nativeAd) {
		com.galribex.util.a.R("onAdLoadSucceeded");
		// The SDK content is turned into a string here and parsed again in toNativeInfoList.
		nativeContent = imNative.getAdContent().toString();
		com.galribex.util.a.R(nativeContent);
		super.onAdReturned(key,ration,toNativeInfoList(nativeContent));
	}

	@Override
	public void onAdDismissed(InMobiNative nativeAd) {
		com.galribex.util.a.R("onAdDismissed");
	}

	@Override
	public void onAdDisplayed(InMobiNative nativeAd) {
		com.galribex.util.a.R("onAdDisplayed");
	}

	@Override
	public void onAdLoadFailed(InMobiNative nativeAd, InMobiAdRequestStatus warn) {
		// Any exception while reading the status or in onAdFailed is printed instead of being
		// thrown back into the SDK callback.
		try {
			com.galribex.util.a.R("InMobiNative failure, ErrorCode=" + warn.getStatusCode());
			super.onAdFailed(key,ration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUserLeftApplication(InMobiNative nativeAd) {
		com.galribex.util.a.R("onUserLeftApplication");
	}
}
