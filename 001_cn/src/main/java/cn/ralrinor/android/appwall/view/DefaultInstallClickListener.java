package cn.ralrinor.android.appwall.view;

/** The interstitial app card's install button: see InstallAction. */
class DefaultInstallClickListener extends InstallAction {
	DefaultInstallClickListener(InterstitialAppAdContainer container) {
		super(container.context, container.appInfo);
	}
}
