package com.millennialmedia;

/** Stand-in for the Millennial Media SDK (outside code, not in the tree): its checked error. */
public class MMException extends Exception {
	public MMException(String message) {
		super(message);
	}
}
