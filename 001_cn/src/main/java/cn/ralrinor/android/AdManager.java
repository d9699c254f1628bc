package cn.ralrinor.android;

import android.content.Context;

import cn.ralrinor.android.adtask.AdEventHandler;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.DeviceIdentity;

/**
 * The SDK's start: the publisher's id and secret key, which sign every request, and the channel.
 * A device not yet known to the server registers on a thread.
 */
public class AdManager {
	public static void init(final Context context, String key, String key2, String channel) {
		DensityUtils.getPreferences(context, DeviceIdentity.PREFS).edit().putString("pid", key).putString("seckey", key2)
				.putString("channel", channel).commit();
		if (DeviceIdentity.getUuid(context).length() == 0) {
			new Thread(new Runnable() {
				public void run() {
					AdEventHandler.getInstance(context).register();
				}
			}).start();
		}
	}
}
