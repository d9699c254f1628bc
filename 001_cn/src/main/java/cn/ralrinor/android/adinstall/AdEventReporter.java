package cn.ralrinor.android.adinstall;

import cn.ralrinor.android.AdListener;

/** Hands a banner's event to the app's listener, if it set one. */
public class AdEventReporter {
	public static void dispatch(AdListener listener, AdEvent event) {
		if (listener == null) {
			return;
		}
		switch (event) {
		case onAdSwitch:
			listener.onAdSwitch();
			break;
		case onPresentScreen:
			listener.onPresentScreen();
			break;
		case onDismissScreen:
			listener.onDismissScreen();
			break;
		}
	}
}
