/*
 * Runs a timer loop that counts how long a given app stays in the foreground. When the required
 * number of seconds is reached, it claims a score on a background thread and stops itself.
 * onStartCommand reads a WallInfo from the intent, resets the counters and posts two messages to a
 * ScoreHandler. Message 1 runs checkTask once a second, and checkTask reposts it each round.
 * Message 2 shows the current task description after two seconds. ScoreHandler and ScoreTask read
 * the wallInfo and context fields directly, so these are shared state.
 */
package com.ralvatro.offer.sdk.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.ralvatro.offer.sdk.widget.TaskInfo;
import com.ralvatro.offer.sdk.widget.WallInfo;

/**
 * 后台检测任务应用的运行时长，达到要求后提交积分.
 *
 */
@SuppressLint("HandlerLeak")
public class AdScoreService extends Service {
	
	/**
	 * Obtained in onCreate; isTargetAppRunning reads the top running task from it.
	 */
	private ActivityManager activityManager;
	/**
	 * Package-private so ScoreHandler and ScoreTask can show toasts and claim the score with it.
	 */
	Context context;
	//轮询时间单位--秒
	private int intervalSeconds = 1;
	//任务要求的体验时长--秒
	private int targetSeconds = 0;
	//已检测时长--秒
	private int elapsedSeconds = 0;
	//离开任务应用时是否需要提示继续任务
	private boolean toastShown = true;
	
	/**
	 * Replaced on every onStartCommand, so a later start changes the app being tracked for the
	 * running loop.
	 */
	WallInfo wallInfo;
	private ScoreBinder binder;
	
	/**积分处理Handler*/
	private Handler handler = new ScoreHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		activityManager = (ActivityManager) this
			.getSystemService(ACTIVITY_SERVICE);
		context = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent extras must carry a Serializable under "wallInfo". START_REDELIVER_INTENT
		// makes the system pass the same intent again after the process is killed, so a restart
		// reads it back.
		Bundle bundle = intent.getExtras();
		wallInfo = (WallInfo) bundle.getSerializable("wallInfo");
		
		elapsedSeconds = 0;
		toastShown = true;
		// delay_time is in minutes, e.g. 3 gives a target of 180 seconds.
		targetSeconds = wallInfo.delay_time * 60;

		// Removing pending checks first keeps a second start from running two loops that would
		// each add to elapsedSeconds.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1,intervalSeconds * 1000);//开始做检查

		handler.removeMessages(2);
		//如果是多任务兑换，显示任务描述
		handler.sendEmptyMessageDelayed(2, 2000);
		return START_REDELIVER_INTENT;
	}

	/**
	 * Time is counted only while the target app is in front. With an interval of 1 and a target of
	 * 180, the first check at 1 s sees 0, and completion happens on the check at about 181 s if
	 * the app never leaves the foreground.
	 */
	final void checkTask() {
		//判断是否在指定应用中
		if (isTargetAppRunning(wallInfo.packageName)) 
		{
			toastShown = true;
			//如果持续时间达到设定的任务指定的时间，则任务完成
			if (elapsedSeconds >= targetSeconds) 
			{
				// The claim runs on its own thread so it does not block the handler's looper; the
				// service is stopped right after, and ScoreTask keeps its own reference to it.
				Thread t = new Thread(new ScoreTask(this));
				t.start();
				//任务完成，结束服务
				finishService();
				return;
			}
			elapsedSeconds = elapsedSeconds + intervalSeconds;
		} else {
			//离开任务应用时提示继续体验
			if (toastShown && elapsedSeconds != 0) 
			{
				toastShown = false;
				Toast.makeText(context,
					"您没有完成任务条件，请继续体验一下吧",
					Toast.LENGTH_SHORT).show();
			}
		}

		// Rescheduling here keeps the loop going; the completion branch returns before this line,
		// which ends the loop.
		handler.sendEmptyMessageDelayed(1,intervalSeconds * 1000);//循环检查
	}

	/**
	 * With no task list it falls back to score_msg. With a list of 3 and step 1 it returns the
	 * second task's taskDesc. A step outside 0..size-1 gives "".
	 */
	String currentTaskDesc(WallInfo wallInfo){
		String desc = "";
		try {
			if (wallInfo == null) return desc;
			if (wallInfo.tasksInfo == null || wallInfo.tasksInfo.size() < 1) return wallInfo.score_msg;
			if (wallInfo.step<=-1 || wallInfo.step>=wallInfo.tasksInfo.size()) return desc;
			TaskInfo info = wallInfo.tasksInfo.get(wallInfo.step);
			if (info == null) return desc;
			desc = info.taskDesc;	
		} catch (Exception e) {}
		return desc;
	}

	private void finishService() {
		this.stopSelf();
	}

	/**
	 * Compares package names by substring, so a target of "com.a" also matches "com.a.b". If
	 * reading the running task throws, the method answers true and the time keeps counting.
	 */
	public boolean isTargetAppRunning(String targetPkgName) {
		try {
			@SuppressWarnings("deprecation")
			RunningTaskInfo task = activityManager.getRunningTasks(1).get(0);
			String baseActivityPkg = task.baseActivity.getPackageName();
			String topActivityPkg = task.topActivity.getPackageName();
			if (baseActivityPkg.contains(targetPkgName) || topActivityPkg
				.contains(targetPkgName)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Clearing both message kinds stops the handler from calling checkTask or toasting after the
	 * service is gone.
	 */
	@Override
	public void onDestroy() {
		handler.removeMessages(1);
		handler.removeMessages(2);
		super.onDestroy();
	}

}
