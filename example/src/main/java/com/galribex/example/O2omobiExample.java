package com.galribex.example;

import com.talrelor.ad.AdFloatTip;
import com.talrelor.ad.AdView;
import com.talrelor.ad.listener.O2OAdListener;

/** The O2omobi SDK used directly by the app: a countdown popup and a floating icon. */
class O2omobiExample {
	static void show(ExampleActivity activity) {
		AdView popup = AdView.createPopup(activity, "countdown");
		popup.setAdListener(listener(activity, "popup"));
		popup.request();

		new AdFloatTip(activity, "float").setAdListener(listener(activity, "float icon"));
	}

	private static O2OAdListener listener(final ExampleActivity activity, final String name) {
		return new O2OAdListener() {
			public void onAdSuccess() {
				activity.print("O2omobi " + name + ": shown");
			}

			public void onAdFailed() {
				activity.print("O2omobi " + name + ": failed");
			}

			public void onClick() {
				activity.print("O2omobi " + name + ": clicked");
			}

			public void onClose() {
				activity.print("O2omobi " + name + ": closed");
			}
		};
	}
}
