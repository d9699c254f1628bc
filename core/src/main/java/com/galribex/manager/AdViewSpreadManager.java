package com.galribex.manager;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.galribex.util.obj.Ration;

/**
 * A splash slot: the ad shows in viewGroup[0], with viewGroup[1] as its skip button. Once the
 * splash closes, or no network is left, the app goes on to getConfiguration().cls, unless a network
 * has already taken it there (hasJumped).
 */
public class AdViewSpreadManager extends AdViewManager {
	public static boolean hasJumped;
	public ViewGroup[] viewGroup;

	public AdViewSpreadManager(Context context, String key, ViewGroup container, ViewGroup skipView) {
		super(context, key, null);
		viewGroup = new ViewGroup[] { container, skipView };
		hasJumped = false;
	}

	@Override
	protected void notifyApp(String event, Ration ration, Object data) {
		super.notifyApp(event, ration, data);
		if ("closed".equals(event) || "failed".equals(event)) {
			// Posted, so that a network that has left for the next Activity itself has set hasJumped.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!hasJumped) {
						hasJumped = true;
						Class cls = getConfiguration().cls;
						if (cls != null) {
							context.startActivity(new Intent(context, cls));
						}
					}
				}
			});
		}
	}

	@Override
	protected boolean canRotate() {
		return !hasJumped;
	}
}
