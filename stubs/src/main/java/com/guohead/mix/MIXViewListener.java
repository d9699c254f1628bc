package com.guohead.mix;

/** Stand-in for the Mix ads SDK (outside code, not in the tree): its listener, by ad space. */
public interface MIXViewListener {
	void mixViewPreloadSucceed(String adspaceID);

	void mixViewDidClickedAd(String adspaceID);

	void mixViewDidClosed(String adspaceID);

	void mixViewDidFailtoLoadAd(String adspaceID);

	void mixViewDidFailtoShowAd(String errorCode);

	void mixViewDidShowAd(String adspaceID);

	void mixViewNoAdWillPresent(String adspaceID);
}
