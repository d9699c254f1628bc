package com.ralvatro.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galribex.Slots;
import com.galribex.manager.AdViewManager;
import com.ralvatro.offer.banner.BannerSDK;
import com.ralvatro.offer.plaque.PlaqueModel;
import com.ralvatro.offer.plaque.PlaqueSDK;
import com.ralvatro.offer.recommendwall.BadgeView;
import com.ralvatro.offer.recommendwall.RecommendAdListSDK;
import com.ralvatro.offer.recommendwall.RecommendWallSDK;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.score.ScoreManager;
import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.view.DetailActivity;
import com.ralvatro.offer.sdk.view.DetailSDK;
import com.ralvatro.offer.sdk.view.RalvatroReceiver;
import com.ralvatro.offer.sdk.view.WallActivity;
import com.ralvatro.offer.sdk.view.WallDetailView;
import com.ralvatro.offer.sdk.view.WebActivity;
import com.ralvatro.offer.sdk.widget.DSPGeo;
import com.ralvatro.offer.sdk.widget.DSPnurl;
import com.ralvatro.offer.sdk.widget.OfferRecord;
import com.ralvatro.offer.sdk.widget.WallInfo;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdServer;

/** The Yijifen SDK as an app calls it, against the stand-in ad server, and its adapters through the core. */
@RunWith(RobolectricTestRunner.class)
public class YijifenSdkTest {
	final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	Activity activity;

	final UpdateScordNotifier notifier = new UpdateScordNotifier() {
		public void updateScoreSuccess(int type, int code, int point, String msg) {
			heard.add("ok " + type + " " + code + " " + point);
		}

		public void updateScoreFailed(int type, int code, String msg) {
			heard.add("failed " + type + " " + code + " " + msg);
		}
	};

	@Before
	public void setUp() throws Exception {
		SdkConfig.serverUrl = AdServer.get().url() + "/yjf";
		AdServer.get().requests.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		set("plaque.PlaqueModel", "dialog", null);
		set("plaque.PlaqueModel", "plaqueWebView", null);
		set("plaque.PlaqueModel", "needsPreload", true);
		set("plaque.PlaqueModel", "loadState", 0);
		set("banner.BannerModel", "webView", null);
		set("banner.BannerModel", "adList", null);
		set("banner.BannerModel", "rotationLimit", 0);
		// the banner's refresh threads of earlier tests stop at their next turn
		set("banner.BannerModel", "threadCounter", (Integer) get("banner.BannerModel", "threadCounter") + 1);
		SdkConfig.appId = "";
		RecommendAdListSDK.instance = null;
		AppSession.offers.clear();
		AppSession.cachedOffers.clear();
	}

	/** Starts the SDK as the app does, and waits for the server's answer. */
	void init(String appId) throws Exception {
		YjfSDK.getInstance(activity, notifier).initInstance(appId, "yjf-key", "store", "adview");
		awaitHeard(1);
	}

	@Test
	public void initStoresTheSessionAndTellsTheApp() throws Exception {
		init("yjf-app");
		assertEquals("ok 0 0 0", heard.get(0));
		String request = Slots.awaitRequest("/yjf/visit/initE.do?policy=adview&appId=yjf-app");
		assertTrue(request, request.contains("&aik=yjf-key&") && request.contains("&channel=store&") && request.contains("&isRoot=0&")
				&& request.contains("&packageName=" + activity.getPackageName() + "&scale=") && request.endsWith("&need_task=1&isDp=1"));
		android.content.SharedPreferences prefs = activity.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
		assertEquals("yjf-device-1", prefs.getString("uuid", ""));
		assertEquals("1", prefs.getString("plaqueShow", ""));
		YjfSDK.getInstance(activity, null).recordAppClose();
		assertNotNull(Slots.awaitRequest("/yjf/visit/eventCollect.do?uuid=yjf-device-1&sid=yjf-session-1"));
	}

	@Test
	public void initOfAnUnknownAppFails() throws Exception {
		init("");
		assertEquals("failed 0 1001 应用未注册", heard.get(0));
	}

	@Test
	public void bannerTurnsThroughItsAdsAndActsOnAClick() throws Exception {
		init("yjf-app");
		BannerSDK banner = BannerSDK.getInstance(activity, notifier);
		BannerView view = banner.getBanner();
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
		banner.setInterval(5);
		banner.showBanner(view);
		final WebView page = (WebView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
		await(new Slots.Until() {
			public boolean done() {
				return (SdkConfig.serverUrl + "/vm1/bannerview.html").equals(shadowOf(page).getLastLoadedUrl());
			}
		});
		assertTrue(((String) js(page, "param", "getAdViewParamStr")).contains("\"id\":401"));
		js(page, "load", "loadViewResult", 401, 1);
		awaitHeard(2);
		assertEquals("ok 4 0 0", heard.get(1));
		assertEquals(View.VISIBLE, ((View) view.getChildAt(0)).getVisibility());
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_actionlogE.do?ac=6&id=401&page_type=4&bannerTag=0&ids=401&"));

		js(page, "click", "clickView", 401);
		Slots.idle(0);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.ralvatro.offer.sdk.view.WebActivity", web.getComponent().getClassName());
		assertEquals(AdServer.get().url() + "/yjf/landing.html", SdkConfig.wallInfo.ad_url);
		WebActivity landing = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		assertEquals(SdkConfig.wallInfo.ad_url, shadowOf(Slots.find(landing.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
		((ViewGroup) ((ViewGroup) Slots.find(landing.getWindow().getDecorView(), WebView.class).getParent()).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(landing.isFinishing());

		await(new Slots.Until() {
			public boolean done() {
				return "javascript:refreshView()".equals(shadowOf(page).getLastLoadedUrl());
			}
		});
		assertTrue(((String) js(page, "param", "getAdViewParamStr")).contains("\"id\":402"));
	}

	@Test
	public void interstitialPreloadsShowsAndCloses() throws Exception {
		init("yjf-app");
		PlaqueSDK plaque = PlaqueSDK.getInstance(activity, notifier);
		plaque.getPlaque(3);
		assertEquals("failed 5 1005 插屏数据加载中...", heard.get(heard.size() - 1));
		preload();
		assertEquals("ok 5 1000 0", heard.get(heard.size() - 1));
		Dialog dialog = (Dialog) get("plaque.PlaqueModel", "dialog");
		plaque.getPlaque(3);
		Slots.idle(0);
		assertTrue(dialog.isShowing());
		assertEquals("ok 5 1001 0", heard.get(heard.size() - 1));
		assertNotNull(Slots.awaitRequest("/yjf/track?e=show&id=301"));
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_actionlogE.do?ac=6&id=301&page_type=5"));
		dialog.dismiss();
		Slots.idle(0);
		assertEquals("ok 5 1002 0", heard.get(heard.size() - 1));
	}

	@Test
	public void wallOpensTheServersPageAndTheBadgeShowsOnceADay() throws Exception {
		init("yjf-app");
		RecommendWallSDK wall = RecommendWallSDK.getInstance(activity);
		wall.showRecommendWall();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(SdkConfig.serverUrl + "/vm5/recommendwall.html", open.getStringExtra("url"));
		WallActivity page = Robolectric.buildActivity(WallActivity.class, open).setup().get();
		assertEquals(SdkConfig.serverUrl + "/vm5/recommendwall.html?page_type=1&uuid=yjf-device-1&sid=yjf-session-1",
				shadowOf(Slots.find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

		View button = new View(activity);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(button);
		wall.showYiJiHuaNum(activity, button);
		BadgeView badge = Slots.find(activity.getWindow().getDecorView(), BadgeView.class);
		assertTrue(badge.isShown() && Integer.parseInt(badge.getText().toString()) >= 5);
		wall.showYiJiHuaWall(0, 0, 0);
		assertTrue(!badge.isShown());
		assertEquals(SdkConfig.serverUrl + "/vm1/recommendwall.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
		View other = new View(activity);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(other);
		wall.showYiJiHuaNum(activity, other);
		assertTrue(other.getParent() == activity.findViewById(android.R.id.content));
	}

	/** What the handler hears of a page of an app-built wall's ad list, once it has the list (4) or none (6). */
	List<Integer> page(RecommendAdListSDK ads, int pageSize, int pageNo) throws Exception {
		final List<Integer> messages = new ArrayList<Integer>();
		ads.getAdInitInfo(pageSize, pageNo, new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		});
		await(new Slots.Until() {
			public boolean done() {
				return messages.contains(4) || messages.contains(6);
			}
		});
		return messages;
	}

	/** The ad list of an app-built wall, once the handler hears it is ready. */
	List<WallInfo> adList(RecommendAdListSDK ads) throws Exception {
		assertEquals("[4]", page(ads, 10, 1).toString());
		return ads.getAdList();
	}

	@Test
	public void adListForAnAppBuiltWallComesPageByPageAndOpensItsDetailPage() throws Exception {
		init("yjf-app");
		RecommendAdListSDK ads = RecommendAdListSDK.getInstance(activity);
		assertEquals("[4]", page(ads, 2, 1).toString());
		assertEquals(2, ads.getPageCount());
		assertEquals("[4]", page(ads, 2, 2).toString());
		List<WallInfo> list = ads.getAdList();
		assertEquals(3, list.size());
		assertEquals(Integer.valueOf(303), list.get(2).id);
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_actionlogE.do?ac=6&id=0&page_type=1&bannerTag=0&ids=301,302,303&"));
		ads.gotoDetail(list.get(1));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, detail.getIntExtra("adIndex", -1));
		assertEquals(Integer.valueOf(302), ((WallInfo) detail.getParcelableExtra("wallInfo")).id);
		ads.downloadAd(list.get(2));
		assertEquals("com.ralvatro.offer.sdk.view.WebActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		RecommendAdListSDK.instance = null;
		assertEquals("past the end, no ads", "[6]", page(RecommendAdListSDK.getInstance(activity), 2, 3).toString());
	}

	/** What the handler hears once the detail of that ad has come (0) or not (1). */
	String detail(WallInfo ad) throws Exception {
		final List<Integer> messages = new ArrayList<Integer>();
		DetailSDK.getInstance(activity).initDetailInfo(activity, ad, new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		});
		await(new Slots.Until() {
			public boolean done() {
				return !messages.isEmpty();
			}
		});
		return messages.toString();
	}

	@Test
	public void detailPageShowsTheAppAndGoesOnToTheNext() throws Exception {
		init("yjf-app");
		List<WallInfo> list = adList(RecommendAdListSDK.getInstance(activity));
		assertEquals("[0]", detail(list.get(1)));
		assertEquals("Second Demo", DetailSDK.getInstance(activity).getDetailInfo().detail_first);
		WallInfo unknown = new WallInfo();
		unknown.id = 999;
		assertEquals("[1]", detail(unknown));

		RecommendAdListSDK.getInstance(activity).gotoDetail(list.get(0));
		final DetailActivity page = Robolectric.buildActivity(DetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		await(new Slots.Until() {
			public boolean done() {
				return Slots.find(page.getWindow().getDecorView(), WallDetailView.class) != null;
			}
		});
		View window = page.getWindow().getDecorView();
		assertNotNull(Slots.text(window, "Rewarded Demo"));
		assertNotNull(Slots.text(window, "KB|v1.0"));
		assertNotNull(Slots.text(window, "Second Demo"));
		assertNotNull(Slots.text(window, "Third Demo"));
		assertNotNull(Slots.text(window, "下载"));
		Slots.text(window, "下一个").performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(1, next.getIntExtra("adIndex", -1));
		assertEquals(Integer.valueOf(302), ((WallInfo) next.getParcelableExtra("wallInfo")).id);
	}

	@Test
	public void rewardedInstallDownloadsInstallsOpensAndClaimsTheScore() throws Exception {
		init("yjf-app");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
		RecommendAdListSDK ads = RecommendAdListSDK.getInstance(activity);
		final WallInfo app = adList(ads).get(0);
		assertEquals(0, app.state);
		ads.downloadAd(app);
		assertEquals(1, app.state);
		await(new Slots.Until() {
			public boolean done() {
				return shadowOf(activity.getApplication()).peekNextStartedActivity() != null;
			}
		});
		assertEquals(2, app.state);
		File apk = new File(app.downloadInfo.savePath + "rewarded.apk");
		assertTrue(apk.length() > 0);
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_actionlogE.do?ac=5&id=301&"));

		ComponentName main = new ComponentName("com.example.rewarded", "com.example.rewarded.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.rewarded"));
		List<String> receivers = new ArrayList<String>();
		for (ResolveInfo receiver : activity.getPackageManager().queryBroadcastReceivers(added, 0)) {
			receivers.add(receiver.activityInfo.name);
		}
		assertTrue(receivers.contains("com.ralvatro.offer.sdk.view.RalvatroReceiver"));
		new RalvatroReceiver().onReceive(activity, added);
		awaitHeard(2);
		assertEquals("ok 3 120 20", heard.get(1));
		assertEquals(3, app.state);
		assertEquals("com.example.rewarded.Main", shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_actionlogE.do?ac=0&id=301&"));
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_addScoreE.do?id=301&bannerTag=0&strategyId=0&isDp=0&step=0&page_type=1&"));

		new RalvatroReceiver().onReceive(activity, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.rewarded")));
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_softlistE.do?softList=%5B%7B%22packageName%22%3A%22com.example.rewarded%22"));
	}

	@Test
	public void adaptersServeThroughTheCore() throws Exception {
		Slots s = new Slots("{'b':{'kind':'banner','rations':[{'type':64,'key':'yjf-app','key2':'yjf-key','key3':'store'}]},"
				+ "'i':{'kind':'instl','rations':[{'type':7,'key':'yjf-app','key2':'yjf-key','key3':'store'}]}}");
		FrameLayout container = new FrameLayout(s.activity);
		s.start(new AdViewManager(s.activity, "b", container));
		await(new Slots.Until() {
			public boolean done() {
				WebView page = (WebView) get("banner.BannerModel", "webView");
				return page != null && (SdkConfig.serverUrl + "/vm1/bannerview.html").equals(shadowOf(page).getLastLoadedUrl());
			}
		});
		js((WebView) get("banner.BannerModel", "webView"), "load", "loadViewResult", 401, 1);
		s.awaitEvents(2);
		assertEquals("[received 64, displayed 64]", s.events.toString());
		assertTrue(Slots.find(container, BannerView.class) != null);

		s.events.clear();
		AdViewManager instl = s.start(new AdViewManager(s.activity, "i", null));
		await(new Slots.Until() {
			public boolean done() {
				WebView page = (WebView) get("plaque.PlaqueModel", "plaqueWebView");
				return page != null && shadowOf(page).getLastLoadedUrl() != null;
			}
		});
		js((WebView) get("plaque.PlaqueModel", "plaqueWebView"), "load", "loadViewResult", 301, 1);
		s.awaitEvents(1);
		instl.showInstl(s.activity);
		s.awaitEvents(2);
		((Dialog) get("plaque.PlaqueModel", "dialog")).dismiss();
		s.awaitEvents(3);
		assertEquals("[received 7, displayed 7, closed 7]", s.events.toString());
	}

	@Test
	public void bannerFailureReportedOnTheSdksOwnThreadMovesTheSlotOn() throws Exception {
		Slots s = new Slots("{'b':{'kind':'banner','rations':[{'type':64,'key':''},{'type':83,'key':'fb_banner'}]}}");
		FrameLayout container = new FrameLayout(s.activity);
		((ViewGroup) s.activity.findViewById(android.R.id.content)).addView(container);
		s.start(new AdViewManager(s.activity, "b", container));
		s.awaitEvents(3);
		assertEquals("[ready 83, received 83, displayed 83]", s.events.toString());
	}

	/** Preloads the interstitial, the page telling that it has drawn the ad. */
	WebView preload() throws Exception {
		PlaqueSDK.getInstance(activity, notifier).preloadingPlaque(3);
		await(new Slots.Until() {
			public boolean done() {
				return get("plaque.PlaqueModel", "plaqueWebView") != null
						&& (SdkConfig.serverUrl + "/vm1/interstitialview.html").equals(shadowOf((WebView) get("plaque.PlaqueModel", "plaqueWebView")).getLastLoadedUrl());
			}
		});
		WebView page = (WebView) get("plaque.PlaqueModel", "plaqueWebView");
		js(page, "load", "loadViewResult", 301, 1);
		Slots.idle(0);
		return page;
	}

	@Test
	public void adParserReadsTheDspFieldsAndRejectsAnAdWithoutItsText() throws Exception {
		JSONObject ad = new JSONObject(new String(java.nio.file.Files.readAllBytes(new File("stubs/server/yjf/plaque.json").toPath()), "UTF-8"))
				.getJSONObject("data").getJSONArray("adList").getJSONObject(0);
		ad.put("poi", new JSONArray("[[\"116.3\",\"39.9\",\"Shop\"],[\"121.4\",\"31.2\"],[\"1\"]]"));
		ad.put("nurl", new JSONObject("{\"5\":[\"a\",\"b\"],\"soon\":[\"c\"]}"));
		ad.put("curl", new JSONArray("[\"x\",\"y\"]"));
		WallInfo info = PlaqueModel.json2WallInfo(ad, 5);
		assertEquals(2, info.geosInfo.size());
		assertEquals("Shop", ((DSPGeo) info.geosInfo.get(0)).locationDesc);
		assertNull(((DSPGeo) info.geosInfo.get(1)).locationDesc);
		List<String> nurls = new ArrayList<String>();
		for (Object n : info.dspnurlList) {
			nurls.add(((DSPnurl) n).delayTime + ":" + ((DSPnurl) n).urlInfos);
		}
		Collections.sort(nurls);
		assertEquals("[0:c, 5:a,b]", nurls.toString());
		assertEquals("x,y", info.dspClickUrl);
		ad.remove("words");
		assertNull(PlaqueModel.json2WallInfo(ad, 5));
	}

	@Test
	public void adListErrorsReachTheHandlerByTheirCode() throws Exception {
		activity.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0).edit().putString("uuid", "yjf-device-1").commit();
		final List<Message> messages = new ArrayList<Message>();
		RecommendAdListSDK.getInstance(activity).getAdInitInfo(10, 1, new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		});
		await(new Slots.Until() {
			public boolean done() {
				return messages.size() >= 2;
			}
		});
		assertEquals(6, messages.get(0).what);
		assertEquals("应用未注册", messages.get(0).getData().getString("message"));
	}

	@Test
	public void interstitialClickActsByTheAdsType() throws Exception {
		init("yjf-app");
		WebView page = preload();
		PlaqueSDK.getInstance(activity, notifier).getPlaque(3);
		Slots.idle(0);
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_actionlogE.do?ac=6&id=301&"));
		WallInfo ad = (WallInfo) get("plaque.PlaqueModel", "currentWallInfo");
		ad.ad_type = 0;
		js(page, "click", "clickView", 301);
		Slots.idle(0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.ralvatro.offer.sdk.view.DetailActivity", detail.getComponent().getClassName());
		assertEquals(4, detail.getIntExtra("adType", -1));
		assertNotNull(Slots.awaitRequest("/yjf/track?e=click&id=301"));

		ad.ad_type = 5;
		DSPGeo geo = new DSPGeo();
		geo.longStr = "116.3";
		geo.latStr = "39.9";
		geo.locationDesc = "Shop";
		ad.geosInfo.add(geo);
		js(page, "click", "clickView", 301);
		Slots.idle(0);
		assertEquals("com.ralvatro.offer.sdk.view.WebActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(SdkConfig.serverUrl + "/vm1/dspmap.html?param=116.3,39.9,Shop", SdkConfig.wallInfo.ad_url);

		ad.ad_type = 9;
		ad.targetPhone = "10086";
		js(page, "click", "clickView", 301);
		Slots.idle(0);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_actionlogE.do?ac=2&id=301&"));

		ad.ad_type = 7;
		ad.dspMessage = "hi";
		js(page, "click", "clickView", 301);
		Slots.idle(0);
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_actionlogE.do?ac=20&id=301&"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		Slots.idle(0);
		assertEquals("smsto:10086", shadowOf(activity).getNextStartedActivity().getDataString());

		ad.ad_type = 2;
		js(page, "click", "clickView", 301);
		Slots.idle(0);
		assertEquals(View.VISIBLE, ((View) get("plaque.PlaqueModel", "downButton")).getVisibility());
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_actionlogE.do?ac=4&id=301&"));
	}

	@Test
	public void scoreAnswerOkOrErrorReachesTheNotifier() throws Exception {
		init("yjf-app");
		ScoreManager.getInstance().setScoreNotifier(notifier);
		WallInfo unknown = new WallInfo();
		unknown.id = 302;
		ScoreManager.getInstance().claimScore(activity, unknown);
		assertEquals("failed 3 2001 重复激活", heard.get(heard.size() - 1));
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_addScoreE.do?id=302&bannerTag=0&strategyId=0&isDp=0&step=0&page_type=0&strategyDetailId=0&duringtime=-1&errorCode=15&"));

		OfferRecord steps = new OfferRecord("301");
		steps.setFirstStepState(2);
		steps.setSecondStepState(2);
		steps.setThirdStepState(2);
		AppSession.cachedOffers.put("301", steps);
		WallInfo known = new WallInfo();
		known.id = 301;
		ScoreManager.getInstance().claimScore(activity, known);
		assertEquals("ok 3 120 20", heard.get(heard.size() - 1));
		assertNotNull(Slots.awaitRequest("/yjf/visit/uuid_addScoreE.do?id=301&bannerTag=0&strategyId=0&isDp=0&step=0&page_type=0&strategyDetailId=0&duringtime=-1&errorCode=&"));
		assertNull(AppSession.cachedOffers.get("301"));
	}

	/** Calls a bridge of the page's script as the page would. */
	static Object js(WebView page, String bridge, String method, Object... args) throws Exception {
		Object target = shadowOf(page).getJavascriptInterface(bridge);
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				return m.invoke(target, args);
			}
		}
		throw new NoSuchMethodException(method);
	}

	static void set(String cls, String field, Object value) throws Exception {
		Field f = Class.forName("com.ralvatro.offer." + cls).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	static Object get(String cls, String field) {
		try {
			Field f = Class.forName("com.ralvatro.offer." + cls).getDeclaredField(field);
			f.setAccessible(true);
			return f.get(null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}



	static void await(Slots.Until until) throws InterruptedException {
		Slots.await(until);
	}

	void awaitHeard(final int n) throws InterruptedException {
		await(new Slots.Until() {
			public boolean done() {
				return heard.size() >= n;
			}
		});
	}

}
