package com.ixrilix.android.share.util.widget;

/**
 * A name in the contact list, with the key it is sorted and sectioned by ("A"-"Z", or "#").
 */
public class ContactItem {
	private String name;
	private String sortKey;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
