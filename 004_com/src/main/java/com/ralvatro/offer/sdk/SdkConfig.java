/*
 * Holds SDK-wide settings as mutable public static fields that other classes read and write
 * directly, with no accessors. YjfSDK writes coopInfo and doNotify; the device and app identifier
 * fields start empty and are filled elsewhere. The event codes are plain strings grouped in blocks
 * that share a leading digit.
 */
package com.ralvatro.offer.sdk;

import android.net.Uri;

import com.ralvatro.offer.sdk.widget.WallInfo;

public class SdkConfig {

    /**
     * Null until YjfSDK.setCoopInfo stores a value, so readers must handle null.
     */
    public static String coopInfo = null;
    /**
     * Toggled by YjfSDK.setDoNotify; starts true, so notices stay on unless turned off.
     */
    public static boolean doNotify = Boolean.TRUE;

	/** The ad server's base address, before /visit/..., /vm1/... and /vm5/...: the one place that names it. */
	public static String serverUrl = "http://sdk.offerwall.example/EScore_Service";

	public static String appId = "";
	public static String channelId = "";
	public static String deviceId = "";
	public static String imei = "";
	public static String imsi = "";
	public static String macAddress = "";
    public static boolean enabled = Boolean.TRUE;

    /**
     * Content URI of the telephony provider's preferred APN row, parsed once at class load.
     */
    public static final Uri preferApnUri = Uri
			.parse("content://telephony/carriers/preferapn");

    public static WallInfo wallInfo = null;

    /**
     * Standard Base64 alphabet, where index 0 to 63 maps to one character; for example, index 26
     * gives 'a'.
     */
    public static final char[] base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	public static String eventCode2000 = "2000";
	public static String eventCode2001 = "2001";
	public static String eventCode2002 = "2002";
	public static String eventCode2099 = "2099";
	public static String eventCode2003 = "2003";

	public static String eventCode1000 = "1000";
	public static String eventCode1001 = "1001";
	public static String eventCode1002 = "1002";
	public static String eventCode1004 = "1004";
	public static String eventCode1099 = "1099";

	public static String eventCode3000 = "3000";
	public static String eventCode3001 = "3001";
	public static String eventCode3002 = "3002";
	public static String eventCode3099 = "3099";

	public static String eventCode4000 = "4000";
	public static String eventCode4001 = "4001";
	public static String eventCode4002 = "4002";
	public static String eventCode4003 = "4003";

	public static String emptyValue = "";
}
