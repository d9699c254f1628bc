package com.galribex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.galribex.manager.AdViewManager;
import com.galribex.manager.AdViewSpreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Every adapter of the build serves its kind of ad through the core and its network's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EveryAdapterTest {
	/** kind, network type, then what the slot must hear once asked to show. */
	private static final String[][] ADAPTERS = {
			{ "banner", "66", "displayed" }, { "banner", "84", "displayed" }, { "banner", "82", "displayed" },
			{ "banner", "83", "displayed" }, { "banner", "6", "displayed" }, { "banner", "3", "displayed" },
			{ "banner", "22", "displayed" }, { "banner", "59", "displayed" },
			{ "instl", "33", "displayed" }, { "instl", "93", "displayed" }, { "instl", "86", "displayed" },
			{ "instl", "91", "displayed" }, { "instl", "88", "displayed" }, { "instl", "82", "displayed" },
			{ "instl", "4", "displayed" }, { "instl", "24", "displayed" }, { "instl", "26", "displayed" },
			{ "instl", "15", "displayed" }, { "instl", "8", "displayed" },
			{ "spread", "20", "displayed" }, { "spread", "19", "displayed" }, { "spread", "9", "displayed" },
			{ "spread", "6", "displayed" }, { "spread", "23", "displayed" },
			{ "native", "75", "returned" }, { "native", "27", "returned" }, { "native", "24", "returned" },
			{ "video", "82", "startPlay" }, { "video", "94", "startPlay" } };

	@Test
	public void eachAdapterServesItsAd() throws Exception {
		for (String[] a : ADAPTERS) {
			String slot = "{'s':{'kind':'" + a[0] + "','rations':[{'type':" + a[1] + ",'key':'app','key2':'1447912324502'}]}}";
			Slots s = new Slots(slot);
			FrameLayout container = new FrameLayout(s.activity);
			AdViewManager manager = a[0].equals("spread") ? new AdViewSpreadManager(s.activity, "s", container, new FrameLayout(s.activity))
					: new AdViewManager(s.activity, "s", a[0].equals("banner") ? container : null);
			manager.setAdViewListener(s);
			manager.requestAd();
			manager.showInstl(s.activity);
			Slots.idle(2);
			assertTrue(a[1] + "_" + a[0] + " heard " + s.events, s.events.contains(a[2] + " " + a[1]));
			manager.destroy();
		}
		// none tries to show its ad before the ad has come
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.startsWith("Unable to show"));
		}
	}
}
