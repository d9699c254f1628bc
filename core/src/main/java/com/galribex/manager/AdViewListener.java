package com.galribex.manager;

import com.galribex.util.obj.Ration;

/**
 * What the app hears of a slot. event is one of "ready", "received", "displayed", "clicked",
 * "closed", "rotated", "returned" (data: the List of NativeAdInfo), "statusChanged" (data: the
 * Integer status), "startPlay", "endPlay" (data: Boolean, true once played to the end) and
 * "failed", sent once no network of the slot is left (ration is then null).
 */
public interface AdViewListener {
	void onAdEvent(String key, String event, Ration ration, Object data);
}
