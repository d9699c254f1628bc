package com.ixrilix.android.share.model;

/**
 * The service's error answer: the request, its error code and its error.
 */
public class ErrorCode {
	private String request;
	private String errorCode;
	private String error;

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
