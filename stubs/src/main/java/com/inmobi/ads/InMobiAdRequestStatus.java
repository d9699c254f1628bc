package com.inmobi.ads;

/** Stand-in for the InMobi SDK (outside code, not in the tree): why a request failed. */
public class InMobiAdRequestStatus {
	private final String message;

	public InMobiAdRequestStatus(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public String getStatusCode() {
		return "NO_FILL";
	}

	/** The failure of a request with this placement, or null when the stand-in serves it. */
	static InMobiAdRequestStatus check(long placementId) {
		if (!com.inmobi.sdk.InMobiSdk.isInitialized()) {
			return new InMobiAdRequestStatus("SDK not initialised with an account id");
		}
		return placementId > 0 ? null : new InMobiAdRequestStatus("no ad for placement " + placementId);
	}
}
