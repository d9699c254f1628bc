package com.qq.e.ads.nativ;

/** Stand-in for the GDT ads SDK (outside code, not in the tree): one native ad. */
public class NativeADDataRef {
	private final String title;

	NativeADDataRef(String title) {
		this.title = title;
	}

	/** The download state of the advertised app; the stand-in's ads advertise none. */
	public int getAPPStatus() {
		return 0;
	}

	public String getTitle() {
		return title;
	}

	public String getIconUrl() {
		return "";
	}

	public String getDesc() {
		return title + " description";
	}

	public String getImgUrl() {
		return "";
	}
}
