package com.galribex.manager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host app's config: for each slot key, its kind ("banner", "instl", "spread", "native" or
 * "video"), for a native slot the number of ads asked for ("count"), and its networks in the order
 * they are tried ("rations": each with "type", "key", "key2", "key3"), e.g.
 * {"top":{"kind":"banner","rations":[{"type":59,"key":"app","key2":"pos"}]}}.
 */
public class AdViewConfiguration {
	/** The Activity that the app goes on to once the splash is over. */
	public Class cls;
	final JSONObject slots;

	public AdViewConfiguration(String json, Class cls) throws JSONException {
		this.slots = new JSONObject(json);
		this.cls = cls;
	}
}
