package com.ixrilix.android.share.ui;

import android.app.Activity;
import android.widget.Toast;

/**
 * A short tip while something loads.
 */
public class LoadingTips {
	private static Toast last;

	/**
	 * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
	 * @param replace whether the tip takes the place of the one still showing
	 */
	public static void show(final String text, final Activity activity, final int duration, final boolean replace) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (replace && last != null) {
					last.cancel();
				}
				last = Toast.makeText(activity, text, duration);
				last.show();
			}
		});
	}
}
