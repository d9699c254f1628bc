/*
 * Collects device, network, location and ad-slot parameters for an ad request, and toString writes
 * them out as a URL query string. Every string field starts as an empty string, so an unset value
 * still gives its key with an empty value. Setters only assign, and the order of the keys in the
 * output is fixed by toString.
 */
package com.talrelor.ad.model;

import java.net.URLEncoder;
import java.util.Locale;

public final class AdRequest {

	private String imei = "";
	private String macAddress = "";
	private String ipAddress = "";
	private String platform = "";
	private String sdkVersion = "";
	private String deviceBrand = "";
	private String osVersion = "";
	/**
	 * Coordinates default to 0, so a request with no location set is written as 0.000000, the same
	 * as a real zero coordinate.
	 */
	private float latitude; // 纬度
	private float longitude; // 经度
	private String imsi = "";
	private String openudid = "";
	private String net = "";
	/**
	 * Screen size in ints, written by %d and 0 if never set.
	 */
	private int deviceWidth; //屏幕宽度
	private int deviceHeight; //屏幕高度
	private String channel = "";
	private String language = "";
	private String countryCode = "";
	private String timezone = "";
	private String model = "";
	private String apiKey = "";
	/**
	 * Written under the key show_type_value, not show_type.
	 */
	private int showType;
	/**
	 * Written with %d as given, so the unit is whatever the caller passes.
	 */
	private long dateCreation; // 时间戳
	private String advertSize = "";
	private String advertSource = "";
	/**
	 * These four cell-network values go out under the upper-case keys MCC, MNC, LAC and CID,
	 * unlike the lower-case keys used for every other field.
	 */
	private String mcc = ""; //移动国家代码
	private String mnc = ""; //移动网络号码
	private String lac = ""; //位置区域码
	private String cid = ""; //基站编号

	/**
	 * Builds key=value pairs joined by '&', with no '&' after the final CID pair. String values
	 * pass through the one-argument URLEncoder.encode, which uses the platform default charset,
	 * and ints and longs use %d. For example, apiKey "a b" with showType 2 starts the output as
	 * api_key=a+b&show_type_value=2&. Setting any string field to null makes encode throw
	 * NullPointerException here, so setters need non-null values.
	 */
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("api_key=%s&", URLEncoder.encode(apiKey)));
		sb.append(String.format("show_type_value=%d&", showType));
		sb.append(String.format("date_creation=%d&", dateCreation));
		sb.append(String.format("advert_size=%s&", URLEncoder.encode(advertSize)));
		sb.append(String.format("advert_source=%s&", URLEncoder.encode(advertSource)));
		sb.append(String.format("imei=%s&", URLEncoder.encode(imei)));
		sb.append(String.format("mac_address=%s&", URLEncoder.encode(macAddress)));
		sb.append(String.format("ip_address=%s&", URLEncoder.encode(ipAddress)));
		sb.append(String.format("platform=%s&", URLEncoder.encode(platform)));
		sb.append(String.format("sdk_version=%s&", URLEncoder.encode(sdkVersion)));
		sb.append(String.format("device_brand=%s&", URLEncoder.encode(deviceBrand)));
		sb.append(String.format("os_version=%s&", URLEncoder.encode(osVersion)));
		// %f uses Locale.US and six decimals, so 0 becomes 0.000000 and the decimal separator is
		// always a point.
		sb.append(String.format(Locale.US, "latitude=%f&", latitude));
		sb.append(String.format(Locale.US, "longitude=%f&", longitude));
		sb.append(String.format("imsi=%s&", URLEncoder.encode(imsi)));
		sb.append(String.format("openudid=%s&", URLEncoder.encode(openudid)));
		sb.append(String.format("net=%s&", URLEncoder.encode(net)));
		sb.append(String.format("device_width=%d&", deviceWidth));
		sb.append(String.format("device_height=%d&", deviceHeight));
		sb.append(String.format("channel=%s&", URLEncoder.encode(channel)));
		sb.append(String.format("language=%s&", URLEncoder.encode(language)));
		sb.append(String.format("country_code=%s&", URLEncoder.encode(countryCode)));
		sb.append(String.format("timezone=%s&", URLEncoder.encode(timezone)));
		sb.append(String.format("model=%s&", URLEncoder.encode(model)));
		sb.append(String.format("MCC=%s&", URLEncoder.encode(mcc)));
		sb.append(String.format("MNC=%s&", URLEncoder.encode(mnc)));
		sb.append(String.format("LAC=%s&", URLEncoder.encode(lac)));
		sb.append(String.format("CID=%s", URLEncoder.encode(cid)));
		return sb.toString();
	}

	public final void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public final void setShowType(int showType) {
		this.showType = showType;
	}

	public final void setDateCreation(long dateCreation) {
		this.dateCreation = dateCreation;
	}

	public final void setAdvertSize(String advertSize) {
		this.advertSize = advertSize;
	}

	public final void setAdvertSource(String advertSource) {
		this.advertSource = advertSource;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public final void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public final void setPlatform(String platform) {
		this.platform = platform;
	}

	public final void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public final void setDeviceBrand(String deviceBrand) {
		this.deviceBrand = deviceBrand;
	}

	public final void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public final void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public final void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public final void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public final void setOpenudid(String openudid) {
		this.openudid = openudid;
	}

	public final void setNet(String net) {
		this.net = net;
	}

	public final void setDeviceWidth(int deviceWidth) {
		this.deviceWidth = deviceWidth;
	}

	public final void setDeviceHeight(int deviceHeight) {
		this.deviceHeight = deviceHeight;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final void setLanguage(String language) {
		this.language = language;
	}

	public final void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public final void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public final void setModel(String model) {
		this.model = model;
	}
	
	public final void setMcc(String mcc) {
		this.mcc = mcc;
	}
	
	public final void setMnc(String mnc) {
		this.mnc = mnc;
	}
	
	public final void setLac(String lac) {
		this.lac = lac;
	}

	public final void setCid(String cid) {
		this.cid = cid;
	}
}
