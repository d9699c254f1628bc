package com.ralvatro.offer.sdk.widget;

import java.io.Serializable;

/**
 * A place a DSP ad shows on its map page.
 */
public class DSPGeo implements Serializable {
	public String longStr;
	public String latStr;
	public String locationDesc;
}
