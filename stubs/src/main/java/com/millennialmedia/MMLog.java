package com.millennialmedia;

/** Stand-in for the Millennial Media SDK (outside code, not in the tree): its log level. */
public class MMLog {
	public static void setLogLevel(int level) {
	}
}
