package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK (outside code, not in the tree): a failure. */
public class AdError {
	private final String message;

	public AdError(String message) {
		this.message = message;
	}

	public String getErrorMessage() {
		return message;
	}
}
