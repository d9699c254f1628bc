package com.iflytek.voiceads;

/** Stand-in for the XunFei voice ads SDK (outside code, not in the tree): a failure's code and text. */
public class AdError {
	private final int code;
	private final String description;

	public AdError(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public String getErrorDescription() {
		return description;
	}

	@Override
	public String toString() {
		return code + " " + description;
	}
}
