package cn.ralrinor.android.model;

/**
 * The app ad whose APK is being installed, for the install reports: where the install came from
 * ("ADWALL" or "APK_INSTALL"), the ad, and for the wall its extras. ext is "timerFlag,seconds" of
 * the wall's trial.
 */
public class ClickInfo {
	private static String installFrom, ext, adId, rsd, plusCent, type;

	public static String getInstallFrom() {
		return installFrom;
	}

	public static void setInstallFrom(String value) {
		installFrom = value;
	}

	public static void setExt(String value) {
		ext = value;
	}

	public static String getAdId() {
		return adId;
	}

	public static void setAdId(String value) {
		adId = value;
	}

	public static String getRsd() {
		return rsd;
	}

	public static void setRsd(String value) {
		rsd = value;
	}

	public static String getPlusCent() {
		return plusCent;
	}

	public static void setPlusCent(String value) {
		plusCent = value;
	}

	public static String getType() {
		return type;
	}

	public static void setType(String value) {
		type = value;
	}

	/** "1" when the wall asks for a timed trial. */
	public static String getTimerFlag() {
		return ext == null ? "0" : ext.split(",")[0];
	}

	/** The trial's seconds. */
	public static String getTimerValue() {
		return ext == null || ext.split(",").length < 2 ? "0" : ext.split(",")[1];
	}
}
