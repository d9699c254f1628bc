package com.galribex.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galribex.AdapterRegistry;
import com.galribex.adapters.AdViewAdapter;
import com.galribex.util.AdViewUtil;
import com.galribex.util.obj.Ration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad slot of the host app. requestAd() tries the slot's networks in their order: the adapter of
 * each is created, initialised and handled; when it fails, it is cleaned and the next one is tried,
 * and the app hears "failed" once none is left.
 */
public class AdViewManager {
	private static final Map<String, AdViewManager> managers = new HashMap<String, AdViewManager>();
	private static AdViewConfiguration configuration;

	protected final Context context;
	protected final String key;
	private final String kind;
	private final int adCount;
	private final List<Ration> rations = new ArrayList<Ration>();
	private final ViewGroup container;
	protected final Handler handler = new Handler(Looper.getMainLooper());
	private AdViewListener listener;
	private AdViewAdapter adapter;
	private int next;
	private boolean showRequested;

	public static void setConfiguration(AdViewConfiguration config) {
		configuration = config;
	}

	public static AdViewConfiguration getConfiguration() {
		return configuration;
	}

	/**
	 * @param container where a banner slot shows its ad; null for the other kinds
	 */
	public AdViewManager(Context context, String key, ViewGroup container) {
		this.context = context;
		this.key = key;
		this.container = container;
		JSONObject slot = configuration.slots.optJSONObject(key);
		if (slot == null) {
			throw new IllegalArgumentException("no slot " + key + " in the configuration");
		}
		kind = slot.optString("kind");
		adCount = slot.optInt("count", 1);
		JSONArray list = slot.optJSONArray("rations");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			Ration r = new Ration();
			r.type = o.optInt("type");
			r.key = o.optString("key");
			r.key2 = o.optString("key2");
			r.key3 = o.optString("key3");
			r.suffixKey = key;
			rations.add(r);
		}
		AdViewManager old = managers.put(key, this);
		if (old != null) {
			old.destroy();
		}
	}

	public void setAdViewListener(AdViewListener listener) {
		this.listener = listener;
	}

	/** Starts the slot from its first network. */
	public void requestAd() {
		drop();
		next = 0;
		rotate();
	}

	/** Shows the interstitial or plays the video, now or as soon as it has arrived. */
	public void showInstl(Context context) {
		showRequested = true;
		if (adapter != null) {
			adapter.showInstl(context);
		}
	}

	public void destroy() {
		drop();
		if (managers.get(key) == this) {
			managers.remove(key);
		}
	}

	public ViewGroup getView(AdViewManager manager, String key) {
		AdViewManager slot = managers.get(key);
		return slot == null ? null : slot.container;
	}

	public void addSubView(ViewGroup slot, View ad, String key) {
		slot.removeAllViews();
		slot.addView(ad);
	}

	public void pushSubView(ViewGroup slot, View ad, Ration ration) {
		addSubView(slot, ad, ration.suffixKey);
	}

	public static Context getAdRationContext(String key) {
		AdViewManager slot = managers.get(key);
		return slot == null ? null : slot.context;
	}

	/** The number of native ads the slot asks for. */
	public int getAdCount(String key) {
		AdViewManager slot = managers.get(key);
		return slot == null ? 1 : slot.adCount;
	}

	/**
	 * Called by the current adapter's events, on whatever thread the network reports them; each is
	 * handled on the main thread. Those of an adapter already left behind are dropped.
	 */
	public void onAdEvent(final AdViewAdapter from, final String event, final Ration ration, final Object data) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					onAdEvent(from, event, ration, data);
				}
			});
			return;
		}
		if (from != adapter) {
			return;
		}
		if ("failed".equals(event)) {
			AdViewUtil.logInfo(key + ": network " + ration.type + " failed");
			drop();
			handler.post(new Runnable() {
				@Override
				public void run() {
					rotate();
				}
			});
			return;
		}
		if ("displayed".equals(event)) {
			showRequested = false;
		}
		notifyApp(event, ration, data);
	}

	protected void notifyApp(String event, Ration ration, Object data) {
		if (listener != null) {
			listener.onAdEvent(key, event, ration, data);
		}
	}

	/** Whether the slot goes on to its next network after a failure. */
	protected boolean canRotate() {
		return true;
	}

	private void rotate() {
		while (canRotate() && next < rations.size()) {
			Ration r = rations.get(next++);
			Class<? extends AdViewAdapter> cls = AdapterRegistry.getInstance().getAdapterClass(r.type + "_" + kind);
			if (cls == null) {
				AdViewUtil.logInfo(key + ": no adapter for " + r.type + "_" + kind);
				continue;
			}
			try {
				adapter = cls.newInstance();
				adapter.initAdapter(context, this, r);
				adapter.handle();
				if (showRequested && adapter != null) {
					adapter.showInstl(context);
				}
				return;
			} catch (Exception e) {
				AdViewUtil.logInfo(key + ": network " + r.type + " failed: " + e);
				drop();
			}
		}
		notifyApp("failed", null, null);
	}

	/** Cleans the current adapter, whose events are no longer heard, and takes its banner away. */
	private void drop() {
		AdViewAdapter old = adapter;
		adapter = null;
		if (old != null) {
			old.clean();
		}
		if (container != null) {
			container.removeAllViews();
		}
	}
}
