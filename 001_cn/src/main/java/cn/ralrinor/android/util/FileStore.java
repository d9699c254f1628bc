package cn.ralrinor.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The SDK's files (downloaded APKs, cached images, videos and bundles), in one folder of the app's. */
public class FileStore {
	public static File getFile(Context context, String name) {
		File dir = context.getExternalFilesDir("aduu");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "aduu");
		}
		dir.mkdirs();
		return new File(dir, name);
	}

	/** Downloads the address into the file, through a part file; false when it fails. */
	public static boolean download(Context context, String url, File file) {
		File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != 200) {
				return false;
			}
			InputStream in = connection.getInputStream();
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(part);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} finally {
					in.close();
				}
			}
			return part.renameTo(file);
		} catch (Exception e) {
			part.delete();
			return false;
		}
	}

	public static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static InputStream openFile(Context context, String path) {
		try {
			return new FileInputStream(path);
		} catch (Exception e) {
			return null;
		}
	}
}
