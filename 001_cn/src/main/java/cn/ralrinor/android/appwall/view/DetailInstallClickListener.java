package cn.ralrinor.android.appwall.view;

/** The interstitial app card's install button: see InstallAction. */
class DetailInstallClickListener extends InstallAction {
	DetailInstallClickListener(InterstitialAppAdContainer container) {
		super(container.context, container.appInfo);
	}
}
