package net.youmi.android.nm.vdo;

/** Stand-in for the YouMi ads SDK (outside code, not in the tree): the video's settings. */
public class VideoAdSettings {
	String interruptTips;

	public void setInterruptTips(String tips) {
		this.interruptTips = tips;
	}
}
