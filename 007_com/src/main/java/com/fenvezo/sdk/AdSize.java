package com.fenvezo.sdk;

/**
 * The ad forms. Each AdView has its own copy of its form, with its slot and the size (in dp) of
 * its requests.
 */
public class AdSize {
	public static final AdSize Banner = new AdSize("banner", 320, 50);
	public static final AdSize Interstitial = new AdSize("interstitial", 300, 250);
	public static final AdSize Initial = new AdSize("initial", 320, 480);
	public static final AdSize Native = new AdSize("native", 320, 480);

	private final String type;
	/** The form this is a copy of: one of the four above. */
	private final AdSize form;
	private int width;
	private int height;
	private boolean needRender = true;
	private String slotId = "";

	private AdSize(String type, int width, int height) {
		this.type = type;
		this.width = width;
		this.height = height;
		form = this;
	}

	private AdSize(AdSize form, String slotId) {
		this.type = form.type;
		this.width = form.width;
		this.height = form.height;
		this.form = form;
		this.slotId = slotId;
	}

	AdSize copy(String slotId) {
		return new AdSize(this, slotId);
	}

	public AdSize getForm() {
		return form;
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

	@Override
	public String toString() {
		return type;
	}
}
