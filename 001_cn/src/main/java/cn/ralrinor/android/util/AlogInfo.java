package cn.ralrinor.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The install state of the app ads (2: installed and opened), which the ad request tells the server. */
public class AlogInfo {
	/** "adid:status" pairs joined by ",", e.g. "12:2,15:2". */
	public static String getAlog(Context context) {
		StringBuilder alog = new StringBuilder();
		Cursor cursor = ServiceUtil.getInstance(context).getReadableDatabase().rawQuery("SELECT adid, status FROM alog ORDER BY adid", null);
		while (cursor.moveToNext()) {
			alog.append(alog.length() > 0 ? "," : "").append(cursor.getInt(0)).append(':').append(cursor.getInt(1));
		}
		cursor.close();
		return alog.toString();
	}

	/** Needs ServiceUtil opened around it. */
	public static void updateStatus(Context context, int adId, int status) {
		ContentValues values = new ContentValues();
		values.put("adid", adId);
		values.put("status", status);
		ServiceUtil.getInstance(context).db.insertWithOnConflict("alog", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
