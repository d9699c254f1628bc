package com.galribex.adapters;

import android.content.Context;

import com.galribex.manager.AdViewManager;
import com.galribex.util.obj.Ration;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The base of every network adapter. The manager creates an adapter for the ration it tries, calls
 * initAdapter and handle; the adapter tells it what happens through the onAdX events.
 */
public class AdViewAdapter {
	protected Ration ration;
	protected WeakReference<AdViewManager> adViewManagerReference;
	/** The app asked to show before the ad arrived: the adapter shows it as soon as it does. */
	protected boolean isShow = false;
	private boolean received = false;

	public void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
		this.adViewManagerReference = new WeakReference<AdViewManager>(adViewManager);
		this.ration = ration;
	}

	/** Starts the request. */
	public void handle() {
	}

	/** Releases the network's objects when the manager moves on or is destroyed. */
	public void clean() {
	}

	/** The app asks to show; an adapter whose ad has arrived shows it before calling this. */
	public void showInstl(Context context) {
		isShow = !received;
	}

	protected boolean canFit(int width) {
		return true;
	}

	public void onAdReady(Context context, String key, Ration ration) {
		report("ready", ration, null);
	}

	public void onAdRecieved(Context context, String key, Ration ration) {
		received = true;
		report("received", ration, null);
	}

	public void onAdDisplyed(Context context, String key, Ration ration) {
		report("displayed", ration, null);
	}

	public void onAdClick(Context context, String key, Ration ration) {
		report("clicked", ration, null);
	}

	public void onAdFailed(Context context, String key, Ration ration) {
		report("failed", ration, null);
	}

	public void onAdClosed(Context context, String key, Ration ration) {
		report("closed", ration, null);
	}

	public void onAdRotated(Context context, String key, Ration ration) {
		report("rotated", ration, null);
	}

	public void onAdReturned(Context context, String key, Ration ration, List list) {
		report(list == null ? "failed" : "returned", ration, list);
	}

	public void onAdStatusChange(Context context, String key, Ration ration, int status) {
		report("statusChanged", ration, status);
	}

	public void onAdStartPlay(Context context, String key, Ration ration) {
		report("startPlay", ration, null);
	}

	public void onAdEndPlay(Context context, String key, Ration ration, boolean completed) {
		report("endPlay", ration, completed);
	}

	private void report(String event, Ration ration, Object data) {
		AdViewManager manager = adViewManagerReference == null ? null : adViewManagerReference.get();
		if (manager != null) {
			manager.onAdEvent(this, event, ration, data);
		}
	}
}
