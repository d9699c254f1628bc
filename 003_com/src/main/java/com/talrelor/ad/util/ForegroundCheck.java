/*
 * Reports whether the given package owns the activity at the top of the most recent running task.
 */
package com.talrelor.ad.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public final class ForegroundCheck {
	public static boolean isTopActivity(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> runningTaskInfos;
		// Only one task is requested, the most recent; a null or empty list counts as not on top.
		if ((runningTaskInfos = activityManager.getRunningTasks(1)) == null
				|| runningTaskInfos.size() == 0) {
			return false;
		}

		ComponentName cn;
		// packageName must not be null, or equals throws.
		if ((cn = runningTaskInfos.get(0).topActivity) != null
				&& packageName.equals(cn.getPackageName())) {
			return true;
		}

		return false;
	}
}
