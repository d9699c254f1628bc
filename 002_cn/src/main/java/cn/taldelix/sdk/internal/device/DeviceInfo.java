package cn.taldelix.sdk.internal.device;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The device that shows the ad.
 */
public class DeviceInfo {
	/** The screen, in pixels. */
	public static class Screen {
		public int w;
		public int h;
		public float density;
	}

	public String os = "android";
	public String osVersion = Build.VERSION.RELEASE;
	public String brand = Build.BRAND;
	public String model = Build.MODEL;
	public String language = Locale.getDefault().getLanguage();
	public Screen sc = new Screen();

	public DeviceInfo(Context context) {
		ScreenInfo screen = new ScreenInfo(context);
		sc.w = screen.width;
		sc.h = screen.height;
		sc.density = screen.density;
	}
}
