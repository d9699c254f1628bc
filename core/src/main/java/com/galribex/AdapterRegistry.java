package com.galribex;

import com.galribex.adapters.AdViewAdapter;
import com.galribex.util.AdViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapter classes by key "&lt;network type&gt;_&lt;kind&gt;". Each adapter of the list registers
 * itself through its static load(AdapterRegistry), which skips it when its network's SDK is absent.
 */
public class AdapterRegistry {
	private static final String[] ADAPTERS = {
			"com.galribex.adapters.EasouAdapter",
			"com.galribex.adapters.FacebookAdapter",
			"com.galribex.adapters.FenvezoAdapter",
			"com.galribex.adapters.GdtAdapter",
			"com.galribex.adapters.InmobiAdapter",
			"com.galribex.adapters.JdAdapter",
			"com.galribex.adapters.MillennialAdapter",
			"com.galribex.adapters.OupengAdapter",
			"com.galribex.adapters.XunFeiAdapter",
			"com.galribex.adapters.YijifenAdapter",
			"com.galribex.adapters.YouMiAdapter",
			"com.galribex.natives.adapters.GDTAdapter",
			"com.galribex.natives.adapters.InMobiAdapter",
			"com.galribex.natives.adapters.JdAdapter",
			"com.galribex.natives.adapters.XunFeiAdapter",
			"com.galribex.screen.interstitial.adapters.AdProAdapter",
			"com.galribex.screen.interstitial.adapters.AdWakerAdapter",
			"com.galribex.screen.interstitial.adapters.AduuAdapter",
			"com.galribex.screen.interstitial.adapters.EasouAdapter",
			"com.galribex.screen.interstitial.adapters.FacebookAdapter",
			"com.galribex.screen.interstitial.adapters.FenvezoAdapter",
			"com.galribex.screen.interstitial.adapters.GdtAdapter",
			"com.galribex.screen.interstitial.adapters.InMobiAdapter",
			"com.galribex.screen.interstitial.adapters.IxriLixAdapter",
			"com.galribex.screen.interstitial.adapters.JdAdapter",
			"com.galribex.screen.interstitial.adapters.MillennialAdapter",
			"com.galribex.screen.interstitial.adapters.MixAdapter",
			"com.galribex.screen.interstitial.adapters.O2omobiAdapter",
			"com.galribex.screen.interstitial.adapters.OupengAdapter",
			"com.galribex.screen.interstitial.adapters.WapsAdapter",
			"com.galribex.screen.interstitial.adapters.XunFeiAdapter",
			"com.galribex.screen.interstitial.adapters.YijifenAdapter",
			"com.galribex.screen.interstitial.adapters.YouMiAdapter",
			"com.galribex.screen.spreadscreen.adapters.AdBaiduSpreadAdapter",
			"com.galribex.screen.spreadscreen.adapters.FenvezoSpreadAdapter",
			"com.galribex.screen.spreadscreen.adapters.GdtSpreadAdapter",
			"com.galribex.screen.spreadscreen.adapters.OupengSpreadAdapter",
			"com.galribex.screen.spreadscreen.adapters.XunFeiSpreadAdapter",
			"com.galribex.screen.spreadscreen.adapters.YouMiSpreadAdapter",
			"com.galribex.video.adapters.InMobiVideoAdapter",
			"com.galribex.video.adapters.YouMiVideoAdapter" };

	private static AdapterRegistry instance;
	private final Map<String, Class<? extends AdViewAdapter>> classes = new HashMap<String, Class<? extends AdViewAdapter>>();

	public static synchronized AdapterRegistry getInstance() {
		if (instance == null) {
			instance = new AdapterRegistry();
			for (String name : ADAPTERS) {
				try {
					Class.forName(name).getMethod("load", AdapterRegistry.class).invoke(null, instance);
				} catch (Throwable e) {
					AdViewUtil.logDebug("adapter not loaded: " + name + " " + e);
				}
			}
		}
		return instance;
	}

	public void register(String key, Class<? extends AdViewAdapter> cls) {
		classes.put(key, cls);
	}

	public Class<? extends AdViewAdapter> getAdapterClass(String key) {
		return classes.get(key);
	}
}
