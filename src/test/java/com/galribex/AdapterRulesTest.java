package com.galribex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.galribex.manager.AdViewManager;
import com.galribex.manager.AdViewSpreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The rules that the adapters of each kind rest on, through the core. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

	@Test
	public void interstitialReceivedBeforeTheShowIsShownOnceEvenWhenTheNetworkLoadsAgain() throws Exception {
		Slots s = new Slots("{'i':{'kind':'instl','rations':[{'type':88,'key':'placement'}]}}");
		AdViewManager instl = s.start(new AdViewManager(s.activity, "i", null));
		instl.showInstl(s.activity);
		Slots.idle(1);
		assertEquals(Arrays.asList("received 88", "displayed 88", "received 88"), s.events);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void interstitialShowAskedBeforeTheAdGoesWithTheSlotToTheNextNetwork() throws Exception {
		Slots s = new Slots("{'i':{'kind':'instl','rations':[{'type':88,'key':''},{'type':15,'key':''},{'type':93,'key':'app','key2':'unit'}]}}");
		AdViewManager instl = new AdViewManager(s.activity, "i", null);
		instl.setAdViewListener(s);
		instl.requestAd();
		instl.showInstl(s.activity);
		Slots.idle(1);
		assertEquals(Arrays.asList("received 93", "displayed 93"), s.events);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void interstitialsOfTheOldFormShowOnlyOnceLoadedAndReportTheirClose() throws Exception {
		Slots s = new Slots("{'w':{'kind':'instl','rations':[{'type':8,'key':'app'}]},'m':{'kind':'instl','rations':[{'type':15,'key':'app'}]},"
				+ "'a':{'kind':'instl','rations':[{'type':26,'key':'app'}]}}");
		for (String key : new String[] { "w", "m", "a" }) {
			AdViewManager instl = new AdViewManager(s.activity, key, null);
			instl.setAdViewListener(s);
			instl.requestAd();
			instl.showInstl(s.activity);
			Slots.idle(1);
			ShadowDialog.getLatestDialog().cancel();
			Slots.idle(0);
		}
		assertEquals(Arrays.asList("received 8", "displayed 8", "received 15", "displayed 15", "closed 15", "received 15", "received 26", "displayed 26", "closed 26"), s.events);
		assertEquals(3, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void bannerOfAFailedNetworkLeavesTheSlot() throws Exception {
		Slots s = new Slots("{'b':{'kind':'banner','rations':[{'type':83,'key':''},{'type':82,'key':'id'}]}}");
		FrameLayout container = new FrameLayout(s.activity);
		s.start(new AdViewManager(s.activity, "b", container));
		assertEquals(Arrays.asList("ready 82", "rotated 82", "displayed 82"), s.events);
		assertEquals(1, container.getChildCount());
		assertEquals("Oupeng", ((TextView) container.getChildAt(0)).getText());
	}

	@Test
	public void splashEndsOnceANetworkHasLeftForTheNextActivityItself() throws Exception {
		Slots s = new Slots("{'s':{'kind':'spread','rations':[{'type':9,'key':''},{'type':6,'key':'app','key2':'pos'}]}}");
		FrameLayout container = new FrameLayout(s.activity);
		s.start(new AdViewSpreadManager(s.activity, "s", container, new FrameLayout(s.activity)));
		Slots.idle(4);
		assertEquals(Arrays.asList("failed"), s.events);
		assertEquals(0, container.getChildCount());
		shadowOf(s.activity).getNextStartedActivity();
		assertEquals(null, shadowOf(s.activity).getNextStartedActivity());
	}

	@Test
	public void videoAskedForBeforeItsAdExistsPlaysOnceLoaded() throws Exception {
		Slots s = new Slots("{'v':{'kind':'video','rations':[{'type':82,'key':'account','key2':'1447912324502'}]}}");
		AdViewManager video = new AdViewManager(s.activity, "v", null);
		video.setAdViewListener(s);
		video.requestAd();
		video.showInstl(s.activity);
		Slots.idle(2);
		ShadowDialog.getLatestDialog().cancel();
		Slots.idle(0);
		assertEquals(Arrays.asList("received 82", "startPlay 82", "endPlay 82", "closed 82"), s.events);
	}
}
