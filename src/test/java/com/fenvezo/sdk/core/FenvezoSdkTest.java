package com.fenvezo.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.fenvezo.sdk.AdSize;
import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.AdViewListener;
import com.fenvezo.sdk.AppActivity;
import com.fenvezo.sdk.utils.AdConfig;
import com.fenvezo.sdk.utils.SystemUtils;
import com.galribex.Slots;
import com.galribex.manager.AdViewManager;
import com.galribex.manager.AdViewSpreadManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdServer;

/** The Fenvezo SDK as an app calls it, against the stand-in ad server, and its adapters through the core. */
@RunWith(RobolectricTestRunner.class)
public class FenvezoSdkTest {
	private final List<String> heard = new ArrayList<String>();
	private Activity activity;

	private final AdViewListener listener = new AdViewListener() {
		public void onAdReady() {
			heard.add("ready");
		}

		public void onAdShow() {
			heard.add("show");
		}

		public void onAdClick() {
			heard.add("click");
		}

		public void onAdFailed(String reason) {
			heard.add("failed " + reason);
		}

		public void onDismiss() {
			heard.add("dismiss");
		}

		public void onEvent(String event) {
			heard.add(event);
		}
	};

	@Before
	public void setUp() {
		AdConfig.serverUrl = AdServer.get().url() + "/fenvezo/v1/json";
		AdConfig.retryDelay = 1000;
		AdRotator.adQueue.clear();
		InterstitialAdView.loading.set(false);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdView.preLoad(activity, "app");
	}

	private AdView adView(AdSize size, String slot) {
		AdView view = new AdView(activity, size, slot);
		view.setListener(listener);
		return view;
	}

	private void awaitHeard(final int n) throws InterruptedException {
		Slots.await(new Slots.Until() {
			public boolean done() {
				return heard.size() >= n;
			}
		});
	}

	@Test
	public void bannerShowsItsQueueAndRotatesEvery30Seconds() throws Exception {
		AdView banner = adView(AdSize.Banner, "slot");
		activity.setContentView(banner);
		Slots.await(new Slots.Until() {
			public boolean done() {
				return AdRotator.adQueue.size() >= 2;
			}
		});
		assertTrue(AdRotator.adQueue.peek().getHtml().contains("extra='{\\\"act\\\":1}'"));
		Slots.idle(2);
		assertEquals(Arrays.asList("ready", "show"), heard);
		WebView container = (WebView) banner.getChildAt(0);
		assertTrue(shadowOf(container).getLastLoadedUrl().startsWith("javascript:setImg("));
		Slots.idle(30);
		assertEquals(Arrays.asList("ready", "show", "show"), heard);

		new JsInterface((AdContainer) container, banner.handler).doAction("{\"url\":\"tel:10086\",\"extra\":\"{\\\"act\\\":3}\"}");
		Slots.idle(0);
		assertEquals("click", heard.get(3));
		assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void eachAdViewRequestsWithItsOwnSlotAndABannerOnceAtStart() throws Exception {
		AdServer.get().requests.clear();
		adView(AdSize.Banner, "fz-slot-1");
		adView(AdSize.Banner, "fz-slot-2");
		adView(AdSize.Interstitial, "fz-instl");
		Slots.await(new Slots.Until() {
			public boolean done() {
				return requestedSlots().size() >= 3;
			}
		});
		Thread.sleep(500);
		Slots.idle(0);
		assertEquals(Arrays.asList("fz-instl", "fz-slot-1", "fz-slot-2"), requestedSlots());
	}

	/** The slots of the ad requests that the server has had, in order of their names. */
	private static List<String> requestedSlots() {
		List<String> slots = new ArrayList<String>();
		synchronized (AdServer.get().requests) {
			for (String r : AdServer.get().requests) {
				if (r.startsWith("/fenvezo/v1/json")) {
					slots.add(r.replaceAll("(?s).*\"slot_id\":\"([^\"]*)\".*", "$1"));
				}
			}
		}
		java.util.Collections.sort(slots);
		return slots;
	}

	@Test
	public void interstitialShowsOverTheWindowAndBackClosesIt() throws Exception {
		AdView ad = adView(AdSize.Interstitial, "slot");
		awaitHeard(1);
		assertEquals("ready", heard.get(0));
		assertTrue(ad.showInterstialAd());
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		InterstitialAdView shown = (InterstitialAdView) decor.getChildAt(decor.getChildCount() - 1);
		assertEquals(2, shown.getChildCount());
		shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("ready", "show", "dismiss"), heard);
		assertFalse(shown.getParent() == decor);
		awaitRequest("/fenvezo/imp?id=101");

		// the refresh of an interstitial whose activity has finished ends
		int refreshing = refreshThreads();
		Activity left = Robolectric.buildActivity(Activity.class).setup().get();
		new AdView(left, AdSize.Interstitial, "slot").setListener(listener);
		left.finish();
		Slots.idle(0);
		Thread.sleep(500);
		assertEquals(refreshing, refreshThreads());
	}

	/** How many refresh threads run now. */
	private static int refreshThreads() {
		int n = 0;
		for (StackTraceElement[] trace : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : trace) {
				if (frame.getClassName().startsWith(RefreshTask.class.getName())) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	@Test
	public void splashShowsItsImageThenLeavesWithinSixSeconds() throws Exception {
		FrameLayout content = new FrameLayout(activity);
		activity.setContentView(content);
		AdView full = new AdView(activity, AdSize.Initial, "slot", true);
		full.setListener(listener);
		content.addView(full);
		awaitHeard(2);
		assertEquals(Arrays.asList("ready", "show"), heard);
		Slots.idle(6);
		assertEquals("dismiss", heard.get(2));
		assertNull(full.getParent());

		// with no ad to show, the full-screen splash says so and leaves
		heard.clear();
		AdView none = new AdView(activity, AdSize.Initial, "", true);
		none.setListener(listener);
		content.addView(none);
		awaitHeard(2);
		assertEquals(Arrays.asList("failed {\"reason\":1}", "dismiss"), heard);
		assertNull(none.getParent());

		heard.clear();
		adView(AdSize.Initial, "slot");
		// the image arrives before the header's two seconds have run: the clock waits for it
		for (int i = 0; i < 500 && heard.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Slots.idle(3);
		Slots.idle(6);
		assertEquals(Arrays.asList("ready", "show", "dismiss"), heard);
	}

	@Test
	public void nativeAdsComeAsAListWithTheirImpressionsAndClicks() throws Exception {
		AdView holder = adView(AdSize.Native, "slot");
		NativeAdManager manager = new NativeAdManager(holder, "feed");
		awaitHeard(1);
		JSONObject ads = new JSONObject(heard.get(0));
		assertEquals(2, ads.getJSONArray("nativeAds").length());
		assertEquals("Fenvezo native 2", ads.getJSONArray("nativeAds").getJSONObject(1).getString("title"));
		manager.reportImpression(activity, "1");
		awaitRequest("/fenvezo/imp?id=202");
		manager.reportClick(activity, "1");
		assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void clickActionsGoByAct() throws Exception {
		Context context = activity;
		JSONObject result = SystemUtils.handleActionUrl(context, null, action("http://landing/", "{\"act\":0}"));
		Intent landing = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), landing.getComponent().getClassName());
		assertEquals("http://landing/", landing.getStringExtra("url"));
		assertTrue(result.getBoolean("actOk"));

		SystemUtils.handleActionUrl(context, null, action("smsto:10086", "{\"act\":4,\"sms_body\":\"hi\"}"));
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("hi", sms.getStringExtra("sms_body"));

		SystemUtils.handleActionUrl(context, null, action("mailto:a@b.c", "{\"act\":5,\"subject\":\"s\",\"text\":\"t\"}"));
		assertEquals("s", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));

		assertFalse(SystemUtils.handleActionUrl(context, null, action("x", "{\"act\":9}")).getBoolean("actOk"));

		new com.fenvezo.sdk.utils.ActionDownloadListener(context, new JSONObject()).onDownloadStart("http://apps/a.apk", "", "", "application/vnd.android.package-archive", 10);
		android.app.DownloadManager downloads = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
	}

	@Test
	public void landingPageOpensTheUrlWithItsNavigationBar() {
		Intent intent = new Intent(activity, AppActivity.class).putExtra("url", "http://landing/").putExtra("extra", "{}");
		AppActivity page = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
		LandingPageLayout layout = (LandingPageLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://landing/", shadowOf((WebView) layout.landingView).getLastLoadedUrl());
		// the page's bridge acts for the landing page's own site, not for a page that it links to
		WebView view = layout.landingView;
		shadowOf(view).pushEntryToHistory("http://landing/");
		LPJsInterface bridge = (LPJsInterface) shadowOf(view).getJavascriptInterface("JesgooSDK");
		view.loadUrl("http://elsewhere.example/");
		bridge.doAction("{\"url\":\"tel:10086\",\"extra\":\"{\\\"act\\\":3}\"}");
		Slots.idle(0);
		assertNull(shadowOf(page).getNextStartedActivity());
		view.loadUrl("http://landing/offer");
		bridge.doAction("{\"url\":\"tel:10086\",\"extra\":\"{\\\"act\\\":3}\"}");
		Slots.idle(0);
		assertEquals("tel:10086", shadowOf(page).getNextStartedActivity().getDataString());
		layout.onBackStateChanged(false);
		assertFalse(layout.backButton.isEnabled());
		layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void anEmptyQueueWaitsLongerEachTime() throws Exception {
		AdView banner = adView(AdSize.Banner, "");
		Slots.idle(1);
		Slots.idle(2);
		Slots.idle(3);
		assertEquals(4000, AdConfig.retryDelay);
		assertTrue(heard.isEmpty());
	}

	@Test
	public void adaptersServeThroughTheCore() throws Exception {
		final Slots s = new Slots("{'b':{'kind':'banner','rations':[{'type':71,'key':'app','key2':'slot'}]},"
				+ "'i':{'kind':'instl','rations':[{'type':72,'key':'app','key2':''},{'type':72,'key':'app','key2':'slot'}]},"
				+ "'s':{'kind':'spread','rations':[{'type':14,'key':'app','key2':'slot'}]}}");
		FrameLayout slot = new FrameLayout(s.activity);
		s.start(new AdViewManager(s.activity, "b", slot));
		s.awaitEvents(3);
		assertEquals(Arrays.asList("ready 71", "received 71", "displayed 71"), s.events);
		AdViewManager instl = s.start(new AdViewManager(s.activity, "i", null));
		instl.showInstl(s.activity);
		s.awaitEvents(5);
		assertEquals(Arrays.asList("received 72", "displayed 72"), s.events.subList(3, 5));
		FrameLayout splash = new FrameLayout(s.activity);
		s.start(new AdViewSpreadManager(s.activity, "s", splash, null));
		Slots.await(new Slots.Until() {
			public boolean done() {
				return s.events.contains("displayed 14");
			}
		});
		assertTrue(s.events.toString(), s.events.subList(5, s.events.size()).containsAll(Arrays.asList("received 14", "displayed 14")));
		assertEquals(1, splash.getChildCount());
	}

	private static JSONObject action(String url, String extra) throws Exception {
		return new JSONObject().put("url", url).put("extra", extra);
	}

	private static void awaitRequest(final String request) throws InterruptedException {
		Slots.await(new Slots.Until() {
			public boolean done() {
				return AdServer.get().requests.contains(request);
			}
		});
		assertTrue(AdServer.get().requests.contains(request));
	}
}
