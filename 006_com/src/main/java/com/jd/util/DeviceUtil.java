/*
 * Static helpers that read network, package, display and device details from Android system
 * services and Build. Most getters store their first non-empty result in a static field and return
 * it on later calls. Package details are loaded together by loadPackageInfo, which runs whenever
 * one getter finds its own field empty. Many helpers catch exceptions and return false, "" or the
 * stored value instead. getNetworkType, getMobileNetworkType and the screen getters do not catch
 * everything.
 */
package com.jd.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import com.jd.jdadsdk.JDLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceUtil {

    /**
     * Check network connect exists
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
    	// Any exception leaves the result false. This includes the null that getActiveNetworkInfo
    	// returns when no network is active.
    	boolean isNetAva = false;
        try {
        ConnectivityManager cm = (ConnectivityManager)
        		context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
			return false;
		}
        else
        	isNetAva = cm.getActiveNetworkInfo().isAvailable();
        } catch (Exception e) {
            // ignore exception
        }
        return isNetAva;
    }
    
    /**
     * Get Net State
     * 
     * @param context
     * @return
     */
    public static NetworkType getNetworkType(Context context) {
        // A null context gives null, not Net_NotConnected; getNetworkTypeName turns that into
        // "unknow".
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivityManager = 
        		(ConnectivityManager) context
		        .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is checked first, so a device connected to both Wi-Fi and mobile reports Net_Wifi.
        // A missing permission is logged and the method falls through to Net_NotConnected.
        try {
		        NetworkInfo netWorkInfo = 
		                connectivityManager
		                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		        if (netWorkInfo != null && netWorkInfo.isConnected()) {
		            return NetworkType.Net_Wifi;
		        }
		        netWorkInfo = connectivityManager
		                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		        if (netWorkInfo != null && netWorkInfo.isConnected()) {
		            return getMobileNetworkType(context);
		        }
    	} catch (SecurityException e) {
    	    JDLog.error("Your App don't open ACCESS_NETWORK_STATE permission");
    	}

        return NetworkType.Net_NotConnected;
    }

    /**
     * Get Mobile Net State
     * 
     * @param context
     * @return
     */
    public static NetworkType getMobileNetworkType(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int type = manager.getNetworkType();

        // Types with no named constant are matched by raw value, e.g. type 13 gives Net_4G. Any
        // type not listed ends as Net_Unknown.
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NetworkType.Net_Unknown;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case 11: // NETWORK_TYPE_IDEN
                return NetworkType.Net_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case 12: // NETWORK_TYPE_EVDO_B
            case 14: // NETWORK_TYPE_EHRPD
            case 15: // NETWORK_TYPE_HSPAP
                return NetworkType.Net_3G;
            case 13: // NETWORK_TYPE_LTE
                return NetworkType.Net_4G;
        }
        return NetworkType.Net_Unknown;
    }
    
    public static String getNetworkTypeName(Context context) {
    	// Net_Unknown, Net_NotConnected and null all give the default "unknow".
    	String networkTypeName = "unknow";
    	NetworkType type=getNetworkType(context);
    	if(type == NetworkType.Net_2G) {
    	    networkTypeName = "2G";
    	} else if(type == NetworkType.Net_3G) {
    	    networkTypeName = "3G";
    	}else if(type == NetworkType.Net_4G) {
    	    networkTypeName = "4G";
    	}else if(type == NetworkType.Net_Wifi) {
    	    networkTypeName = "wifi";
    	}
    	return networkTypeName;
    }

    /**
     * Package name, version and label, loaded by loadPackageInfo
     */
    private static String packageName;
    /**
     * -1 means the version code has not been loaded yet; the string fields start as null.
     */
    private static int versionCode = -1;
    private static String versionName;
    private static String appLabel;
    /**
     * Fills all four fields in one pass. If the package manager is null, the getApplicationInfo
     * call throws and the empty catch swallows it. Any failure leaves the fields as they were, so
     * the next getter call tries again.
     */
    private static void loadPackageInfo(Context context) {
        if(context == null) {
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo packageInfo = pm.getPackageInfo(
                        context.getPackageName(), 0);
                if (packageInfo != null) {
                    packageName = packageInfo.packageName;
                    versionCode = packageInfo.versionCode;
                    versionName = packageInfo.versionName;
                }
            }

            // As displayed on the screen
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                // A label resource id wins over the plain label text.
                if (appInfo.labelRes != 0) {
                    appLabel = context.getResources().getString(appInfo.labelRes);
                } else {
                    appLabel = appInfo.nonLocalizedLabel == null ? null : appInfo.nonLocalizedLabel
                            .toString();
                }
            }
        } catch (Exception e) {
            // ignore exception
        }
    }

    public static String getPackageName(Context context) {
        // The reload runs only when this getter's own field is empty. An app without a label
        // therefore reloads everything on each getAppName call.
        if (TextUtils.isEmpty(packageName)) {
            loadPackageInfo(context);
        }
        return packageName;
    }

    public static String getAppName(Context context) {
        if (TextUtils.isEmpty(appLabel)) {
            loadPackageInfo(context);
        }
        return appLabel;
    }

    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(versionName)) {
            loadPackageInfo(context);
        }

        return versionName;
    }

    public static int getVersionCode(Context context) {
        if (versionCode == -1) {
            loadPackageInfo(context);
        }

        return versionCode;
    }

    /**
     * Get Android Webview User Agent
     */
    private static String userAgent;
    public static String getUserAgent(Context context) {
        if (TextUtils.isEmpty(userAgent)) {
            // A throwaway WebView is created only to read its default user agent; the string is
            // kept after that.
            WebView webview = new WebView(context);
            userAgent = webview.getSettings().getUserAgentString();
        }
        return userAgent;
    }

    private static String deviceId;
    public static String getDeviceId(Context context) {
    	try {
    		// An exception returns "" and stores nothing. A null id is stored, but isEmpty(null)
    		// is true, so the next call asks again.
    		if (TextUtils.isEmpty(deviceId)) {
    			TelephonyManager manager = (TelephonyManager) context
    					.getSystemService(Context.TELEPHONY_SERVICE);
    			deviceId = manager.getDeviceId();
    		}
    	} catch (Exception e) {
    		return "";
    	}
        return deviceId;
    }

    private static String androidId;
    public static String getAndroidId(Context context) {
        try {
            if (TextUtils.isEmpty(androidId)) {
                androidId = android.provider.Settings.Secure.getString(
                        context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            return "";
        }
        return androidId;
    }

    private static String osVersion;
    public static String getOsVersion(Context context) {
        if (TextUtils.isEmpty(osVersion)) {
            // An empty release string returns "" and is not stored.
            if (Build.VERSION.RELEASE.length() <= 0) {
                return "";
            }
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    private static String deviceBrand;
    public static String getBrand(Context context) {
        if (TextUtils.isEmpty(deviceBrand)) {
            // The context argument is not used; Build.BRAND is read once and kept.
            deviceBrand = Build.BRAND;
        }
        return deviceBrand;
    }

    private static String deviceModel;
    public static String getModel(Context context) {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL;
        }
        return deviceModel;
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address, IPv4 or IPv6, in the order the interfaces
            // are listed. Returns "" if there is none or on any exception.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();

                    }
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }

    private static String operatorName;
    public static String getOperatorName(Context context) {
        try {
            if (TextUtils.isEmpty(operatorName)) {
                TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                operatorName = manager.getNetworkOperatorName();
            }
        } catch (Exception e) {
            return "";
        }
        return operatorName;
    }

    private static float density;
    public static float getDensity(Context context) {
        try {
            // 0 means the density has not been read yet, so each call reads again until it gets a
            // non-zero value. An exception returns the current value, 0 at first.
            if (density == 0) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                density = dm.density;
            }
        } catch (Exception e) {

        }
        return density;
    }

    private static int screenHeight;
    private static int screenWidth;
    /**
     * The screen size is not cached and is read on every call. If the display is null, the last
     * value is returned, which is 0 before any successful read.
     */
    public static int getScreenHeight(Context context) {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if(display!=null)
            screenHeight = display.getHeight();
        return screenHeight;
    }
    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if(display!=null)
            screenWidth = display.getWidth();
        return screenWidth;
    }
}
