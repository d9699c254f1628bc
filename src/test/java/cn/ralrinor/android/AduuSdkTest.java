package cn.ralrinor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrinor.android.activity.AdActivity2;
import cn.ralrinor.android.ads.click.AdClickListener;
import cn.ralrinor.android.adtask.AdEventHandler;
import cn.ralrinor.android.appwall.view.ActionOverlay;
import cn.ralrinor.android.appwall.view.AdImageContainer;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdItem;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.ui.widget.AdActionView;
import cn.ralrinor.android.util.AlogInfo;
import cn.ralrinor.android.appwall.view.AdItemView;
import cn.ralrinor.android.appwall.view.BannerAdView;
import cn.ralrinor.android.ui.InterstitialAdView;
import cn.ralrinor.android.ui.widget.AdWebView;
import cn.ralrinor.android.widget.gif.GifView;
import cn.ralrinor.android.util.DeviceIdentity;

import com.galribex.Slots;
import com.galribex.manager.AdViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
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
		InterstitialAd.isShowing = false;
		SplashAd.isShowing = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The banner's web ad, which waits for its page in the banner's container. */
	static AdWebView pageOf(View banner) throws Exception {
		java.lang.reflect.Field container = AdView.class.getDeclaredField("container");
		container.setAccessible(true);
		java.lang.reflect.Field web = cn.ralrinor.android.container.BannerAdContainer.class.getDeclaredField("webView");
		web.setAccessible(true);
		return (AdWebView) web.get(container.get(banner));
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
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		awaitHeard(2);
		assertEquals("[received, present]", heard.toString());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildCount() == 1);

		// taken off the screen and put back while an ad is on its way, it keeps one refresh
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.removeView(banner);
		content.addView(banner);
		Slots.idle(0);
		content.removeView(banner);
		content.addView(banner);
		awaitHeard(4);
		final int fetches = requestsWith("/aduu/fetch", "");
		Slots.idle(30);
		awaitHeard(6);
		Thread.sleep(300);
		Slots.idle(0);
		assertEquals(fetches + 1, requestsWith("/aduu/fetch", ""));
	}

	/** A banner of the publisher's kind, in the activity, once it has shown its first ad. */
	AdView banner(String pid) throws Exception {
		activity.getSharedPreferences(DeviceIdentity.PREFS, 0).edit().clear().commit();
		heard.clear();
		init(pid);
		AdView banner = new AdView(activity);
		banner.setAdListener(new Listener());
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		awaitHeard(1);
		assertEquals("received", heard.get(0));
		return banner;
	}

	@Test
	public void bannerShowsEachKindOfAd() throws Exception {
		assertTrue(((ViewGroup) banner("aduu-image").getChildAt(0)).getChildAt(0) instanceof ImageView);
		assertTrue(((ViewGroup) banner("aduu-gif").getChildAt(0)).getChildAt(0) instanceof GifView);
		AdView html = banner("aduu-html");
		assertTrue(html.getChildAt(0) instanceof AdItemView);
		assertNotNull(Slots.text(html, "Aduu HTML ad"));
		AdView rich = banner("aduu-rich");
		assertTrue(rich.getChildAt(0) instanceof BannerAdView);
		assertNotNull(Slots.text(rich, "Aduu Demo App"));
		assertNotNull(Slots.text(rich, "查看更多"));
	}

	@Test
	public void webBannerShowsItsPageOnceLoadedAndAZipBundleUnpacked() throws Exception {
		AdView web = banner("aduu-web");
		assertEquals(0, web.getChildCount());
		AdWebView page = pageOf(web);
		assertEquals(AdServer.get().url() + "/aduu/webad.html", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		Slots.idle(0);
		assertEquals(1, web.getChildCount());
		assertEquals("[received, present]", heard.toString());
		assertNotNull(Slots.awaitRequest("/aduu/show"));

		AdView zip = banner("aduu-zip");
		String index = shadowOf(pageOf(zip)).getLastLoadedUrl();
		assertTrue(index, index.startsWith("file://") && index.endsWith("/index.html"));
		assertTrue(new File(index.substring(7)).isFile() && new File(new File(index.substring(7)).getParent(), "style.css").isFile());
	}

	@Test
	public void bannerTurnsToItsNextAdAndItsCloseButtonHidesIt() throws Exception {
		AdView banner = banner("aduu-image");
		awaitHeard(2);
		Slots.idle(31);
		awaitHeard(5);
		assertEquals("[received, present, received, switch, present]", heard.toString());
		Slots.find(banner, Button.class).performClick();
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(0, banner.getChildCount());
		assertEquals("dismiss", heard.get(heard.size() - 1));
	}

	/** An interstitial of the publisher's kind, loaded and shown: the ad activity it starts. */
	AdActivity interstitial(String pid, InterstitialSize size) throws Exception {
		init(pid);
		InterstitialAd ad = new InterstitialAd(activity, size, 0, 0);
		ad.setInterstitialAdListener(new Listener());
		ad.loadInterstitialAd();
		awaitHeard(1);
		assertEquals("[received]", heard.toString());
		assertTrue(ad.isInterstitialAdReady());
		ad.showInterstitialAd();
		assertTrue(!ad.isInterstitialAdReady());
		return Robolectric.buildActivity(AdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void interstitialPopupShowsItsExitButtonAfterThreeSeconds() throws Exception {
		AdActivity screen = interstitial("aduu-popup", InterstitialSize.SIZE_300X250);
		assertEquals("I", screen.getIntent().getAction());
		assertEquals(300, screen.getIntent().getIntExtra("width", 0));
		assertEquals("[received, present]", heard.toString());
		assertTrue(InterstitialAd.isShowing);
		assertNotNull(Slots.awaitRequest("/aduu/show"));
		View window = screen.getWindow().getDecorView();
		assertEquals(android.graphics.Color.WHITE, Slots.text(window, "Aduu popup").getCurrentTextColor());
		assertNotNull(Slots.find(Slots.find(window, AdItemView.class), ImageView.class).getDrawable());
		int views = count(window);
		Slots.idle(3);
		assertEquals(views + 1, count(window));
		((ViewGroup) Slots.find(window, InterstitialAdView.class).getParent()).getChildAt(1).performClick();
		assertTrue(screen.isFinishing());
		assertTrue(!InterstitialAd.isShowing);
		assertEquals("[received, present, dismiss]", heard.toString());
	}

	@Test
	public void fullScreenAdCountsDownWaitingForItsLandingPageAndClosesOnce() throws Exception {
		final AdActivity screen = interstitial("aduu-splash", InterstitialSize.FULL_SCREEN);
		assertEquals("G", screen.getIntent().getAction());
		assertTrue(SplashAd.isShowing);
		TextView countdown = Slots.text(screen.getWindow().getDecorView(), "秒");
		assertEquals("5秒", countdown.getText().toString());
		Slots.idle(2);
		assertEquals("3秒", countdown.getText().toString());
		Slots.find(screen.getWindow().getDecorView(), AdImageContainer.class).performClick();
		AdActivity page = Robolectric.buildActivity(AdActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		Slots.idle(5);
		assertEquals("3秒", countdown.getText().toString());
		page.finish();
		Slots.await(new Slots.Until() {
			public boolean done() {
				return screen.isFinishing();
			}
		});
		assertTrue(!SplashAd.isShowing);
		Slots.idle(10);
		assertEquals("[received, present, dismiss]", heard.toString());
	}

	@Test
	public void popupOfAnAppShowsItsCardAndRelatedApps() throws Exception {
		AdActivity screen = interstitial("aduu-card", InterstitialSize.SIZE_300X250);
		View window = screen.getWindow().getDecorView();
		assertNotNull(Slots.text(window, "Aduu Demo App"));
		Slots.await(new Slots.Until() {
			public boolean done() {
				return Slots.text(screen.getWindow().getDecorView(), "Fourth App") != null;
			}
		});
		assertNotNull(Slots.awaitRequest("/aduu/related"));
	}

	/** A click of an ad whose target is the given one, through a view in the activity. */
	FrameLayout click(String target, int clickType) throws Exception {
		AdItem ad = (AdItem) model("AdItem", "{'adId':'501','rsd':'r501','clickUrl':'" + target + "'}");
		FrameLayout container = new FrameLayout(activity);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
		new AdClickListener(activity, container, ad, clickType, null).onClick(container);
		Slots.idle(0);
		return container;
	}

	static Object model(String kind, String json) throws Exception {
		Object ad = Class.forName("cn.ralrinor.android.model." + kind).newInstance();
		java.lang.reflect.Method fill = AdEventHandler.class.getDeclaredMethod("fill", Object.class, org.json.JSONObject.class);
		fill.setAccessible(true);
		fill.invoke(null, ad, new org.json.JSONObject(json.replace('\'', '"')));
		return ad;
	}

	@Test
	public void clickActsByItsTargetsPrefix() throws Exception {
		init("aduu-text");
		String landing = AdServer.get().url() + "/aduu/landing.html";
		click("web:" + landing, 0);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals("A", page.getAction());
		assertEquals("web:" + landing, page.getStringExtra("url"));
		awaitEvent("adid=501&pid=aduu-text&type=1&q=03360u-aduu-text");

		click("tel:10086", 0);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());

		click("wal:" + landing, 0);
		Intent wall = shadowOf(activity).getNextStartedActivity();
		assertEquals("E", wall.getAction());
		assertEquals(landing, wall.getStringExtra("url"));
		assertEquals("cn.ralrinor.android.AdActivity", wall.getComponent().getClassName());

		FrameLayout overlaid = click("tel:10086", 2);
		assertTrue(overlaid.getChildAt(0) instanceof ActionOverlay);
		assertNull(shadowOf(activity).getNextStartedActivity());
		((ActionOverlay) overlaid.getChildAt(0)).getActionButton().performClick();
		assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(0, overlaid.getChildCount());
		Slots.await(new Slots.Until() {
			public boolean done() {
				return requestsWith("type=2") == 1;
			}
		});
		assertEquals(1, requestsWith("type=2"));

		click("dow:" + AdServer.get().url() + "/aduu/app.apk", 1);
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals("B", download.getAction());
	}

	@Test
	public void landingPageOpensInTheAdActivityWithItsBar() throws Exception {
		String landing = AdServer.get().url() + "/aduu/landing.html";
		Intent intent = AdActivity2.createIntent(activity).setAction("A").putExtra("url", "web:" + landing).putExtra("adid", "501").putExtra("rsd", "r501");
		AdActivity page = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		AdWebView web = Slots.find(page.getWindow().getDecorView(), AdWebView.class);
		assertEquals(landing, shadowOf(web).getLastLoadedUrl());
		AdActionView bar = Slots.find(page.getWindow().getDecorView(), AdActionView.class);
		bar.getChildAt(4).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void downloadedApkInstallsOpensAndIsReported() throws Exception {
		init("aduu-text");
		click("dow:" + AdServer.get().url() + "/aduu/app.apk", 0);
		Slots.await(new Slots.Until() {
			public boolean done() {
				return shadowOf(activity.getApplication()).peekNextStartedActivity() != null;
			}
		});
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("D", install.getAction());
		assertEquals("APK_INSTALL", install.getStringExtra("install_from"));
		AdActivity screen = Robolectric.buildActivity(AdActivity.class, install).setup().get();
		Intent installer = shadowOf(screen).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		awaitEvent("type=5");

		ComponentName main = new ComponentName("com.example.aduuapp", "com.example.aduuapp.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
		// Android hands a receiver that an activity registered that activity as its context.
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.aduuapp"));
		for (ShadowApplication.Wrapper receiver : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			if (receiver.getIntentFilter().matchAction(added.getAction()) && receiver.getIntentFilter().hasDataScheme("package")) {
				receiver.getBroadcastReceiver().onReceive(screen, added);
			}
		}
		Slots.idle(0);
		assertEquals("com.example.aduuapp.Main", shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		Slots.await(new Slots.Until() {
			public boolean done() {
				return requestsWith("type=7") > 0;
			}
		});
		assertEquals(1, requestsWith("type=6"));
		assertEquals("501:2", AlogInfo.getAlog(activity));
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("安装完成", shadowOf(notifications).getNotification(501).extras.getString(Notification.EXTRA_TITLE));
	}

	static int requestsWith(String part) {
		return requestsWith("/aduu/event", part);
	}

	/** Waits for a report that holds that part, and fails without one. */
	static void awaitEvent(final String part) throws Exception {
		Slots.await(new Slots.Until() {
			public boolean done() {
				return requestsWith(part) > 0;
			}
		});
		assertTrue("no report with " + part + " in " + AdServer.get().requests, requestsWith(part) > 0);
	}

	/** How many requests to the path hold that part. */
	static int requestsWith(String path, String part) {
		int n = 0;
		synchronized (AdServer.get().requests) {
			for (String r : AdServer.get().requests) {
				n += r.startsWith(path) && r.contains(part) ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void adapterServesThroughTheCore() throws Exception {
		Slots s = new Slots("{'i':{'kind':'instl','rations':[{'type':21,'key':'aduu-popup','key2':'aduu-secret'}]}}");
		AdViewManager instl = s.start(new AdViewManager(s.activity, "i", null));
		s.awaitEvents(1);
		instl.showInstl(s.activity);
		AdActivity screen = Robolectric.buildActivity(AdActivity.class, shadowOf(s.activity).getNextStartedActivity()).setup().get();
		Slots.idle(3);
		((ViewGroup) Slots.find(screen.getWindow().getDecorView(), InterstitialAdView.class).getParent()).getChildAt(1).performClick();
		s.awaitEvents(3);
		assertEquals("[received 21, displayed 21, closed 21]", s.events.toString());
	}

	@Test
	public void adapterAskedToShowBeforeItsAdArrivesLoadsOnceAndShowsItOnArrival() throws Exception {
		Slots s = new Slots("{'i':{'kind':'instl','rations':[{'type':21,'key':'aduu-popup','key2':'aduu-secret'}]}}");
		AdViewManager instl = new AdViewManager(s.activity, "i", null);
		instl.setAdViewListener(s);
		instl.requestAd();
		instl.showInstl(s.activity);
		s.awaitEvents(1);
		Slots.idle(1);
		assertEquals("I", shadowOf(s.activity).getNextStartedActivity().getAction());
		assertEquals(1, requestsWith("/aduu/fetch", ""));
		assertEquals(1, requestsWith("/aduu/register", ""));
		assertEquals("[received 21]", s.events.toString());
	}

	@Test
	public void requestsAreSignedOverTheAdsRsdAndTheIdentity() throws Exception {
		init("aduu-text");
		click("tel:10086", 0);
		String q = Slots.awaitRequest("/aduu/event").replaceAll("(?s).*&q=([^&]*)&.*", "$1");
		String time = q.substring(q.length() - 13);
		assertEquals("03360u-aduu-text" + DensityUtils.hash("u-aduu-text" + "r501" + "aduu-text" + "aduu-secret" + time) + "r501" + time, q);
	}

	@Test
	public void adsAreValidWithTheirIdTargetAndContent() throws Exception {
		assertTrue(((AdItem) model("AdItem", "{'adId':'1','clickUrl':'web:x','text':'t'}")).isValid(activity));
		assertTrue(!((AdItem) model("AdItem", "{'adId':'1','text':'t'}")).isValid(activity));
		assertTrue(!((AdItem) model("AdItem", "{'adId':'1','clickUrl':'web:x'}")).isValid(activity));
		assertTrue(((AdInfo) model("AdData", "{'adId':'1','clickUrl':'web:x','largeImageUrl':'i'}")).isValid(activity));
		assertTrue(!((AdInfo) model("AdData", "{'adId':'1','clickUrl':'web:x'}")).isValid(activity));
		assertTrue(!((AdInfo) model("BannerAdInfo", "{'adId':'1','title':'t','iconUrl':'i'}")).isValid(activity));
		assertTrue(!((AdInfo) model("AppWallAd", "{'adId':'1','appName':'a'}")).isValid(activity));
	}

	@Test
	public void imageInterstitialTapOpensItsTarget() throws Exception {
		AdInfo ad = (AdInfo) model("InterstitialAd", "{'adId':'9','rsd':'r9','clickUrl':'wal:page','largeImageUrl':'i'}");
		new AdClickListener(activity, new FrameLayout(activity), ad, 0, null).onClick(null);
		assertEquals("E", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void unknownPublisherGetsNoAd() throws Exception {
		AdManager.init(activity, "", "", "store");
		InterstitialAd ad = new InterstitialAd(activity, InterstitialSize.SIZE_300X250, 0, 0);
		ad.setInterstitialAdListener(new Listener());
		ad.loadInterstitialAd();
		awaitHeard(1);
		assertEquals("[failed 2]", heard.toString());
	}

	static int count(View root) {
		int n = 1;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			n += count(((ViewGroup) root).getChildAt(i));
		}
		return n;
	}

}
