package com.galribex.natives;

import com.galribex.util.obj.Ration;

/**
 * One native ad as the core hands it to the app, whatever network it came from.
 */
public class NativeAdInfo {
	private Ration ration;
	private Object origin;
	private String title;
	private String description;
	private String iconUrl;
	private String imageUrl;
	private String link;

	public Ration getRation() {
		return ration;
	}

	public void setRation(Ration ration) {
		this.ration = ration;
	}

	/** The network's own object for this ad. */
	public Object getOrigin() {
		return origin;
	}

	public void setOrigin(Object origin) {
		this.origin = origin;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
