package com.jd.jdadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galribex.Slots;
import com.galribex.manager.AdViewManager;
import com.jd.ui.AdWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdServer;

/** The JD SDK as an app calls it, against the stand-in ad server, and its adapters through the core. */
@RunWith(RobolectricTestRunner.class)
public class JdSdkTest {
	private final List<String> heard = new ArrayList<String>();
	private Activity activity;

	private final AdListener listener = new AdListener() {
		public void onLoadingFinish() {
			heard.add("finish");
		}

		public void reqFailed(int code, String msg) {
			heard.add("failed " + code);
		}

		public void reqSuccess() {
			heard.add("success");
		}

		public void showSuccess() {
			heard.add("shown");
		}

		public void onClickAd() {
			heard.add("click");
		}
	};

	private final NativeAdListener nativeListener = new NativeAdListener() {
		public void onLoadAd(List adList) {
			for (Object ad : adList) {
				heard.add(((NativeAdRef) ad).getTitle());
			}
		}

		public void onLoadFailed(int errorCode) {
			heard.add("failed " + errorCode);
		}
	};

	@Before
	public void setUp() {
		BaseAds.serverUrl = AdServer.get().url() + "/jd";
		activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void awaitHeard(final int n) throws InterruptedException {
		Slots.await(new Slots.Until() {
			public boolean done() {
				return heard.size() >= n;
			}
		});
	}

	/** What the WebView does once its page has loaded, and when a link on it is tapped. */
	private static void loadAndTap(AdWebView page) {
		WebView view = page;
		shadowOf(view).getWebViewClient().onPageFinished(view, "about:blank");
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://landing/");
	}

	@Test
	public void bannerShowsItsAdPageAndOpensItsLink() throws Exception {
		JDBannerAdView banner = new JDBannerAdView(activity, "pos1", "320x48");
		banner.setClosable(false);
		banner.setAdListener(listener);
		banner.loadAds();
		awaitHeard(1);
		AdWebView page = (AdWebView) ((ViewGroup) banner.getView()).getChildAt(0);
		assertTrue(shadowOf((WebView) page).getLastLoadDataWithBaseURL().data.contains("/jd/banner.png"));
		loadAndTap(page);
		assertEquals(Arrays.asList("success", "finish", "shown", "click"), heard);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://landing/", opened.getDataString());
	}

	@Test
	public void modalShowsInADialogAndGoesAway() throws Exception {
		JDModalAdView modal = new JDModalAdView(activity, "pos2", "320x480");
		modal.setTest(true);
		modal.setAdListener(listener);
		modal.loadAds();
		awaitHeard(1);
		modal.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		modal.destroy();
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("success"), heard);
		assertTrue(lastRequest("/jd/ad").contains("test=1"));
	}

	@Test
	public void nativeAdsComeAsAListAndReportTheirShow() throws Exception {
		new NativeAd(activity, "pos3", nativeListener).loadAd(3, 120);
		awaitHeard(3);
		assertEquals(Arrays.asList("JD native 1", "JD native 2", "JD native 3"), heard);
		assertTrue(lastRequest("/jd/ad").contains("count=3"));
	}

	@Test
	public void onlyCode1000IsAnAd() throws Exception {
		JDBannerAdView banner = new JDBannerAdView(activity, "", "320x48");
		banner.setAdListener(listener);
		banner.loadAds();
		new NativeAd(activity, "", nativeListener).loadAd(3, 120);
		awaitHeard(2);
		assertEquals(Arrays.asList("failed 1001", "failed 1001"), heard);
		assertEquals(0, ((ViewGroup) banner.getView()).getChildCount());
	}

	@Test
	public void offlineNativeRequestUsesUpItsTwoTriesAndFails() throws Exception {
		int before = AdServer.get().requests.size();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new NativeAd(activity, "pos3", nativeListener).loadAd(3, 120);
		awaitHeard(1);
		assertEquals(Arrays.asList("failed -1"), heard);
		assertEquals(before, AdServer.get().requests.size());
	}

	@Test
	public void aControlAsksTheServerTwiceAtMost() throws Exception {
		int before = AdServer.get().requests.size();
		NativeAdControl control = new NativeAdControl(activity, "", new java.util.HashMap<String, String>(), true, "");
		control.nativeAdListener = new BaseAds.ResponseListener() {
			public void onResponse(Response resp) {
				heard.add("ad");
			}

			public void onFailed(int code, String msg) {
				heard.add("failed " + code);
			}
		};
		control.requestAd();
		awaitHeard(3);
		assertEquals(Arrays.asList("failed 1001", "failed 1001", "failed -1"), heard);
		assertEquals(before + 2, AdServer.get().requests.size());
	}

	@Test
	public void nativeListKeepsWhatItCouldParse() {
		List<NativeAdRef> items = new NativeAdList(new Response(1000, "{\"items\":[{\"title\":\"a\"},{\"id\":2}]}")).getItems();
		assertEquals(2, items.size());
		assertEquals("a", items.get(0).getTitle());
		assertEquals("", items.get(0).getDesc());
		assertEquals(0, new NativeAdList(new Response(1000, "not json")).getItems().size());
	}

	@Test
	public void adaptersServeThroughTheCore() throws Exception {
		Slots s = new Slots("{'n':{'kind':'native','count':2,'rations':[{'type':7,'key':'pos'}]},"
				+ "'i':{'kind':'instl','rations':[{'type':73,'key':''},{'type':73,'key':'pos'}]},"
				+ "'b':{'kind':'banner','rations':[{'type':72,'key':'pos'}]}}");
		s.start(new AdViewManager(s.activity, "n", null));
		s.awaitEvents(1);
		assertEquals("returned 7", s.events.get(0));
		assertEquals(3, ((List<?>) s.data.get(0)).size());
		AdViewManager instl = s.start(new AdViewManager(s.activity, "i", null));
		instl.showInstl(s.activity);
		s.awaitEvents(3);
		assertEquals(Arrays.asList("received 73", "displayed 73"), s.events.subList(1, 3));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ViewGroup slot = new android.widget.FrameLayout(s.activity);
		s.start(new AdViewManager(s.activity, "b", slot));
		s.awaitEvents(5);
		assertEquals(Arrays.asList("received 72", "ready 72"), s.events.subList(3, 5));
		assertEquals(1, slot.getChildCount());
	}

	private static String lastRequest(String path) {
		String found = null;
		for (String r : new ArrayList<String>(AdServer.get().requests)) {
			if (r.startsWith(path)) {
				found = r;
			}
		}
		return found;
	}
}
