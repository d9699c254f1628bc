/*
 * Sends "opened" tracking requests through one lazily created instance that holds the application
 * context. Each non-empty tracking URL is handed to the base class's request method. The success
 * and failure callbacks do nothing, so the results are ignored.
 */
package cn.taldelix.sdk.internal.tracking;

import android.content.Context;
import android.text.TextUtils;

import cn.taldelix.sdk.internal.image.AdRequestBase;

import com.android.volley.VolleyError;

public final class EventTracker extends AdRequestBase {
	private static EventTracker instance;

	/**
	 * Not synchronized; the first caller's context is kept and any later context is ignored.
	 */
	public static EventTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EventTracker(context.getApplicationContext());
		}
		return instance;
	}

	private EventTracker(Context context) {
		super(context);
	}

	@Override
	public final void onSuccess(byte[] responseData) {

	}

	@Override
	public final void onFailure(VolleyError error, String retry) {

	}

	final public void trackOpened(String did, String[] tracks) {
		// A null or empty array sends nothing.
		if (tracks == null || tracks.length <= 0) {
			return;
		}
		for (String tk : tracks) {
			if (!TextUtils.isEmpty(tk)) {
				// The id is tagged with ",OPENED" for each URL; empty URLs are skipped.
				request(did + ",OPENED", tk);
			}
		}
	}

}
