package com.easou.ecom.mads.util;

/** Stand-in for the Easou ads SDK (outside code, not in the tree): its log switch. */
public class LogUtils {
	public static void setTestLogLevel() {
	}
}
