package com.ralvatro.offer.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The packages already reported to the server, so that each is reported once. The static
 * database is opened by the caller before isNewPackage or savePackage.
 */
public class InstalledAppDbHelper extends SQLiteOpenHelper {
	public static SQLiteDatabase database;

	public InstalledAppDbHelper(Context context) {
		super(context, "escore_apps.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE apps (packageName TEXT PRIMARY KEY, appName TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static boolean isNewPackage(String packageName) {
		Cursor cursor = database.rawQuery("SELECT 1 FROM apps WHERE packageName = ?", new String[] { packageName });
		boolean found = cursor.moveToFirst();
		cursor.close();
		return !found;
	}

	public static void savePackage(InstalledAppDbHelper helper, String appName, String packageName) {
		ContentValues values = new ContentValues();
		values.put("packageName", packageName);
		values.put("appName", appName);
		database.insertWithOnConflict("apps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
