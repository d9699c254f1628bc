package cn.ralrinor.android.util;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/** What the requests tell of the network and the device. */
public class NetworkUtil {
	private static NetworkInfo active(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.isConnected();
	}

	/** ConnectivityManager's type of the active network, or -1 with none. */
	public static int getNetworkType(Context context) {
		NetworkInfo info = active(context);
		return info == null ? -1 : info.getType();
	}

	public static int getNetworkSubType(Context context) {
		NetworkInfo info = active(context);
		return info == null ? -1 : info.getSubtype();
	}

	/** "wifi", "mobile", or "none". */
	public static String getNetTypeName(Context context) {
		int type = getNetworkType(context);
		return type == ConnectivityManager.TYPE_WIFI ? "wifi" : type == -1 ? "none" : "mobile";
	}

	public static String getNetworkInfo(Context context) {
		NetworkInfo info = active(context);
		return info == null ? "none" : info.getTypeName() + "/" + info.getSubtypeName();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	private static TelephonyManager phone(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei(Context context) {
		try {
			return phone(context).getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			return phone(context).getSubscriberId();
		} catch (Exception e) {
			return "";
		}
	}

	/** The Wi-Fi interface's hardware address, "" when it can't be read. */
	public static String getMacAddress() {
		try {
			for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (face.getName().equalsIgnoreCase("wlan0") && face.getHardwareAddress() != null) {
					StringBuilder mac = new StringBuilder();
					for (byte b : face.getHardwareAddress()) {
						mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02x", b));
					}
					return mac.toString();
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/** The channel that the app gave AdManager.init. */
	public static String getChannelCode(Context context) {
		return DensityUtils.getPreferences(context, DeviceIdentity.PREFS).getString("channel", "");
	}

	/** "pad" for a large screen, else "phone". */
	public static String getDeviceFlag(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
	}

	public static String getDevicePlatform(Context context) {
		return "android" + Build.VERSION.RELEASE;
	}

	public static String getBrand(Context context) {
		return Build.BRAND;
	}

	public static String getDeviceName(Context context) {
		return Build.MODEL;
	}

	/** The last known coarse position as "latitude,longitude", "" without one. */
	public static String getPosition(Context context) {
		try {
			Location location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
		} catch (Exception e) {
			return "";
		}
	}
}
