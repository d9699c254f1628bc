package com.talrelor.wall;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the O2omobi offer wall (outside code, not in the tree): shows a plain list of
 * recommended apps for the app's key.
 */
public class OffersManager {
	public static void showRecommends(Activity activity, String apiKey) {
		new AlertDialog.Builder(activity).setTitle("更多推荐").setItems(new String[] { "推荐应用 1", "推荐应用 2", "推荐应用 3" }, null)
				.setNegativeButton("关闭", null).show();
	}
}
