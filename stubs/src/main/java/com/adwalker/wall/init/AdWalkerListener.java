package com.adwalker.wall.init;

/** Stand-in for the AdWalker SDK (outside code, not in the tree): its listener, every event a no-op. */
public class AdWalkerListener {
	public void AdClose() {
	}

	public void AdShowSucess() {
	}

	public void callFailed(int code, String errorCode) {
	}

	public void initFailed() {
	}

	public void initSucess() {
	}

	public void pobLoadingSucess() {
	}
}
