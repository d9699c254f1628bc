/*
 * Holds a list of ads with a score and a timestamp; the list is a raw ArrayList, so readers cast
 * its entries to AdData, as getFirstAd does.
 */
package com.talrelor.ad.model;

import java.util.ArrayList;

public final class AdBundle {

	private int index = -1;
	private double score;
	private long timestamp;
	private ArrayList ads = new ArrayList();

	/**
	 * Returns null when the list is empty.
	 */
	public final AdData getFirstAd() {
		if (ads.size() > 0) {
			return (AdData) ads.get(0);
		} else {
			return null;
		}
	}

	public final double getScore() {
		return score;
	}

	public final void setScore(double score) {
		this.score = score;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public final ArrayList getAds() {
		return ads;
	}

	public final void setAds(ArrayList ads) {
		this.ads = ads;
	}
}
