/*
 * Gathers device, network, screen and memory details into public static fields, and keeps SDK
 * settings and small counters in one shared preferences file. collectDeviceInfo fills most fields
 * in a single pass, and the plain getters return whatever it last stored, so they return null
 * until it has run. initScreenAndAppInfo fills the screen fields and copies stored app identifiers
 * into SdkConfig, while getScale, getScreenWidth, getAppId and similar methods read the
 * preferences file whenever the cached value is unset. buildDeviceParams turns the JSON from
 * ReportParams into an ampersand-joined query string. The remaining methods keep per-ad timestamp
 * lists, a comma-delimited package list and the new-task tab flag with its counters.
 */
package com.ralvatro.offer.sdk.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralvatro.offer.sdk.SdkConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * All state is static, so every caller shares one snapshot, and the last call to collectDeviceInfo
 * or initScreenAndAppInfo wins.
 */
public class DeviceInfo {

	public static String packageName;
	public static String macAddress;
	public static String imsi;
	public static String subscriberId;
	public static String model;
	public static String brand;
	public static String operatorName;
	public static String osVersion;
	public static String networkClass;
	public static String androidId;
	public static String screenHeightText;
	public static String screenWidthText;
	public static String ssid, bssid;
	public static String deviceId;
	public static String deviceIdAlt;
	/**
	 * 1 when either su path exists, 0 otherwise; set by collectDeviceInfo.
	 */
	public static int rootFlag;
	/**
	 * Formatted boot time, or an empty string if collectDeviceInfo failed part way.
	 */
	public static String startTime;
	public static String serialNumber;
	/**
	 * Holds total memory read from the first line of /proc/meminfo, formatted for display.
	 */
	public static String romSize;
	public static String availMemory;
	public static String buildTime;
	public static String apnType;
	/**
	 * Either "pad" or "phone", chosen by the screen diagonal.
	 */
	public static String deviceType;
	public static Float scaledDensityFloat;
	public static Float fontScale;
	public static Integer screenWidth;
	public static Integer screenHeight;

	@SuppressLint({ "SimpleDateFormat", "DefaultLocale", "UseValueOf" })
	public static void collectDeviceInfo(Context context) {
		SimpleDateFormat dateFormater = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date d = new Date(System.currentTimeMillis());
		// Holds the current time first, so a value exists even if the boot-time step below is
		// skipped.
		startTime = dateFormater.format(d);
		try {
			// Boot time is now minus the time since boot. For example, with elapsedRealtime at
			// 3,600,000 ms and a clock of 12:00:00, the result is 11:00:00.
			Date bootTime = new Date(d.getTime() - SystemClock.elapsedRealtime());
			startTime = dateFormater.format(bootTime);

			packageName = context.getPackageName();

			final WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			macAddress = wifi.getConnectionInfo().getMacAddress();

			ssid = wifi.getConnectionInfo().getSSID();
			bssid = wifi.getConnectionInfo().getBSSID();

			TelephonyManager mTelephonyMgr = (TelephonyManager) context
					.getApplicationContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			try {
				// A SecurityException here is swallowed, so deviceId, deviceIdAlt and imsi keep
				// their earlier values, which are null on a first run.
				deviceId = mTelephonyMgr.getDeviceId();
				deviceIdAlt = mTelephonyMgr.getDeviceId();

				imsi = mTelephonyMgr.getSubscriberId();
			} catch (SecurityException e) {
			}

			// Lowercases the model and strips spaces, so "Model A1" becomes "modela1".
			model = Build.MODEL.toLowerCase().replace(" ", "");

			// "NONET" remains when the APN query fails or throws, for example when the cursor is
			// null and moveToFirst raises an exception that the catch below absorbs.
			String apnT = "NONET";
			Cursor mCursor = null;
			try {
				mCursor = context.getContentResolver().query(
						SdkConfig.preferApnUri,
						new String[] { "_id", "apn", "type" }, null, null,
						null);

				mCursor.moveToFirst();
				// A query that returns no rows is classed as "WIFIAndCMNET".
				if (0 == mCursor.getCount()) {
					apnT = "WIFIAndCMNET";
				} else {
					if (!mCursor.isAfterLast()) {
						// Column 1 is "apn" from the projection above, compared without regard to
						// case against two fixed groups of names; a name in neither group leaves
						// "NONET".
						String apntype = mCursor.getString(1);
						if (apntype.equalsIgnoreCase("cmnet")
								|| apntype
										.equalsIgnoreCase("3gnet")
								|| apntype
										.equalsIgnoreCase("uninet")
								|| apntype
										.equalsIgnoreCase("#777")
								|| apntype
										.equalsIgnoreCase("ctnet")
								|| apntype
										.equalsIgnoreCase("internet")) {
							apnT = "WIFIAndCMNET";
						} else if (apntype
								.equalsIgnoreCase("cmwap")
								|| apntype
										.equalsIgnoreCase("3gwap")
								|| apntype
										.equalsIgnoreCase("uniwap")) {
							apnT = "CMWAP";
						}
					} else {
						// Second query with all columns, whose "user" value decides the class;
						// this cursor is closed here rather than in the finally block.
						Cursor userCursor = context.getContentResolver().query(
								SdkConfig.preferApnUri, null, null, null, null);
						userCursor.moveToFirst();
						String user = userCursor.getString(userCursor
								.getColumnIndex("user"));
						if (user.equalsIgnoreCase("ctnet")) {
							apnT = "WIFIAndCMNET";
						}
						userCursor.close();
					}
				}
			} catch (Exception e) {
			} finally {
				// Closing in finally releases the first cursor on both the normal path and the
				// exception path.
				if (mCursor != null) {
					mCursor.close();
				}
			}

			apnType = apnT;

			// Copies imsi, so subscriberId is null whenever the subscriber lookup failed.
			subscriberId = imsi;

			try {
				String provider = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getNetworkOperatorName();
				ConnectivityManager connectivity = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				// Only an active network that is connected or connecting is classified; a missing
				// or idle network gives "unknown".
				if (info != null && info.isConnectedOrConnecting()) {
					switch (info.getType()) {
					case ConnectivityManager.TYPE_MOBILE: {
						// Some subtypes append a generation suffix to the operator name, so
						// operator "X" on LTE gives "X4g"; other subtypes get fixed carrier
						// labels, and unlisted ones give "unknown".
						switch (info.getSubtype()) {
						case TelephonyManager.NETWORK_TYPE_GPRS:
							networkClass = provider + "2g";
							break;
						case TelephonyManager.NETWORK_TYPE_EDGE:
							networkClass = provider + "2g";
							break;
						case TelephonyManager.NETWORK_TYPE_UMTS:
							networkClass = "联通3g";
							break;
						case TelephonyManager.NETWORK_TYPE_CDMA:
							networkClass = "电信2g";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_0:
							networkClass = "电信3g";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_A:
							networkClass = "电信3g";
							break;
						case TelephonyManager.NETWORK_TYPE_HSDPA:
							networkClass = "联通3g";
							break;
						case TelephonyManager.NETWORK_TYPE_LTE:
							networkClass = provider + "4g";
							break;
						case TelephonyManager.NETWORK_TYPE_HSPAP:
							networkClass = provider + "3g";
							break;
						default:
							networkClass = "unknown";
							break;
						}

						break;
					}
					case ConnectivityManager.TYPE_WIFI: {
						networkClass = "wifi";
						break;
					}

					default:
						networkClass = "unknown";

					}
				} else {
					networkClass = "unknown";
				}
			} catch (Exception e) {
				// Any failure during classification, such as a missing service, also gives
				// "unknown".
				networkClass = "unknown";
			}

			operatorName = mTelephonyMgr.getNetworkOperatorName();
			osVersion = "Android" + Build.VERSION.RELEASE;
			brand = Build.BRAND;

			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wmManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wmManager.getDefaultDisplay().getMetrics(metrics);
			// These text fields keep the raw orientation, unlike the swapped values in
			// initScreenAndAppInfo.
			screenWidthText = String.valueOf(Math.round(metrics.widthPixels));
			screenHeightText = String.valueOf(Math.round(metrics.heightPixels));

			// 1 when an su binary is found, 0 otherwise
			boolean rf = false;
			try {
				// A failing file check counts as not found.
				rf = new File("/system/bin/su").exists() || new File(
						"/system/xbin/su").exists();
			} catch (Exception e) {
			}
			rootFlag = rf ? 1 : 0;

			long firstSize = 0;
			String MEMINFO_PROC = "/proc/meminfo";
			try {
				FileReader fr = new FileReader(MEMINFO_PROC);
				BufferedReader br = new BufferedReader(fr, 1024 * 8);

				// The first meminfo line has the form "MemTotal: 2048000 kB", so splitting on
				// whitespace puts the number at index 1; multiplying by 1024 turns kB into bytes.
				// Only IOException is caught here, so an empty file or a non-numeric field ends
				// the whole method through the outer catch.
				firstSize = Integer.valueOf(br.readLine().split("\\s+")[1])
						.intValue();
				firstSize *= 1024;
				br.close();
			} catch (IOException e) {

			}
			// Formats the total as a readable size, and shows a zero size when the read failed.
			romSize = Formatter.formatFileSize(context, firstSize);

			ActivityManager am = (ActivityManager) context
					.getSystemService(android.content.Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			availMemory = Formatter.formatFileSize(context, mi.availMem);
			String serial = null;

			try {
				// Reads the ro.serialno system property by reflection; the receiver passed to
				// invoke is ignored because get is static, and any failure leaves the serial null.
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);
				serial = (String) get.invoke(c, "ro.serialno");
				System.out.println(serial);
			} catch (Exception e) {
			}
			serialNumber = serial;

			SimpleDateFormat bootT = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Build.TIME is milliseconds since the epoch, formatted in the same pattern as
			// startTime.
			buildTime = bootT.format(new Long(Build.TIME));

			androidId = Secure.getString(context.getContentResolver(),
					Secure.ANDROID_ID);
			try {
				WindowManager windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				Display display = windowManager.getDefaultDisplay();

				DisplayMetrics dm = new DisplayMetrics();
				display.getMetrics(dm);
				// Dividing pixels by dots per inch gives each side in inches. At 1080x1920 and 480
				// dpi this is 2.25 and 4.0, a diagonal of about 4.59, so the device is a "phone";
				// a diagonal of 6.0 or more is a "pad".
				double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
				double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
				double screenInches = Math.sqrt(x + y);
				if (screenInches >= 6.0) {
					deviceType = "pad";
				} else {
					deviceType = "phone";
				}
			} catch (Exception e) {
				deviceType = "phone";
			}
		} catch (Exception e) {
			// Any uncaught failure in the steps above overwrites startTime with an empty string,
			// even if the boot time was already stored.
			startTime = "";
		}

	}

	/**
	 * Normalises the screen size to portrait, stores it with the density values in preferences,
	 * and loads the stored app identifiers into SdkConfig. The IMSI comes from the static imsi
	 * field, so collectDeviceInfo must run first or a null is stored.
	 */
	public static void initScreenAndAppInfo(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		SharedPreferences push = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 0);
		SdkConfig.macAddress = getSubscriberId(mTelephonyMgr);
		screenWidth = Math.round(metric.widthPixels);
		screenHeight = Math.round(metric.heightPixels);
		// Makes width the shorter side, so a 1920x1080 landscape reading becomes width 1080 and
		// height 1920.
		if (screenWidth > screenHeight) {
			screenWidth = Math.round(metric.heightPixels);
			screenHeight = Math.round(metric.widthPixels);
		}
		// Each value is written with its own editor and commit, so each write is flushed on its
		// own.
		push.edit().putInt("SCREEN_WIDTH", screenWidth).commit();
		push.edit().putInt("SCREEN_HEIGHT", screenHeight).commit();
		push.edit().putFloat("SCALE", metric.density).commit();
		push.edit().putFloat("FONTSCALE", metric.scaledDensity)
				.commit();
		push.edit().putString("IMSI", SdkConfig.macAddress).commit();
		scaledDensityFloat = metric.density;
		fontScale = metric.scaledDensity;
		// Missing keys load as empty strings, which the getAppId-style getters treat as unset.
		SdkConfig.appId = push.getString("APP_ID", "");
		SdkConfig.deviceId = push.getString("APP_KEY", "");
		SdkConfig.imei = push.getString("DEV_ID", "");
		SdkConfig.channelId = push.getString("APP_CHANNEL", "");
	}

	/**
	 * Reports true for any active network that is available, without checking whether it is
	 * connected.
	 */
	public static boolean isNetworkAvailable(Context Context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) Context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the cached density, or the stored "SCALE" value, or 0 when neither exists.
	 */
	public static Float getScale(Context context) {
		if (scaledDensityFloat == null) {
			SharedPreferences push = context.getSharedPreferences(
					"com.emar.escore.sdk.SharedPreferences", 0);

			Float scale = push.getFloat("SCALE", 0F);
			return scale;
		} else {
			return scaledDensityFloat;
		}
	}

	/**
	 * Returns the cached portrait width, or the stored value, or 0 when neither exists.
	 */
	public static Integer getScreenWidth(Context context) {
		if (screenWidth == null) {
			SharedPreferences push = context.getSharedPreferences(
					"com.emar.escore.sdk.SharedPreferences", 0);

			Integer width = push.getInt("SCREEN_WIDTH", 0);
			return width;
		} else {
			return screenWidth;
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static void recordActivity(Context context, String adId) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);

		String imei = getDeviceId(mTelephonyMgr);

		SimpleDateFormat dateFormater = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date d = new Date(System.currentTimeMillis());
		String showTime = dateFormater.format(d);
		SharedPreferences push = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 0);
		String adIdDate = imei + "," + adId;
		String activityM = push.getString(adIdDate, "");
		activityM += "\"" + showTime + "\"" + ",";

		push.edit().putString(adIdDate, activityM).commit();
	}

	/**
	 * Reads the list written by recordActivity under the same composed key, giving an empty string
	 * when nothing has been recorded.
	 */
	public static String getActivityRecord(Context context, String adId) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);

		String imei = getDeviceId(mTelephonyMgr);

		SharedPreferences push = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 0);
		String adIdDate = imei + "," + adId;
		String activityM = push.getString(adIdDate, "");
		return activityM;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		SimpleDateFormat dateFormater = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date d = new Date(System.currentTimeMillis());
		String showTime = dateFormater.format(d);
		return showTime;
	}

	public static String getStartTime() {
		return startTime;
	}

	/**
	 * Empties the list for this device and ad instead of removing the key.
	 */
	public static void clearActivityRecord(Context context, String adId) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);

		String imei = getDeviceId(mTelephonyMgr);
		SharedPreferences push = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 0);
		String adIdDate = imei + "," + adId;

		push.edit().putString(adIdDate, "").commit();
	}

	public static int dipToPx(Context context, float px) {
		// Adding 0.5 before truncating rounds to the nearest pixel, so 10 at scale 1.5 gives 15.5
		// and then 15. Before any scale is stored the factor is 0, and every result is 0.
		int pixel = (int) (px * getScale(context) + 0.5f);
		return pixel;
	}

	public static String getAppId(Context context) {
		// Falls back to the stored APP_ID when the cached SdkConfig value is the empty literal set
		// by default or by initScreenAndAppInfo.
		if (SdkConfig.appId == "") {
			SharedPreferences push = context.getSharedPreferences(
					"com.emar.escore.sdk.SharedPreferences", 0);
			String appId = push.getString("APP_ID", "");
			return appId;
		}
		return SdkConfig.appId;
	}

	public static String getAppKey(Context context) {
		// Pairs SdkConfig.deviceId with the "APP_KEY" preference, the same pairing that
		// initScreenAndAppInfo uses.
		if (SdkConfig.deviceId == "") {
			SharedPreferences push = context.getSharedPreferences(
					"com.emar.escore.sdk.SharedPreferences", 0);
			String appId = push.getString("APP_KEY", "");
			return appId;
		}
		return SdkConfig.deviceId;
	}

	public static String getAppChannel(Context context) {
		if (SdkConfig.channelId == "") {
			SharedPreferences push = context.getSharedPreferences(
					"com.emar.escore.sdk.SharedPreferences", 0);
			String appId = push.getString("APP_CHANNEL", "");
			return appId;
		}
		return SdkConfig.channelId;
	}

	public static String getMacAddress(Context context) {
		return macAddress;
	}

	public static String getBssid(Context context) {
		return bssid;
	}

	/**
	 * Returns "" when no uuid has been stored.
	 */
	public static String getUuid(Context context) {
		SharedPreferences push = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 0);
		return push.getString("uuid", "");
	}

	public static String getSid(Context context) {
		SharedPreferences push = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 0);
		return push.getString("sid", "");
	}

	/**
	 * Returns the cached deviceId from collectDeviceInfo; the manager argument is not read.
	 */
	private static String getDeviceId(TelephonyManager mTelephonyMgr) {
		return deviceId;
	}

	/**
	 * Returns the cached imsi; the manager argument is not read.
	 */
	public static String getSubscriberId(TelephonyManager mTelephonyMgr) {
		return imsi;
	}

	public static String getNetworkClass(Context context) {
		return networkClass;
	}

	public static String getOsVersion() {
		return osVersion;
	}

	/**
	 * Emits key=value pairs for every ReportParams field, joined by "&" with values appended
	 * exactly as stored, then adds need_task=1 and isDp=1. A null JSON object gives an empty
	 * string. A missing key makes getString throw, and the exception is printed and the partial
	 * string built so far is returned.
	 */
	public static String buildDeviceParams(Context context) {
		StringBuffer buf = new StringBuffer();
		try {
			JSONObject deviceParams = ReportParams.buildDeviceParams(context);
			if (deviceParams != null) {
				buf.append(ReportParams.appId).append("=")
						.append(deviceParams.getString(ReportParams.appId));
				buf.append("&").append(ReportParams.imei).append("=")
						.append(deviceParams.getString(ReportParams.imei));
				buf.append("&").append(ReportParams.mac).append("=")
						.append(deviceParams.getString(ReportParams.mac));
				buf.append("&").append(ReportParams.imsi).append("=")
						.append(deviceParams.getString(ReportParams.imsi));

				buf.append("&").append(ReportParams.bootTime).append("=")
						.append(deviceParams.getString(ReportParams.bootTime));
				buf.append("&").append(ReportParams.channel).append("=")
						.append(deviceParams.getString(ReportParams.channel));
				buf.append("&").append(ReportParams.os).append("=")
						.append(deviceParams.getString(ReportParams.os));
				buf.append("&").append(ReportParams.sh).append("=")
						.append(deviceParams.getString(ReportParams.sh));

				buf.append("&").append(ReportParams.sw).append("=")
						.append(deviceParams.getString(ReportParams.sw));
				buf.append("&").append(ReportParams.sid).append("=")
						.append(deviceParams.getString(ReportParams.sid));
				buf.append("&").append(ReportParams.mobileNet).append("=")
						.append(deviceParams
								.getString(ReportParams.mobileNet));
				buf.append("&").append(ReportParams.currentTime).append("=")
						.append(deviceParams
								.getString(ReportParams.currentTime));

				buf.append("&").append(ReportParams.telModel).append("=")
						.append(deviceParams.getString(ReportParams.telModel));
				buf.append("&").append(ReportParams.brand).append("=")
						.append(deviceParams.getString(ReportParams.brand));
				buf.append("&").append(ReportParams.androidId).append("=")
						.append(deviceParams.getString(ReportParams.androidId));
				buf.append("&").append(ReportParams.yjfVersion).append("=")
						.append(deviceParams.getString(ReportParams.yjfVersion));

				buf.append("&").append(ReportParams.uuid).append("=")
						.append(deviceParams.getString(ReportParams.uuid));
				buf.append("&").append(ReportParams.deviceType).append("=")
						.append(deviceParams
								.getString(ReportParams.deviceType));
				buf.append("&").append(ReportParams.isRoot).append("=")
						.append(deviceParams.getString(ReportParams.isRoot));
				buf.append("&").append(ReportParams.totalMemory).append("=")
						.append(deviceParams
								.getString(ReportParams.totalMemory));

				buf.append("&").append(ReportParams.availMemory).append("=")
						.append(deviceParams
								.getString(ReportParams.availMemory));
				buf.append("&").append(ReportParams.serialNumber).append("=")
						.append(deviceParams
								.getString(ReportParams.serialNumber));
				buf.append("&").append(ReportParams.deliveryTime).append("=")
						.append(deviceParams
								.getString(ReportParams.deliveryTime));
				buf.append("&").append(ReportParams.installedAppCount)
						.append("=")
						.append(deviceParams
								.getString(ReportParams.installedAppCount));

				buf.append("&").append(ReportParams.deviceName).append("=")
						.append(deviceParams
								.getString(ReportParams.deviceName));
				buf.append("&").append(ReportParams.wifiMac).append("=")
						.append(deviceParams.getString(ReportParams.wifiMac));
				buf.append("&").append(ReportParams.wifiName).append("=")
						.append(deviceParams.getString(ReportParams.wifiName));
				buf.append("&").append(ReportParams.terminalType).append("=")
						.append(deviceParams
								.getString(ReportParams.terminalType));

				buf.append("&").append(ReportParams.aid).append("=")
						.append(deviceParams.getString(ReportParams.aid));
				buf.append("&").append(ReportParams.aik).append("=")
						.append(deviceParams.getString(ReportParams.aik));
				buf.append("&").append(ReportParams.operatorName).append("=")
						.append(deviceParams
								.getString(ReportParams.operatorName));
				buf.append("&").append(ReportParams.apnType).append("=")
						.append(deviceParams.getString(ReportParams.apnType));

				buf.append("&").append(ReportParams.packageName).append("=")
						.append(deviceParams
								.getString(ReportParams.packageName));
				buf.append("&").append(ReportParams.scale).append("=")
						.append(deviceParams.getString(ReportParams.scale));

				buf.append("&need_task=").append("1");
				buf.append("&isDp=").append("1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf.toString();
	}

	/**
	 * Wraps the package in commas on both sides, so adding "a" and then "b" stores ",a,,b,".
	 */
	public static void addActivedPack(Context context, String packName) {
		SharedPreferences push = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 0);
		String appId = push.getString("natActivedPackStr", "");
		appId = appId + "," + packName + ",";
		push.edit().putString("natActivedPackStr", appId).commit();
	}

	// remove the pack from the actived packs list
	public static void removeActivedPack(Context context, String packName) {
		SharedPreferences push = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 0);
		String appId = push.getString("natActivedPackStr", "");
		// Removes every occurrence of the comma-wrapped name, so ",a,,b," becomes ",b,", and a
		// package added twice is removed completely.
		appId = appId.replace("," + packName + ",", "");
		push.edit().putString("natActivedPackStr", appId).commit();
	}

	public static boolean isPackActived(Context context, String packName) {
		String packs = getActivedPacks(context);
		// Matching the comma-wrapped form prevents partial hits: ",ab," does not contain ",a,".
		int stat = packs.indexOf("," + packName + ",");
		if (stat > -1) {
			return true;
		}
		return false;
	}

	private static String getActivedPacks(Context context) {
		SharedPreferences push = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 0);
		String appId = push.getString("natActivedPackStr", "");
		return appId;
	}

	public static boolean shouldShowNewTaskTab(Context context) {
		SharedPreferences push = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 0);

		boolean b = push.getBoolean("showNewTaskTab", false);

		// The tab shows only when the flag is set and the news count plus the task count is above
		// zero.
		if (b && (getNewsAds(context) + getTaskNum(context) > 0)) {
			return true;
		}
		return false;
	}

	public static void setShowNewTaskTab(Context context, boolean b) {
		SharedPreferences push = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 0);

		push.edit().putBoolean("showNewTaskTab", b).commit();
		// Clearing the flag also resets both counters to "0" and empties the list of today's new
		// ads.
		if (!b) {
			push.edit()
					.putString("newsAds", "0")
					.commit();
			push.edit()
					.putString("task_num", "0")
					.commit();
			push.edit().putString("newadsToday", "").commit();
		}
	}

	public static int getNewsAds(Context context) {

		try {
			SharedPreferences push = context.getSharedPreferences(
					"com.emar.escore.sdk.SharedPreferences", 0);
			String value = push.getString("newsAds",
					"0");

			// A stored value that is not numeric, or not a string, throws and yields 0.
			return Integer.valueOf(value);
		} catch (Exception e) {

		}
		return 0;
	}

	public static int getTaskNum(Context context) {
		try {
			SharedPreferences push = context.getSharedPreferences(
					"com.emar.escore.sdk.SharedPreferences", 0);
			String value = push.getString("task_num",
					"0");
			// Parsed the same way as getNewsAds, with 0 on any failure.
			return Integer.valueOf(value);
		} catch (Exception e) {

		}
		return 0;

	}

	public static String getNewAdsToday(Context context) {

		SharedPreferences push = context.getSharedPreferences(
				"com.emar.escore.sdk.SharedPreferences", 0);
		// Returns "" when unset or after setShowNewTaskTab(false).
		return push.getString("newadsToday", "");

	}

}
