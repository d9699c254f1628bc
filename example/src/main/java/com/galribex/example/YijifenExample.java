package com.galribex.example;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralvatro.offer.banner.BannerSDK;
import com.ralvatro.offer.plaque.PlaqueSDK;
import com.ralvatro.offer.recommendwall.RecommendWallSDK;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

/**
 * The Yijifen SDK used directly by the app: its start, a rotating banner, an interstitial shown
 * once preloaded, and a button that opens the offer wall, with the day's badge on it.
 */
class YijifenExample {
	static final String APP_ID = "yjf-app";

	static void show(final ExampleActivity activity, LinearLayout root) {
		YjfSDK.getInstance(activity, notifier(activity, "start")).initInstance(APP_ID, "yjf-key", "example", "adview");

		BannerSDK banner = BannerSDK.getInstance(activity, notifier(activity, "banner"));
		BannerView view = banner.getBanner();
		root.addView(view);
		banner.setInterval(30);
		banner.showBanner(view);

		PlaqueSDK plaque = PlaqueSDK.getInstance(activity, new UpdateScordNotifier() {
			public void updateScoreSuccess(int type, int code, int point, String msg) {
				activity.print("Yijifen interstitial: " + code + " " + msg);
				if (code == 1000) {
					PlaqueSDK.instance.getPlaque(3);
				}
			}

			public void updateScoreFailed(int type, int code, String msg) {
				activity.print("Yijifen interstitial: failed " + code + " " + msg);
			}
		});
		plaque.preloadingPlaque(3);

		Button wall = new Button(activity);
		wall.setText("精品推荐");
		wall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RecommendWallSDK.getInstance(activity).showYiJiHuaWall(0, 0, 0);
			}
		});
		root.addView(wall);
		RecommendWallSDK.getInstance(activity).showYiJiHuaNum(activity, wall);
	}

	private static UpdateScordNotifier notifier(final ExampleActivity activity, final String name) {
		return new UpdateScordNotifier() {
			public void updateScoreSuccess(int type, int code, int point, String msg) {
				activity.print("Yijifen " + name + ": " + msg);
			}

			public void updateScoreFailed(int type, int code, String msg) {
				activity.print("Yijifen " + name + ": failed " + code + " " + msg);
			}
		};
	}
}
