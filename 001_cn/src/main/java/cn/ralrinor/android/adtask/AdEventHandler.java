package cn.ralrinor.android.adtask;

import android.content.Context;

import cn.ralrinor.android.appwall.entity.AppWallItem;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdList;
import cn.ralrinor.android.model.AdListResponse;
import cn.ralrinor.android.model.AppAd;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.DeviceIdentity;
import cn.ralrinor.android.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's requests to its server: each sends one of AdParamsBuilder's lists as a form and reads
 * a JSON answer. An ad comes as {"kind": model class, "ad": its fields}; a list as {"count",
 * "title", "list": [app ads]}, each an AppWallItem; a report as {"status": "ok"}.
 */
public class AdEventHandler {
	/** The server's base address: the one place that names it. */
	public static String serverUrl = "https://api.ralrinor.example/aduu";

	private static AdEventHandler instance;
	private Context context;

	/** The one handler, with the application of the context it is asked for. */
	public static synchronized AdEventHandler getInstance(Context context) {
		if (instance == null) {
			instance = new AdEventHandler();
		}
		instance.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		return instance;
	}

	/**
	 * Registers the device with the publisher's id and key, unless it already is; the answer's uuid
	 * and sno sign the later requests.
	 */
	public synchronized boolean register() {
		if (DeviceIdentity.getUuid(context).length() > 0) {
			return true;
		}
		JSONObject answer = post("register", AdParamsBuilder.createDeviceParams(context));
		if (answer == null || answer.optString("uuid").length() == 0) {
			return false;
		}
		DensityUtils.getPreferences(context, DeviceIdentity.PREFS).edit()
				.putString("uuid", answer.optString("uuid")).putString("sno", answer.optString("sno")).commit();
		return true;
	}

	public boolean reportAdEvent(AdInfo ad, int type) {
		return ok(post("event", AdParamsBuilder.createAdClickParams(context, ad, type)));
	}

	public boolean reportAdKeyEvent(AdInfo ad, String itemId, String type, String key) {
		return ok(post("keyevent", AdParamsBuilder.createAdEventParams(context, ad, itemId, type, key)));
	}

	public boolean reportAdShow(AdInfo ad) {
		return ok(post("show", AdParamsBuilder.createAdShowParams(context, ad)));
	}

	public boolean reportAdWallEvent(String uuid, String pid, String adid, int type) {
		return ok(post("wallevent", AdParamsBuilder.createAdWallParams(context, uuid, pid, adid, type)));
	}

	/**
	 * The ad for a position (1 banner, 2 interstitial, 7 video), or null when there is none. A
	 * device not registered yet registers first.
	 */
	public AdInfo fetchAd(int pos, String possize) {
		if (DeviceIdentity.getUuid(context).length() == 0) {
			register();
		}
		JSONObject answer = post("fetch", AdParamsBuilder.createRequestAdParams(context, pos, possize));
		try {
			AdInfo ad = (AdInfo) Class.forName("cn.ralrinor.android.model." + answer.getString("kind")).newInstance();
			fill(ad, answer.getJSONObject("ad"));
			return ad;
		} catch (Exception e) {
			return null;
		}
	}

	/** The apps related to an ad. */
	public AdListResponse loadAdList(int adId) {
		return list(post("related", AdParamsBuilder.createAdDetailParams(context, adId)));
	}

	/** A page of the app wall's list of that type. */
	public AdListResponse loadAdPage(int page, int appType) {
		return list(post("list", AdParamsBuilder.createAdListParams(context, page, appType)));
	}

	private AdListResponse list(JSONObject answer) {
		try {
			AdListResponse response = new AdListResponse();
			response.setCount(answer.optInt("count"));
			response.setTitle(answer.optString("title"));
			AdList list = new AdList();
			JSONArray apps = answer.getJSONArray("list");
			for (int i = 0; i < apps.length(); i++) {
				AppAd app = new AppWallItem();
				fill(app, apps.getJSONObject(i));
				if (app.isValid(context)) {
					list.add(app);
				}
			}
			response.setList(list);
			return response;
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean ok(JSONObject answer) {
		return answer != null && "ok".equals(answer.optString("status"));
	}

	/** Sets each field of the object that the JSON names, as text. */
	static void fill(Object target, JSONObject json) throws Exception {
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
				try {
					Field field = c.getDeclaredField(key);
					if (field.getType() == String.class) {
						field.setAccessible(true);
						field.set(target, json.isNull(key) ? null : json.get(key).toString());
					}
					break;
				} catch (NoSuchFieldException e) {
				}
			}
		}
	}

	/** Posts the list as a form; the answer's JSON, or null (no list, no answer, or not JSON). */
	private JSONObject post(String path, ArrayList params) {
		if (params == null) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Object o : params) {
				NameValuePair pair = (NameValuePair) o;
				form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(serverUrl + "/" + path).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != 200) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			Logger.error("AdEventHandler", path + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
