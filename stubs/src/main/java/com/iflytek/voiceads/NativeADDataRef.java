package com.iflytek.voiceads;

/** Stand-in for the XunFei voice ads SDK (outside code, not in the tree): one native ad. */
public class NativeADDataRef {
	private final String title;

	NativeADDataRef(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getSubTitle() {
		return title + " subtitle";
	}

	public String getIcon() {
		return "";
	}

	public String getImage() {
		return "";
	}
}
