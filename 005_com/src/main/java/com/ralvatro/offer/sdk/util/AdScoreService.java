/*
 * Background service that checks whether the user keeps a target app in the foreground for a
 * required time. onStartCommand loads a WallInfo from the intent, resets the counters and starts
 * two chains on ScoreMessageHandler: message 1 polls every intervalSeconds, and message 2 fires
 * once after two seconds to show the task condition. Each poll where the target app is in the
 * foreground adds one interval; once the count reaches the requirement, a completion thread starts
 * and the service stops.
 */
package com.ralvatro.offer.sdk.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.ralvatro.offer.sdk.widget.TaskInfo;
import com.ralvatro.offer.sdk.widget.WallInfo;

@SuppressLint("HandlerLeak")
public class AdScoreService extends Service {

	private ScoreBinder binder;
	private int intervalSeconds = 1;
	private int requiredSeconds = 0;
	private int elapsedSeconds = 0;
	private ActivityManager activityManager;
	/**
	 * Allows one "not finished" toast per absence, and it is re-armed each time the target app is
	 * seen again.
	 */
	private boolean toastPending = true;
	private Handler handler = new ScoreMessageHandler(this);
	WallInfo wallInfo;
	Context context ;

	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() { // 服务创建时
		super.onCreate();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		context = this;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle b = intent.getExtras();
		wallInfo = (WallInfo) b.getSerializable("wallInfo");
		elapsedSeconds = 0;
		toastPending = true;
		// delay_time is in minutes, so a value of 2 requires 120 seconds. With a 1-second
		// interval, the 121st foreground poll completes the task, and a delay_time of 0 completes
		// on the first one.
		requiredSeconds = wallInfo.delay_time * 60;
		// Removing pending messages first keeps a repeated start from running two polling chains.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, intervalSeconds * 1000);
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, 2000);
		return android.app.Service.START_REDELIVER_INTENT;
	}

	final void pollTask() {
		if (isTargetAppRunning(wallInfo.packageName)) {
			toastPending = true;
			if (elapsedSeconds >= requiredSeconds) {
				(new Thread(new TaskCompleteRunnable(this))).start();
				// Returning here skips the reschedule at the end, so polling stops with the
				// service.
				stopSelfNow();
				return;
			}
			elapsedSeconds += intervalSeconds;

		} else if (toastPending && elapsedSeconds != 0) {
			toastPending = false;
			Toast.makeText(context, "您没有完成任务条件，请继续体验一下吧", 2000).show();
		}
		handler.sendEmptyMessageDelayed(1, intervalSeconds * 1000);
	}


	String getCurrentTaskDesc(WallInfo wInfo) {

		try {
			if (wInfo == null)
				return "";
			// Returns score_msg when there are no tasks, the description of the task at step when
			// step is in range, and "" otherwise or on any exception.
			if (wInfo.tasksInfo == null || wInfo.tasksInfo.size() < 1) {
				return wInfo.score_msg;
			}

			if (wInfo.step > -1 && wInfo.step < wInfo.tasksInfo.size()) {
				TaskInfo tInfo = (TaskInfo) wInfo.tasksInfo.get(wInfo.step);
				if (tInfo != null) {
					return tInfo.taskDesc;
				}
			}

		} catch (Exception e) {
			return "";
		}
		return "";
	}

	private void stopSelfNow() { 		//终止服务
		stopSelf();
	}

	public boolean isTargetAppRunning(String packageName) {
		try {
			ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo) activityManager
					.getRunningTasks(1).get(0);
			// A match on either the base or the top activity of the single most recent task
			// counts, and a contains check also accepts longer package names.
			return runningTaskInfo.baseActivity.getPackageName().contains(
					packageName)
					|| runningTaskInfo.topActivity.getPackageName().contains(
							packageName);
		} catch (Exception e) {
		}
		// Reached only after an exception, and it reports the target app as running.
		return true;
	}

	@Override
	public void onDestroy() { //服务被终止的时候被调用
		// Removing both message kinds stops the polling chain and the pending toast from reaching
		// a destroyed service.
		handler.removeMessages(1);
		handler.removeMessages(2);
		super.onDestroy();
	}
}
