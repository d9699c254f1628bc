/*
 * Serializable record of six strings for an ad slot; only text has a getter, and the fields are
 * package-visible, so other classes in this package can read them directly.
 */
package com.talrelor.ad.model;

import java.io.Serializable;

public final class AdRecord implements Serializable {

	String slotId;
	String sourceName;
	String url;
	String label;
	String tag;
	String text;

	public final void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	public final void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}
}
