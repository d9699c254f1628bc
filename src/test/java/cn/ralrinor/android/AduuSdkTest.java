package cn.ralrinor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ralrinor.android.adtask.AdEventHandler;
import cn.ralrinor.android.util.DeviceIdentity;

import com.galribex.Slots;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdServer;

/** The Aduu SDK as an app calls it, against the stand-in ad server, and its adapter through the core. */
@RunWith(RobolectricTestRunner.class)
public class AduuSdkTest {
	final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	Activity activity;

	class Listener implements AdListener {
		public void onReceiveSuccess() {
			heard.add("received");
		}

		public void onReceiveFail(int errorCode) {
			heard.add("failed " + errorCode);
		}

		public void onPresentScreen() {
			heard.add("present");
		}

		public void onDismissScreen() {
			heard.add("dismiss");
		}

		public void onAdSwitch() {
			heard.add("switch");
		}
	}

	@Before
	public void setUp() {
		AdEventHandler.serverUrl = AdServer.get().url() + "/aduu";
		AdServer.get().requests.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	void init(final String pid) throws Exception {
		AdManager.init(activity, pid, "aduu-secret", "store");
		Slots.await(new Slots.Until() {
			public boolean done() {
				return DeviceIdentity.getUuid(activity).length() > 0;
			}
		});
	}

	void awaitHeard(final int n) throws Exception {
		Slots.await(new Slots.Until() {
			public boolean done() {
				return heard.size() >= n;
			}
		});
	}

	@Test
	public void initRegistersTheDevice() throws Exception {
		init("aduu-text");
		assertEquals("u-aduu-text", DeviceIdentity.getUuid(activity));
	}

	@Test
	public void bannerShowsATextAd() throws Exception {
		init("aduu-text");
		AdView banner = new AdView(activity);
		banner.setAdListener(new Listener());
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner, new FrameLayout.LayoutParams(-1, -2));
		awaitHeard(2);
		assertEquals("[received, present]", heard.toString());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildCount() == 1);
	}

	@Test
	public void interstitialShowsItsPopup() throws Exception {
		init("aduu-popup");
		InterstitialAd ad = new InterstitialAd(activity, InterstitialSize.SIZE_300X250, 0, 0);
		ad.setInterstitialAdListener(new Listener());
		ad.loadInterstitialAd();
		awaitHeard(1);
		assertEquals("[received]", heard.toString());
		assertTrue(ad.isInterstitialAdReady());
		ad.showInterstitialAd();
		Intent popup = shadowOf(activity).getNextStartedActivity();
		assertEquals("I", popup.getAction());
		AdActivity screen = Robolectric.buildActivity(AdActivity.class, popup).setup().get();
		awaitHeard(2);
		assertEquals("[received, present]", heard.toString());
		assertTrue(InterstitialAd.isShowing);
	}
}
