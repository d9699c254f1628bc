/*
 * Parses app download details from a JSON string and writes a short JSON-like summary back in
 * toString.
 */
package com.talrelor.ad.model;

import com.talrelor.ad.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppDownloadInfo {

	public String appName;
	public String packageName;
	public long apkTimeout;
	public String downloadUrl;

	/**
	 * @param json
	 * @return 解析结果，解析失败时为 null
	 */
	public static AppDownloadInfo fromJson(String json) {
		AppDownloadInfo data = null;
		try {
			data = new AppDownloadInfo();
			// optString and optLong give an empty string and 0 for missing keys, so only input
			// that is not a JSON object yields null; apkTimeout is read from the key
			// appApkTimeout.
			JSONObject obj = new JSONObject(json);
			data.appName = obj.optString("appName");
			data.packageName = obj.optString("packageName");
			data.apkTimeout = obj.optLong("appApkTimeout");
			data.downloadUrl = obj.optString("downloadUrl");
			DebugLog.error("[json obj]：" + json.toString());
		} catch (JSONException e) {
			data = null;
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Writes apkTimeout under the key livingTime and leaves out downloadUrl; a null name is
	 * printed as null inside the quotes.
	 */
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append(String.format("\"packageName\":\"%s\",", packageName));
		sb.append(String.format("\"appName\":\"%s\",", appName));
		sb.append(String.format("\"livingTime\":%d", apkTimeout));
		sb.append("}");
		return sb.toString();
	}
}
