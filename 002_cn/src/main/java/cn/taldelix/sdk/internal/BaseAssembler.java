package cn.taldelix.sdk.internal;

import android.content.Context;
import android.text.TextUtils;

import cn.taldelix.sdk.AdRequest;
import cn.taldelix.sdk.AdSize;
import cn.taldelix.sdk.internal.ad.AdCreative;
import cn.taldelix.sdk.internal.ad.AdLoader;
import cn.taldelix.sdk.internal.ad.LoaderListener;
import cn.taldelix.sdk.internal.admodel.loader.ResourceLoader;

/**
 * What the banner and the interstitial share: a load asks the ad server for one creative (in
 * payload) and preloads its images; the subclass hears the outcome through onLoaderSuccess or
 * onLoaderFailure.
 */
public abstract class BaseAssembler {
	private final Context context;
	protected AdCreative payload;
	private AdLoader loader;
	private ResourceLoader resourceLoader;
	private AdRequest lastRequest;
	private AdSize adSize;
	private String slotId;
	private String appKey;
	private String appId;

	public BaseAssembler(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void loadAd(AdRequest request) throws RuntimeException {
		load(request);
	}

	/** Asks again, as the last load did. */
	public void reloadAd() {
		load(lastRequest);
	}

	private void load(AdRequest request) {
		lastRequest = request;
		cancelLoading();
		loader = new AdLoader(context, new LoaderListener(new AdCreative()) {
			@Override
			public void onLoad(Object creative) {
				payload = (AdCreative) creative;
				resourceLoader = new ResourceLoader(context, new AdLoadListener(BaseAssembler.this));
				resourceLoader.addResources(payload.materials);
			}

			@Override
			public void onError(int errorCode, String reason) {
				onLoaderFailure(errorCode, reason);
			}
		});
		// Ids left unset are reported once, by requestAd.
		if (!TextUtils.isEmpty(appId)) {
			loader.setAppId(appId);
		}
		if (!TextUtils.isEmpty(appKey)) {
			loader.setAppKey(appKey);
		}
		if (!TextUtils.isEmpty(slotId)) {
			loader.setSlotId(slotId);
		}
		loader.setAdSizes(adSize == null ? null : new AdSize[] { adSize });
		loader.requestAd(request == null ? null : request.getExtraData());
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		cancelLoading();
	}

	/** Drops the request and the image loading under way. */
	private void cancelLoading() {
		if (loader != null) {
			loader.cancel();
		}
		if (resourceLoader != null) {
			resourceLoader.release();
			resourceLoader = null;
		}
	}

	public boolean isLoading() {
		return (loader != null && loader.isLoading()) || resourceLoader != null;
	}

	public void setSlotId(String slotId) {
		this.slotId = slotId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	protected void onLoaderSuccess(AdCreative creative) {
	}

	protected void onLoaderFailure(int errorCode, String errorMsg) {
	}

	/** The images of the creative have loaded, or failed. */
	static void access$900(BaseAssembler assembler) {
		assembler.resourceLoader = null;
	}
}
