/*
 * Carries ad targeting data and holds SDK-wide constants and settings. The builder writes every
 * targeting value into one LocationInfo, which the request keeps and exposes through its getters:
 * gender goes into its accuracy field and the birthday, as a Date.toString() string, into
 * provider. Static members hold the error and gender codes, the debug switch passed on to AdLog,
 * and serverUrl, which onServer uses to move a URL onto another host.
 */
package cn.taldelix.sdk;

import cn.taldelix.sdk.internal.AdLog;
import cn.taldelix.sdk.internal.device.LocationInfo;

import java.util.Date;

public class AdRequest {
	public final static String VERSION = "2.0.0";
	public final static String LOGTAG = "AdProSDK";
	public final static int ERROR_CODE_UNKNOWN_ERROR = 0;
	public final static int ERROR_CODE_CONFIGURATION_ERROR = 1;
	public final static int ERROR_CODE_NETWORK_ERROR = 2;
	public final static int ERROR_CODE_INTERNAL_ERROR = 3;
	public final static int ERROR_CODE_SERVER_ERROR = 4;
	public final static int ERROR_CODE_PARAMETER_ERROR = 5;
	public final static int ERROR_CODE_NO_FILL = 6;
	public final static int ERROR_CODE_INTERSTITIAL_HAS_BEEN_USED = 7;
	public final static int ERROR_CODE_INTERSTITIAL_IS_NOT_READY_TO_BE_DISPLAYED = 8;
	public final static int GENDER_UNKNOWN = 0;
	public final static int GENDER_MALE = 1;
	public final static int GENDER_FEMALE = 2;
	private final LocationInfo extraData;

	/**
	 * The request shares the builder's LocationInfo instead of copying it, so builder setters
	 * called after build() also change requests already built.
	 */
	private AdRequest(Builder builder ) {
		extraData = builder.extraData;
	}

	public int getGender() {
	   return extraData.accuracy;
	}

	/**
	 * The server that stands for the ad server and the click tracker, e.g.
	 * "http://localhost:8080/adpro"; null: their own hosts.
	 */
	public static String serverUrl = null;

	public static void setDebug(boolean debug) {
		AdLog.setDebug(debug);
	}

	/** The URL on serverUrl in place of its own host, when serverUrl is set. */
	public static String onServer(String url) {
		// The path starts at the first '/' after "//", so a URL whose path is "/a/b?x=1" becomes
		// serverUrl + "/a/b?x=1"; a URL with no '/' after its host makes indexOf return -1 and
		// substring throw.
		return serverUrl == null ? url : serverUrl + url.substring(url.indexOf('/', url.indexOf("//") + 2));
	}

	public double getLatitude() {
		return extraData.latitude;
	}

	public double getLongitude() {
		return extraData.longitude;
	}

	public String getAddress() {
		return extraData.address;
	}

	public LocationInfo getExtraData() {
		return extraData;
	}

	public static final class Builder {
		private final LocationInfo extraData;

		public Builder() {
			 extraData = new LocationInfo();
		}

		public final AdRequest build() {
			return new AdRequest(this);
		}

		/**
		 * birthday must be non-null, since toString() is called on it.
		 */
		public final Builder setBirthday(Date birthday) {
			extraData.provider = birthday.toString();
			return this;
		}

		public final Builder setGender(int gender) {
			extraData.accuracy = gender;
			return this;
		}

		public final Builder setLatitude(double latitude) {
			extraData.latitude = latitude;
			return this;
		}

		public final Builder setLongitude(double longitude) {
			extraData.longitude = longitude;
			return this;
		}

		public final Builder setAddress(String address) {
			extraData.address = address;
			return this;
		}
	}
}
