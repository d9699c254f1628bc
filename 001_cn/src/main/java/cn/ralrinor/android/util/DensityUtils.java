package cn.ralrinor.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.security.MessageDigest;

/** Sizes in dp and sp, the request signature, the cache names of addresses, and small helpers. */
public class DensityUtils {
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDip(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A size given in pixels of the design, as text size in sp. */
	public static float pxToSp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static float toTextSize(Context context, float px) {
		return pxToSp(context, px);
	}

	public static Drawable toDrawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/** The signature of a request: the MD5 of the text, in lower-case hex. */
	public static String hash(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** The name an address's file is kept under: its hash, with the address's extension. */
	public static String hashName(String url) {
		String path = url.replaceAll("[?#].*", "");
		int dot = path.lastIndexOf('.');
		return hash(url) + (dot > path.lastIndexOf('/') ? path.substring(dot) : "");
	}

	public static int parseId(String id) {
		try {
			return Integer.parseInt(id);
		} catch (Exception e) {
			return 0;
		}
	}

	public static void dial(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
