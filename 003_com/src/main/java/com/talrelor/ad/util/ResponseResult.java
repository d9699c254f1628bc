/*
 * Pairs a status with text: the response body on success, or a user-facing error message on
 * failure.
 */
package com.talrelor.ad.util;

public final class ResponseResult {
	public ResultStatus status;
	public String message;

	public ResponseResult(ResultStatus status, String message) {
		this.status = ResultStatus.FAILURE;
		this.message = "";

		this.status = status;
		this.message = message;
	}
}
