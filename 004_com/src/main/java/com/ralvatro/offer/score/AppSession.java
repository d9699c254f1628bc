package com.ralvatro.offer.score;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.network.HttpClient;
import com.ralvatro.offer.sdk.score.ActionLogger;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.util.EventStore;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * The SDK's session: the downloads under way (id to DownloadThread), the steps of each offer (id to
 * OfferRecord), and the start that stores the app's ids and the server's switches in the prefs the
 * rest of the SDK reads. The notifier hears the start as type 0.
 */
public class AppSession {
	public static Hashtable offers = new Hashtable();
	public static Hashtable cachedOffers = new Hashtable();
	static Context appContext;

	/**
	 * Empty ids keep the ones stored by an earlier start. The device is read and the ids stored at
	 * once; the server's answer (uuid, sid, plaqueShow, recoShow, recoUrl) comes on a thread.
	 */
	public static void start2(String appId, String appKey, String category, final String hasPolicy,
			Context context, final UpdateScordNotifier notifier) {
		final Context ctx = context.getApplicationContext() == null ? context : context.getApplicationContext();
		appContext = ctx;
		SharedPreferences sp = ctx.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
		DeviceInfo.collectDeviceInfo(ctx);
		SharedPreferences.Editor editor = sp.edit();
		if (appId != null && !appId.equals("")) {
			editor.putString("APP_ID", appId).putString("APP_KEY", appKey).putString("APP_CHANNEL", category);
		}
		editor.putString("DEV_ID", DeviceInfo.deviceId == null ? "" : DeviceInfo.deviceId).commit();
		DeviceInfo.initScreenAndAppInfo(ctx);
		EventStore.setContext(ctx);
		new Thread(new Runnable() {
			public void run() {
				byte[] answer = HttpClient.request(ctx, SdkConfig.serverUrl + "/visit/initE.do", "policy=" + hasPolicy);
				try {
					JSONObject json = Util.Bytes2Json(answer);
					JSONObject data = json.getJSONObject("data");
					if (!json.getString("status").equalsIgnoreCase("ok")) {
						if (notifier != null) {
							notifier.updateScoreFailed(0, data.getInt("code"), data.getString("message"));
						}
						return;
					}
					ctx.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0).edit()
							.putString("uuid", data.getString("uuid")).putString("sid", data.getString("sid"))
							.putString("plaqueShow", data.getString("plaqueShow")).putString("recoShow", data.getString("recoShow"))
							.putString("recoUrl", data.getString("recoUrl")).commit();
					if (notifier != null) {
						notifier.updateScoreSuccess(0, 0, 0, "初始化成功!");
					}
				} catch (Exception e) {
					if (notifier != null) {
						notifier.updateScoreFailed(0, 400, "初始化失败!");
					}
				}
			}
		}).start();
	}

	/** Reports the close to the event collector, whose ok clears the events kept while offline. */
	public static void recordAppClose() {
		final Context ctx = appContext;
		if (ctx == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				ActionLogger.reportEvent(ctx, DeviceInfo.getSid(ctx), 0);
			}
		}).start();
	}
}
