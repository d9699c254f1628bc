package com.ralvatro.offer.sdk.net;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The images fetched for the SDK's pages, by address, kept until the page that showed them
 * releases them.
 */
public enum ResourceManager {
	INSTANCE;

	public final Map<String, Bitmap> images = new HashMap<String, Bitmap>();

	public synchronized void release() {
		images.clear();
	}
}
