package cn.ralrinor.android.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.File;

/** The SDK's notifications: a tap opens the package's app. */
public class Notifier {
	public static void show(Context context, int icon, String ticker, String title, String text, int id, String packageName, File apk) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("aduu", "Aduu", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "aduu");
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(icon).setTicker(ticker).setContentTitle(title).setContentText(text).setAutoCancel(true);
		Intent open = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (open != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(id, builder.build());
	}

	public static void cancel(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}
}
