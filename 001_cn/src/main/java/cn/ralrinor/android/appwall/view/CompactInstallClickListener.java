package cn.ralrinor.android.appwall.view;

/** The interstitial app card's install button: see InstallAction. */
class CompactInstallClickListener extends InstallAction {
	CompactInstallClickListener(InterstitialAppAdContainer container) {
		super(container.context, container.appInfo);
	}
}
