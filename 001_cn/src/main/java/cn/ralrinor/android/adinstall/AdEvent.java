package cn.ralrinor.android.adinstall;

/** A banner's events that the app hears. */
public enum AdEvent {
	onAdSwitch, onPresentScreen, onDismissScreen
}
