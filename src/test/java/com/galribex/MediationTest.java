package com.galribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galribex.manager.AdViewManager;
import com.galribex.manager.AdViewSpreadManager;
import com.galribex.natives.NativeAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Each kind of slot through the core and one stand-in network, and the rotation on failure. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {

	@Test
	public void bannerShowsTheNetworksViewInTheSlot() throws Exception {
		Slots s = new Slots("{'b':{'kind':'banner','rations':[{'type':59,'key':'app','key2':'pos'}]}}");
		FrameLayout container = new FrameLayout(s.activity);
		s.start(new AdViewManager(s.activity, "b", container));
		assertEquals(Arrays.asList("ready 59", "received 59", "displayed 59"), s.events);
		assertEquals(1, container.getChildCount());
		((FrameLayout) container.getChildAt(0)).getChildAt(0).performClick();
		assertEquals("clicked 59", s.events.get(3));
	}

	@Test
	public void interstitialShowsOnRequestAndCloses() throws Exception {
		Slots s = new Slots("{'i':{'kind':'instl','rations':[{'type':91,'key':'placement'}]}}");
		AdViewManager instl = s.start(new AdViewManager(s.activity, "i", null));
		assertEquals(Arrays.asList("received 91"), s.events);
		instl.showInstl(s.activity);
		Slots.idle(0);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		shown.cancel();
		Slots.idle(0);
		assertEquals(Arrays.asList("received 91", "displayed 91", "closed 91"), s.events);
	}

	@Test
	public void splashShowsThenLeavesForTheNextActivity() throws Exception {
		Slots s = new Slots("{'s':{'kind':'spread','rations':[{'type':6,'key':'app','key2':'pos'}]}}");
		FrameLayout container = new FrameLayout(s.activity);
		s.start(new AdViewSpreadManager(s.activity, "s", container, new FrameLayout(s.activity)));
		assertEquals(Arrays.asList("received 6", "displayed 6"), s.events);
		assertEquals(1, container.getChildCount());
		Slots.idle(4);
		assertEquals("closed 6", s.events.get(2));
		assertEquals(Slots.Home.class.getName(), shadowOf(s.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nativeReturnsTheNumberOfAdsAskedFor() throws Exception {
		Slots s = new Slots("{'n':{'kind':'native','count':3,'rations':[{'type':24,'key':'app','key2':'pos'}]}}");
		s.start(new AdViewManager(s.activity, "n", null));
		assertEquals(Arrays.asList("returned 24"), s.events);
		List<?> ads = (List<?>) s.data.get(0);
		assertEquals(3, ads.size());
		assertEquals("GDT native 3", ((NativeAdInfo) ads.get(2)).getTitle());
	}

	@Test
	public void videoPlaysToTheEnd() throws Exception {
		Slots s = new Slots("{'v':{'kind':'video','rations':[{'type':94,'key':'app','key2':'secret'}]}}");
		AdViewManager video = s.start(new AdViewManager(s.activity, "v", null));
		video.showInstl(s.activity);
		Slots.idle(0);
		assertEquals(Arrays.asList("received 94", "startPlay 94"), s.events);
		Slots.idle(6);
		assertEquals("endPlay 94", s.events.get(2));
		assertEquals(true, s.data.get(2));
	}

	@Test
	public void failedNetworkGivesWayToTheNextAndTheAppHearsWhenNoneIsLeft() throws Exception {
		Slots s = new Slots("{'b':{'kind':'banner','rations':[{'type':66,'key':''},{'type':1000,'key':'x'},{'type':83,'key':'placement'}]},"
				+ "'f':{'kind':'banner','rations':[{'type':66,'key':''},{'type':83,'key':''}]}}");
		FrameLayout container = new FrameLayout(s.activity);
		s.start(new AdViewManager(s.activity, "b", container));
		assertEquals(Arrays.asList("ready 83", "received 83", "displayed 83"), s.events);
		assertEquals("Facebook", ((TextView) ((FrameLayout) container.getChildAt(0)).getChildAt(0)).getText());

		s.events.clear();
		FrameLayout other = new FrameLayout(s.activity);
		s.start(new AdViewManager(s.activity, "f", other));
		assertEquals(Arrays.asList("failed"), s.events);
		assertEquals(0, other.getChildCount());
	}
}
