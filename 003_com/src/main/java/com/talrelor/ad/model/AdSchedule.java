/*
 * Holds a start and end time, which are write-only here, and a raw list of items.
 */
package com.talrelor.ad.model;

import java.util.ArrayList;

public final class AdSchedule {

	private long startTime;
	private long endTime;
	private ArrayList items = new ArrayList();

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * After setItems(null), each call returns a new empty list, so additions made to it are not
	 * kept.
	 */
	public final ArrayList getItems() {
		if (items == null) {
			return new ArrayList();
		}
		return items;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
