/*
 * Process-wide settings kept in static fields with plain setters and getters. Only the layout mode
 * is also written to SharedPreferences, so it can outlive the process. Every other flag resets to
 * its initializer on each new process. A setter changes the value for every caller in the same
 * process.
 */
package cn.ralrinor.android.appwall;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ralrinor.android.util.DensityUtils;

public class AppWallConfig {
	/**
	 * Public and non-final, so any caller can replace this value at run time.
	 */
	public static String partnerCode = "0336";
	private static boolean showWall = true;
	private static int layoutMode = 1;
	private static boolean enableDownload = true;
	private static boolean enableNotify = true;
	private static boolean enableAd = true;
	private static boolean enableSplash = true;
	private static boolean enableBanner = true;
	private static boolean debugMode = false;
	private static boolean enableTracking = true;
	private static boolean enableRecommend = true;
	
	/**
	 * Reads APPWALL_LAYOUT_MODE from the preferences named ADUU_PREFS and gives 1 when the key is
	 * absent. The static field is returned only when getting or reading the preferences throws.
	 */
	public static int getLayoutMode(Context context) {
		try{
		SharedPreferences pref = DensityUtils.getPreferences(context,
				"ADUU_PREFS");
		return pref.getInt("APPWALL_LAYOUT_MODE",
				1);
		} catch (Exception e) {
		return layoutMode;
		}
	}
	
	/**
	 * Persists the mode with commit(), which blocks until it is written. It then updates the
	 * static field even if the write threw, so the fallback in getLayoutMode still returns the
	 * latest mode.
	 */
	public static void setLayoutMode(Context context, int mode) {
		try{
		    SharedPreferences pref = DensityUtils.getPreferences(context,
				"ADUU_PREFS");
		    pref.edit().putInt("APPWALL_LAYOUT_MODE",
				mode).commit();
		}catch (Exception e) {
		
		}
		layoutMode = mode;
	}
	
	public static void setDebugMode(boolean debug){
		debugMode = debug;
	}
	
	public static void setEnableTracking(boolean enable){
		enableTracking = enable;
	}

	
	public static boolean isEnableRecommend() {
		return enableRecommend;
	}

	public static void setEnableRecommend(boolean enableRecommend) {
		AppWallConfig.enableRecommend = enableRecommend;
	}

	public static void setShowWall(boolean show){
		showWall = show;
	}

	public static boolean isEnableDownload() {
		return enableDownload;
	}

	public static void setEnableDownload(boolean enableDownload) {
		AppWallConfig.enableDownload = enableDownload;
	}

	public static boolean isEnableNotify() {
		return enableNotify;
	}

	public static void setEnableNotify(boolean enableNotify) {
		AppWallConfig.enableNotify = enableNotify;
	}

	public static boolean isEnableAd() {
		return enableAd;
	}

	public static void setEnableAd(boolean enableAd) {
		AppWallConfig.enableAd = enableAd;
	}

	public static void setEnableSplash(boolean enableSplash) {
		AppWallConfig.enableSplash = enableSplash;
	}

	public static boolean isEnableBanner() {
		return enableBanner;
	}

	public static void setEnableBanner(boolean enableBanner) {
		AppWallConfig.enableBanner = enableBanner;
	}

	
	
}
