package com.talrelor.ad.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the SDK keeps its files: the photo the camera takes, and the downloads.
 */
public final class StorageDirs {
	/** The file the camera writes the photo to, and the one that is uploaded. */
	public static String capturePath;

	public static String getStorageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** The app's own external folder that downloads go to. */
	public static File getDownloadDir(Context context) {
		return context.getExternalFilesDir("OTOSDK");
	}
}
