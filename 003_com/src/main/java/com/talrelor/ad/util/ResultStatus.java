/*
 * Outcome of a request in ResponseResult; FAILURE covers both HTTP errors and exceptions.
 */
package com.talrelor.ad.util;

public enum ResultStatus {
	SUCCESS, FAILURE;
}
