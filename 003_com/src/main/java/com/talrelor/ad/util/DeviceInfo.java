/*
 * Gathers device, network, locale and location details for callers through one shared instance.
 * getInstance stores the context in a static field, reloads the last saved coordinates, asks for a
 * fresh location when the last fix is old, and reads the current cell. Location requests go
 * through LocationHandler on the main looper, and LocationCallback writes fixes back into this
 * object's latitude and longitude and into PrefsStore. The static helpers read the context saved
 * by getInstance, so getInstance must run before them.
 */
package com.talrelor.ad.util;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.format.Formatter;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

import com.talrelor.ad.openudid.OpenUdidManager;

public final class DeviceInfo {
	/**
	 * Static and package-visible so LocationCallback can persist fixes with the same context; each
	 * getInstance call replaces it.
	 */
	static Context appContext;
	private static DeviceInfo instance = null;

	private String macAddress;
	private String ipAddress;
	private String deviceId;
	private String subscriberId;
	private String openUdid;
	private String advertisingId;
	private String language;
	private String country;
	private String timeZoneId;
	private String mobileCountryCode = "";
	private String mobileNetworkCode = "";
	private String cellAreaCode = "";
	private String cellId = "";
	/**
	 * Kept as strings because they are saved and read through PrefsStore; LocationCallback
	 * overwrites them on each fix.
	 */
	String latitude = "0";
	String longitude = "0";
	LocationManager locationManager;
	private Handler handler = null;
	LocationListener locationListener;

	/**
	 * Builds the instance on first use, then refreshes context, saved coordinates and cell data on
	 * every call.
	 */
	public static DeviceInfo getInstance(Context _appContext) {
		if (instance == null) {
			instance = new DeviceInfo();
		}

		appContext = _appContext;

		instance.latitude = PrefsStore.getString(appContext,
				"LAST_LATITUDE", "0");
		instance.longitude = PrefsStore.getString(appContext,
				"LAST_LONGITUDE", "0");

		// PrefsStore.getLong returns 0 when the key is missing, so the first run always counts as
		// stale and asks for a location.
		long lastRequestLocationTime = PrefsStore.getLong(
				appContext, "LAST_TIME");

		// The limit is 30 × 60 × 1000 = 1,800,000 ms. For example, a fix saved 40 minutes ago
		// gives 2,400,000 ms, which is larger, so a new request is made.
		if ((System.currentTimeMillis() - lastRequestLocationTime) > (30 * 60 * 1000)) {
			instance.requestLocation();
		}

		// Reset to "0" first, so a missing cell, an unknown cell type or a failed lookup all leave
		// "0" rather than values from an earlier call.
		instance.cellAreaCode = "0";
		instance.cellId = "0";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) appContext
					.getSystemService(Context.TELEPHONY_SERVICE);

			CellLocation cellLocation;
			if ((cellLocation = telephonyManager.getCellLocation()) != null) {
				// GSM cells give an area code and cell id; CDMA cells give a network id and base
				// station id, stored in the same two fields.
				if (cellLocation instanceof GsmCellLocation) {
					GsmCellLocation gsmLocation;
					if ((gsmLocation = (GsmCellLocation) cellLocation) != null) {
						instance.cellAreaCode = String.valueOf(gsmLocation
								.getLac());
						instance.cellId = String.valueOf(gsmLocation.getCid());
					}
				} else if (cellLocation instanceof CdmaCellLocation) {
					CdmaCellLocation cdmaLocation;
					if ((cdmaLocation = (CdmaCellLocation) cellLocation) != null) {
						instance.cellAreaCode = String.valueOf(cdmaLocation
								.getNetworkId());
						instance.cellId = String.valueOf(cdmaLocation
								.getBaseStationId());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs on every getInstance call, so getOpenUdid depends on getInstance having been
		// called.
		OpenUdidManager.init(appContext);

		return instance;
	}

	/**
	 * The handler is tied to the main looper so that location updates are registered on a thread
	 * with a looper.
	 */
	private DeviceInfo() {
		handler = new LocationHandler(this, Looper.getMainLooper());
	}

	public final String getDeviceId() {
		if (appContext != null) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) appContext
						.getSystemService(Context.TELEPHONY_SERVICE);

				// If this throws, deviceId keeps the value from an earlier call rather than being
				// cleared.
				this.deviceId = telephonyManager.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			this.deviceId = "";
		}

		// A null from the system or a never-set field comes back as an empty string, so callers
		// never get null.
		if (this.deviceId == null) {
			return "";
		}

		return this.deviceId;
	}

	public final String getMacAddress() {
		if (appContext != null) {
			try {
				WifiManager wifiManager = (WifiManager) appContext
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();

				this.macAddress = wifiInfo.getMacAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			this.macAddress = "";
		}

		if (this.macAddress == null) {
			return "";
		}

		return this.macAddress;
	}

	public final String getIpAddress() {
		// Cleared first so a value from an earlier call can't stand in when both lookups fail.
		this.ipAddress = null;

		if (appContext != null) {
			try {
				WifiManager wifiManager = (WifiManager) appContext
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();

				// A Wi-Fi address of 0 means no address, so that case drops through to the
				// interface scan.
				if (wifiInfo.getIpAddress() != 0) {
					this.ipAddress = Formatter.formatIpAddress(wifiInfo
							.getIpAddress());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Fall back to the last non-loopback address of any interface
		if (this.ipAddress == null) {
			try {
				Enumeration<NetworkInterface> enNetI = NetworkInterface
						.getNetworkInterfaces();

				while (enNetI.hasMoreElements()) {
					NetworkInterface netI = enNetI
							.nextElement();

					Enumeration<InetAddress> enumIpAddr = netI
							.getInetAddresses();

					while (enumIpAddr.hasMoreElements()) {
						InetAddress mInetAddress = enumIpAddr.nextElement();
						// Each later match overwrites the earlier one, and the result may be an
						// IPv4 or IPv6 address.
						if (mInetAddress.isLoopbackAddress() == false) {
							this.ipAddress = mInetAddress.getHostAddress();
						}
					}
				}

			} catch (SocketException ex) {

			} catch (Exception e) {
			}
		}

		if (this.ipAddress == null) {
			return "";
		}

		return this.ipAddress;
	}

	public final String getSubscriberId() {
		if (appContext != null) {
			try {
				TelephonyManager telephonyManager = (TelephonyManager) appContext
						.getSystemService(Context.TELEPHONY_SERVICE);

				this.subscriberId = telephonyManager.getSubscriberId();

				// Only the first five characters are kept, split 3 + 2. For example, "123456789"
				// gives subscriberId "12345", country code "123" and network code "45".
				if ((this.subscriberId != null)
						&& (this.subscriberId.length() >= 5)) {
					this.subscriberId = this.subscriberId.substring(0, 5);

					this.mobileCountryCode = this.subscriberId.substring(0, 3);
					this.mobileNetworkCode = this.subscriberId.substring(3, 5);

					return this.subscriberId;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reached on a short or null id or an exception; mobileCountryCode and mobileNetworkCode
		// keep their earlier values.
		this.subscriberId = "";

		return this.subscriberId;
	}

	/**
	 * Empty until getSubscriberId has succeeded once.
	 */
	public final String getMcc() {
		if (this.mobileCountryCode.length() > 0) {
			return this.mobileCountryCode;
		}

		return "";
	}

	/**
	 * Empty until getSubscriberId has succeeded once.
	 */
	public final String getMnc() {
		if (this.mobileNetworkCode.length() > 0) {
			return this.mobileNetworkCode;
		}

		return "";
	}

	public final String getOpenUdid() {
		this.openUdid = "";
		// Returns "" when OpenUdidManager reports no value yet, not null.
		if (OpenUdidManager.isAvailable()) {
			this.openUdid = OpenUdidManager.get();
		}
		return this.openUdid;
	}

	/**
	 * Uses the static appContext; if getInstance was never called, the resulting exception is
	 * caught and "UNKNOWN" is returned.
	 */
	public static String getNetworkType() {
		String networkType;

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					networkType = "WiFi";
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					// Mobile subtypes map to generation labels; any subtype not listed, including
					// newer ones, becomes "WWAN".
					switch (networkInfo.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
						networkType = "2G";

						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
						networkType = "3G";

						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						networkType = "4G";

						break;
					default:
						networkType = "WWAN";

						break;
					}
				} else {
					networkType = "UNKNOWN";
				}
			} else {
				networkType = "UNKNOWN";
			}
		} catch (Exception e) {
			networkType = "UNKNOWN";
		}

		return networkType;
	}

	@SuppressWarnings("deprecation")
	public static int getScreenWidth() {
		// No exception handling here: appContext must already be set by getInstance.
		return ((WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
	}

	@SuppressWarnings("deprecation")
	public static int getScreenHeight() {
		return ((WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getHeight();
	}

	/**
	 * Always returns an empty string.
	 */
	public final String getAdvertisingId() {
		this.advertisingId = "";

		return this.advertisingId;
	}

	public final String getLanguage() {
		this.language = Locale.getDefault().getLanguage();

		return this.language;
	}

	public final String getCountry() {
		this.country = Locale.getDefault().getCountry();

		return this.country;
	}

	public final String getTimeZoneId() {
		this.timeZoneId = TimeZone.getDefault().getID();

		return this.timeZoneId;
	}

	/**
	 * The stored strings default to "0", so with no saved fix this gives 0.0.
	 */
	public final float getLatitude() {
		return Float.parseFloat(this.latitude);
	}

	public final float getLongitude() {
		return Float.parseFloat(this.longitude);
	}

	/**
	 * Removes any earlier registration before asking again, so the single listener is never
	 * registered twice. It tries the network provider first and GPS second; if neither is enabled,
	 * nothing is requested. Messages 1 and 2 match the cases in LocationHandler.
	 */
	private synchronized void requestLocation() {
		if (this.locationManager == null) {
			this.locationManager = (LocationManager) appContext
					.getSystemService(Context.LOCATION_SERVICE);
		}

		if (this.locationListener == null) {
			this.locationListener = new LocationCallback(this);
		}

		try {
			this.locationManager.removeUpdates(this.locationListener);

			// Prefer the network provider, fall back to GPS
			if (this.locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				if (this.handler != null) {
					this.handler.sendEmptyMessage(1);
				}
			} else if (this.locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				if (this.handler != null) {
					this.handler.sendEmptyMessage(2);
				}
			}
		} catch (Exception e) {
		}
	}

	public final String getCellAreaCode() {
		return cellAreaCode;
	}

	public final String getCellId() {
		return cellId;
	}
}
