package com.baidu.mobads;

/** Stand-in for the Baidu mobile ads SDK (outside code, not in the tree): its channel setting. */
public class AdService {
	public static void setChannelId(String channelId) {
	}
}
