/*
 * Lists the HTTP method names; requestUrl uses GET through toString.
 */
package com.talrelor.ad.util;

public enum HttpMethod {
	POST, GET;
}
