package cn.ralrinor.android.appwall.entity;

import cn.ralrinor.android.model.AppWallAd;

/** An app of the wall's lists, and whether it is installed here already. */
public class AppWallItem extends AppWallAd {
	private boolean installed;

	public String getPackageName() {
		return getPname();
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}
}
