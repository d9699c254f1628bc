package cn.ralrinor.android.model;

import android.content.Context;
import android.text.TextUtils;

import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.FileStore;

import java.io.Serializable;

/**
 * An ad of the server's, of any kind. It travels whole in intents. Its resources (images, video)
 * are kept in FileStore before it shows.
 */
public abstract class AdInfo implements Serializable {
	String adId;
	String rsd;

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getRsd() {
		return rsd;
	}

	public void setRsd(String rsd) {
		this.rsd = rsd;
	}

	public abstract boolean isValid(Context ctx);

	/** Whether every resource of the ad is kept in FileStore. */
	public boolean isReady(Context ctx) {
		for (String url : resources()) {
			if (!TextUtils.isEmpty(url) && !FileStore.getFile(ctx, DensityUtils.hashName(url)).isFile()) {
				return false;
			}
		}
		return true;
	}

	/** The addresses of what the ad shows, to keep before it shows. */
	public String[] resources() {
		return new String[0];
	}

	protected static boolean given(String... values) {
		for (String value : values) {
			if (TextUtils.isEmpty(value)) {
				return false;
			}
		}
		return true;
	}
}
