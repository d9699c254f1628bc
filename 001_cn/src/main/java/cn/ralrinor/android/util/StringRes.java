package cn.ralrinor.android.util;

import java.util.HashMap;
import java.util.Map;

/** The SDK's labels, by key. */
public class StringRes {
	private static final Map<String, String> labels = new HashMap<String, String>();
	static {
		labels.put("download_again", "重新下载");
		labels.put("freedow", "免费下载");
	}

	public static String get(String key) {
		return labels.containsKey(key) ? labels.get(key) : key;
	}
}
