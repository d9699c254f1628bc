package cn.taldelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.taldelix.sdk.internal.AdClickListener;
import cn.taldelix.sdk.internal.ad.AdCreative;
import cn.taldelix.sdk.internal.ad.AdLoader;
import cn.taldelix.sdk.internal.ad.LoaderListener;
import cn.taldelix.sdk.internal.ad.SealedMessage;
import cn.taldelix.sdk.internal.admodel.view.DefinedScrollView;
import cn.taldelix.sdk.internal.admodel.view.NetworkImageView;

import com.galribex.Slots;
import com.galribex.manager.AdViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdServer;

/** The AdPro SDK as an app calls it, against the stand-in ad server, and its adapter through the core. */
@RunWith(RobolectricTestRunner.class)
public class AdProSdkTest {
	private final List<String> heard = new ArrayList<String>();
	private Activity activity;

	class Listener extends AdView.AdListener implements AdClickListener {
		public void onAdLoaded() {
			heard.add("loaded");
		}

		public void onAdFailedToLoad(int code, String message) {
			heard.add("failed " + code + " " + message);
		}

		public void onWillPresentFullScreen() {
			heard.add("full screen");
		}

		public void onAdClicked() {
			heard.add("clicked");
		}
	}

	class InterstitialListener extends InterstitialAd.AdListener {
		public void onAdLoaded() {
			heard.add("loaded");
		}

		public void onAdFailedToLoad(int code, String message) {
			heard.add("failed " + code);
		}

		public void onAdClosed() {
			heard.add("closed");
		}
	}

	@Before
	public void setUp() {
		AdRequest.serverUrl = AdServer.get().url() + "/adpro";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void awaitHeard(final int n) throws InterruptedException {
		Slots.await(new Slots.Until() {
			public boolean done() {
				return heard.size() >= n;
			}
		});
	}

	private AdView banner(String slot) {
		AdView banner = new AdView(activity, AdServer.ADPRO_KEY, AdServer.ADPRO_APP, slot);
		banner.setAdSize(AdSize.BANNER);
		banner.setAdListener(new Listener());
		FrameLayout root = new FrameLayout(activity);
		root.addView(banner);
		activity.setContentView(root);
		return banner;
	}

	private static int requests(String prefix) {
		int n = 0;
		for (String r : new ArrayList<String>(AdServer.get().requests)) {
			if (r.startsWith(prefix)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void bannerShowsItsCreativeCountsItsImpressionClicksAndRefreshes() throws Exception {
		AdView banner = banner("text-image");
		banner.loadAd(new AdRequest.Builder().setLatitude(39.92).setLongitude(116.46).build());
		awaitHeard(1);
		assertEquals(Arrays.asList("loaded"), heard);
		ViewGroup item = (ViewGroup) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
		assertTrue(item.getChildAt(1) instanceof DefinedScrollView);

		int views = requests("/adpro/view?id=adpro-text-image-1");
		Slots.idle(2);
		assertEquals(views, requests("/adpro/view?id=adpro-text-image-1"));
		Slots.idle(2);
		Slots.await(new Slots.Until() {
			public boolean done() {
				return requests("/adpro/view?id=adpro-text-image-1") > 0;
			}
		});
		assertTrue(requests("/adpro/view?id=adpro-text-image-1") > views);

		item.getChildAt(2).performClick();
		assertEquals(Arrays.asList("loaded", "clicked", "full screen"), heard);
		Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("j_u", page.getAction());

		final int loads = requests("/adpro/sbid");
		Slots.idle(31);
		Slots.await(new Slots.Until() {
			public boolean done() {
				return requests("/adpro/sbid") > loads;
			}
		});
		assertEquals(loads + 1, requests("/adpro/sbid"));

		// a refresh that fails is asked again an interval later
		AdRequest.serverUrl = AdServer.get().url() + "/adpro-down";
		for (int second = 0; second < 120 && requests("/adpro-down/sbid") < 2; second++) {
			Slots.idle(1);
			Thread.sleep(50);
		}
		assertEquals(2, requests("/adpro-down/sbid"));
	}

	@Test
	public void eachCreativeTypeGetsItsView() throws Exception {
		AdView text = banner("text");
		text.loadAd(new AdRequest.Builder().build());
		awaitHeard(1);
		assertTrue(((ViewGroup) text.getChildAt(0)).getChildAt(0) instanceof DefinedScrollView);
		AdView image = banner("image");
		image.loadAd(new AdRequest.Builder().build());
		awaitHeard(2);
		assertTrue(((ViewGroup) image.getChildAt(0)).getChildAt(0) instanceof NetworkImageView);
	}

	@Test
	public void interstitialShowsOnceInItsActivityAndClosesOnce() throws Exception {
		InterstitialAd ad = new InterstitialAd(activity, AdServer.ADPRO_KEY, AdServer.ADPRO_APP, "text");
		ad.setAdListener(new InterstitialListener());
		ad.show();
		ad.loadAd(new AdRequest.Builder().build());
		awaitHeard(2);
		assertTrue(ad.isLoaded());
		ad.show();
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("s_i_a", intent.getAction());
		AdActivity shown = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		View content = ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup card = (ViewGroup) content;
		card.getChildAt(1).performClick();
		shown.onBackPressed();
		assertEquals(Arrays.asList("failed 8", "loaded", "closed"), heard);
		assertTrue(shown.isFinishing());
		ad.show();
		assertEquals("failed 7", heard.get(3));
	}

	@Test
	public void inAppBrowserOpensTheClickUrl() {
		Intent intent = new Intent(activity, AdActivity.class).setAction("j_u").putExtra("url", "http://landing/");
		AdActivity page = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		assertEquals("http://landing/", shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void theServersErrorBodyReachesTheApp() throws Exception {
		banner("").loadAd(new AdRequest.Builder().build());
		awaitHeard(1);
		AdView wrongKey = new AdView(activity, "wrong-key", AdServer.ADPRO_APP, "text");
		wrongKey.setAdSize(AdSize.BANNER);
		wrongKey.setAdListener(new Listener());
		wrongKey.loadAd(new AdRequest.Builder().build());
		awaitHeard(2);
		assertEquals(Arrays.asList("failed 1 The slotId must be set.", "failed 1 unknown app or app key"), heard);
	}

	@Test
	public void aCreativeMustHoldWhatItsTypeShows() throws Exception {
		String[] creatives = { "{'id':'1','type':'text','curl':'c','surl':'s','title':'t','content':'x'}",
				"{'id':'1','type':'text','curl':'c','surl':'s','title':'t'}",
				"{'id':'1','type':'image','curl':'c','surl':'s','materials':[{'type':'image','width':'1','height':'1','url':'u'}]}",
				"{'id':'1','type':'image','curl':'c','surl':'s','materials':[{'type':'image','width':'0','height':'1','url':'u'}]}",
				"{'id':'1','type':'text-image','curl':'c','surl':'s','title':'t','content':'x'}",
				"{'type':'js','curl':'c','surl':'s'}" };
		for (String creative : creatives) {
			AdLoader loader = new AdLoader(activity, new LoaderListener(new AdCreative()) {
				public void onLoad(Object creative) {
					heard.add("ok");
				}

				public void onError(int code, String reason) {
					heard.add("error " + code);
				}
			});
			loader.setAppKey("k");
			loader.onSuccess(SealedMessage.seal(creative.replace('\'', '"'), "k").getBytes("UTF-8"));
		}
		assertEquals(Arrays.asList("ok", "error 3", "ok", "error 3", "error 3", "error 3"), heard);
	}

	@Test
	public void adapterServesThroughTheCore() throws Exception {
		Slots s = new Slots("{'i':{'kind':'instl','rations':[{'type':77,'key':'" + AdServer.ADPRO_APP + "','key2':'" + AdServer.ADPRO_KEY
				+ "','key3':''},{'type':77,'key':'" + AdServer.ADPRO_APP + "','key2':'" + AdServer.ADPRO_KEY + "','key3':'image'}]}}");
		AdViewManager instl = s.start(new AdViewManager(s.activity, "i", null));
		instl.showInstl(s.activity);
		s.awaitEvents(2);
		assertEquals(Arrays.asList("received 77", "displayed 77"), s.events);
		assertEquals("s_i_a", shadowOf(s.activity.getApplication()).getNextStartedActivity().getAction());
	}
}
