/*
 * Per-offer thread that logs the download start, stamps the cached OfferRecord's start time, then
 * refreshes a progress notification about every 900 ms until running turns false. Another thread
 * calls cancel to stop it: cancel marks the offer state 2, widens file permissions for downloads
 * under /data/ and logs the stop on a separate thread. The notification id is the absolute offer
 * id.
 */
package com.ralvatro.offer.sdk.score;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.util.StorageUtil;
import com.ralvatro.offer.sdk.widget.ErrorMessages;
import com.ralvatro.offer.sdk.widget.OfferRecord;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.Date;

public class DownloadThread extends Thread {
	Context context;
	public WallInfo wallInfo;
	/**
	 * Volatile so the loop sees a false written by cancel or CancelDownloadTask on another thread.
	 */
	public volatile boolean running = true;
	private NotificationManager notificationManager = null;

	public DownloadThread(Context context, WallInfo wallInfo) {
		this.context = context;
		this.wallInfo = wallInfo;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void run() {
		try {
			// Logs action 5 for every page type except the small list, which logs only at step 1;
			// cancel applies the same rule to its stop log.
			if(wallInfo.page_type != YjfSDK.PAGE_TYPE_LIST_SMALL
					|| (wallInfo.page_type == YjfSDK.PAGE_TYPE_LIST_SMALL && wallInfo.step == 1)){
				ActionLogger.handleAction(context, 5,
						wallInfo.id,wallInfo.page_type,wallInfo.bannerTag, wallInfo.id+"",wallInfo.ad_type,wallInfo.resType);
			}
			
			if (AppSession.cachedOffers != null) {
				OfferRecord onlineOffer = (OfferRecord) AppSession.cachedOffers
						.get(String.valueOf(wallInfo.id));
				if (onlineOffer != null) {
					onlineOffer.setStartTime(new Date(System.currentTimeMillis()));
				}
			}
			Notification notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent cancelIntent = new Intent(
					"com.emar.escore.sdk.NOTIFY_DOWNLOADING_CANCEL");
			Bundle bundle = new Bundle();
			// The notification id and this extra use the absolute id, so -42 becomes 42, while the
			// PendingIntent request codes below use the raw id.
			bundle.putInt("notify_downloading_id",
					Math.abs(wallInfo.id.intValue()));
			cancelIntent.putExtras(bundle);
			PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(
					context, wallInfo.id, cancelIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			Intent clearIntent = new Intent("com.emar.escore.sdk.NOTIFY_CANCEL");
			Bundle bundle1 = new Bundle();
			bundle1.putString("notify_clear", "notify_clear_all");
			bundle1.putInt("notify_clear_id", wallInfo.id);
			clearIntent.putExtras(bundle1);
			notification.deleteIntent = PendingIntent.getBroadcast(context,
					wallInfo.id, clearIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			// The do-while body runs at least once, so one progress notification is posted even if
			// running is already false; the first update comes 900 ms after start.
			do {
				SystemClock.sleep(900);
				StringBuilder sb = new StringBuilder(String.valueOf(ErrorMessages.progressPrefix));
				sb.append(StorageUtil
						.formatPercent(wallInfo.downloadInfo.progress));
				notification.setLatestEventInfo(context, wallInfo.title,
						sb.toString(), cancelPendingIntent);
				notificationManager.notify(
						Math.abs(wallInfo.id.intValue()), notification);
			} while (running);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The notification is removed only when the loop ended through cancellation; if an
		// exception left running true, the last notification stays.
		if (!running) {
			notificationManager.cancel(Math.abs(wallInfo.id.intValue()));
		}
	}

	public void cancel() {
		try {
			running = false;
			if (wallInfo.state != 2)
				wallInfo.state = 2;

			// chmod 775 gives other users read and execute access to the directory and the file.
			// Each exec has its own catch, so a failure on the first still lets the second run.
			if (wallInfo.downloadInfo.savePath.contains("/data/")) {
				String[] cmd = { "chmod", "775", wallInfo.downloadInfo.savePath };
				try {
					Runtime.getRuntime().exec(cmd);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String[] cmd1 = { "chmod", "775", wallInfo.downloadInfo.savePath
						 + wallInfo.downloadInfo.fileName };
				try {
					Runtime.getRuntime().exec(cmd1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if(wallInfo.page_type != YjfSDK.PAGE_TYPE_LIST_SMALL
					|| (wallInfo.page_type == YjfSDK.PAGE_TYPE_LIST_SMALL && wallInfo.step == 1)){
				new Thread(new DownloadThreadStopTask(this)).start();
			}
			DownloadManager.isDownloadComplete(context, wallInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
