package cn.ralrinor.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's database: the install state of each app ad (table alog), opened and closed around a write. */
public class ServiceUtil extends SQLiteOpenHelper {
	private static ServiceUtil instance;
	private final Context application;
	SQLiteDatabase db;

	private ServiceUtil(Context application) {
		super(application, "aduu.db", null, 1);
		this.application = application;
	}

	/** The database of the context's application. */
	public static synchronized ServiceUtil getInstance(Context context) {
		if (instance == null || instance.application != context.getApplicationContext()) {
			instance = new ServiceUtil(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE alog (adid INTEGER PRIMARY KEY, status INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	@Override
	public void close() {
		super.close();
		db = null;
	}
}
