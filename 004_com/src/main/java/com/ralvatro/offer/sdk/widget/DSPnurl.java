package com.ralvatro.offer.sdk.widget;

import java.io.Serializable;

/**
 * The show trackers of a DSP ad that are called after a delay, in seconds.
 */
public class DSPnurl implements Serializable {
	public int delayTime;
	/** The URLs, comma-joined. */
	public String urlInfos;
}
