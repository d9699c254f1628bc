package cn.ralrinor.android.appwall;

import android.content.Context;
import android.content.Intent;

import cn.ralrinor.android.activity.AdActivity2;
import cn.ralrinor.android.appwall.activity.AppWallActivity;
import cn.ralrinor.android.model.AppAd;
import cn.ralrinor.android.model.AppWallAd;
import cn.ralrinor.android.model.BannerAdInfo;

/**
 * The app wall's screens in the ad activity: the wall ("O", in the layout that AppWallConfig
 * keeps), an app's page ("P" from the wall, "U" from a banner, "V" a related app), and the
 * screenshots full screen ("T").
 */
public class AppWallManager {
	/** Whether the wall is on the screen now. */
	public static boolean appWallShowing = false;

	public static void showAppWall(Context context, AppWallListener listener) {
		if (listener != null) {
			AppWallActivity.listener = listener;
		}
		context.startActivity(intent(context, "O").putExtra("layout_type", AppWallConfig.getLayoutMode(context)));
	}

	public static void showAppDetail(Context context, AppWallAd app) {
		context.startActivity(intent(context, "P").putExtra("AppWallAd", app));
	}

	public static void showBannerApp(Context context, BannerAdInfo app) {
		context.startActivity(intent(context, "U").putExtra("ShowBannerAppAd", app));
	}

	public static void showRelatedApp(Context context, AppAd app) {
		context.startActivity(intent(context, "V").putExtra("relatapp", app));
	}

	public static void showImages(Context context, String[] images, int position) {
		context.startActivity(intent(context, "T").putExtra("Images", images).putExtra("Position", position));
	}

	private static Intent intent(Context context, String action) {
		Intent intent = AdActivity2.createIntent(context);
		intent.setAction(action);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
