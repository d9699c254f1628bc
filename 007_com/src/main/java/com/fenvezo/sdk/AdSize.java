package com.fenvezo.sdk;

/**
 * The ad forms, each with the size (in dp) and slot of the last request made for it.
 */
public class AdSize {
	public static final AdSize Banner = new AdSize("banner", 320, 50);
	public static final AdSize Interstitial = new AdSize("interstitial", 300, 250);
	public static final AdSize Initial = new AdSize("initial", 320, 480);
	public static final AdSize Native = new AdSize("native", 320, 480);

	private final String type;
	private int width;
	private int height;
	private boolean needRender = true;
	private String slotId = "";

	private AdSize(String type, int width, int height) {
		this.type = type;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/** Whether the server renders the ad (as HTML) or hands over its material (native). */
	public boolean isNeedRender() {
		return needRender;
	}

	public void setNeedRender(boolean needRender) {
		this.needRender = needRender;
	}

	public String getSlotId() {
		return slotId;
	}

	void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	@Override
	public String toString() {
		return type;
	}
}
