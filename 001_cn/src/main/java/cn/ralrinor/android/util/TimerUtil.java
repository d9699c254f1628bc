package cn.ralrinor.android.util;

import android.content.Context;

import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.model.ClickInfo;

import java.util.Timer;
import java.util.TimerTask;

/** The trial of an app of the wall: once its seconds are up, the wall hears event 8 for the ad. */
public class TimerUtil {
	public static void startTimer(final Context context, long seconds) {
		final String adId = ClickInfo.getAdId();
		final String rsd = ClickInfo.getRsd();
		new Timer(true).schedule(new TimerTask() {
			public void run() {
				AdTaskStarter.reportAdWallEvent(context, DeviceIdentity.getUuid(context), rsd, adId, 8);
			}
		}, seconds * 1000);
	}
}
