package com.ralvatro.offer.sdk.widget;

/**
 * An app installed on the device.
 */
public class AppInfo {
	public String appName;
	public String packageName;
	public String versionName;
	public int versionCode;
	public long firstInstallTime;
}
