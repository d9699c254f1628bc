package cn.taldelix.sdk.internal.device;

/**
 * The ad slot asked for, and its size in pixels.
 */
public class AdSlot {
	public String slotId;
	public int w;
	public int h;

	public AdSlot() {
	}

	public AdSlot(String slotId, int w, int h) {
		this.slotId = slotId;
		this.w = w;
		this.h = h;
	}
}
