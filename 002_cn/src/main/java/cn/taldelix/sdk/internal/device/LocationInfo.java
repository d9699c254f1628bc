package cn.taldelix.sdk.internal.device;

/**
 * Where the user is, and what the app tells of them (AdRequest.Builder).
 */
public class LocationInfo {
	public int accuracy;
	public double latitude;
	public double longitude;
	public String address;
	public String provider;
}
