package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloads are saved: the app's own folder on the shared storage when it is mounted, else
 * its private files.
 */
public class PathUtil {
	public static String getSavePath(Context context) {
		File dir = isSdCardMounted() ? context.getExternalFilesDir("download") : null;
		if (dir == null) {
			dir = new File(context.getFilesDir(), "download");
		}
		return dir.getAbsolutePath() + "/";
	}

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
