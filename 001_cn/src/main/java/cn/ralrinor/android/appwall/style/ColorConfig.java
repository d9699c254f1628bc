package cn.ralrinor.android.appwall.style;

/** The app wall's colours, as "#RRGGBB". */
public class ColorConfig {
	public static String themeColor() {
		return "#0080FF";
	}

	public static String inactiveTabColor() {
		return "#66AAFF";
	}

	public static String accentColor() {
		return "#FF8C1A";
	}

	public static String getTextColor() {
		return "#484848";
	}

	public static String getLabelColor() {
		return "#8A8A8A";
	}
}
