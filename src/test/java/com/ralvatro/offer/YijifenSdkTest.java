package com.ralvatro.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galribex.Slots;
import com.ralvatro.offer.banner.BannerSDK;
import com.ralvatro.offer.plaque.PlaqueSDK;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		set("plaque.PlaqueModel", "dialog", null);
		set("plaque.PlaqueModel", "needsPreload", true);
		set("banner.BannerModel", "adList", null);
		set("banner.BannerModel", "rotationLimit", 0);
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
		String request = awaitRequest("/yjf/visit/initE.do?policy=adview&appId=yjf-app");
		assertTrue(request, request.contains("&aik=yjf-key&") && request.contains("&channel=store&") && request.contains("&need_task=1&isDp=1"));
		android.content.SharedPreferences prefs = activity.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
		assertEquals("yjf-device-1", prefs.getString("uuid", ""));
		assertEquals("1", prefs.getString("plaqueShow", ""));
		YjfSDK.getInstance(activity, null).recordAppClose();
		assertNotNull(awaitRequest("/yjf/visit/eventCollect.do?uuid=yjf-device-1&sid=yjf-session-1"));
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
		assertNotNull(awaitRequest("/yjf/visit/uuid_actionlogE.do?ac=6&id=401&page_type=4&bannerTag=0&ids=401&"));

		js(page, "click", "clickView", 401);
		Slots.idle(0);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.ralvatro.offer.sdk.view.WebActivity", web.getComponent().getClassName());
		assertEquals(AdServer.get().url() + "/yjf/landing.html", SdkConfig.wallInfo.ad_url);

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
		plaque.preloadingPlaque(3);
		await(new Slots.Until() {
			public boolean done() {
				return get("plaque.PlaqueModel", "plaqueWebView") != null
						&& (SdkConfig.serverUrl + "/vm1/interstitialview.html").equals(shadowOf((WebView) get("plaque.PlaqueModel", "plaqueWebView")).getLastLoadedUrl());
			}
		});
		Dialog dialog = (Dialog) get("plaque.PlaqueModel", "dialog");
		WebView page = (WebView) get("plaque.PlaqueModel", "plaqueWebView");
		js(page, "load", "loadViewResult", 301, 1);
		Slots.idle(0);
		assertEquals("ok 5 1000 0", heard.get(heard.size() - 1));
		plaque.getPlaque(3);
		Slots.idle(0);
		assertTrue(dialog.isShowing());
		assertEquals("ok 5 1001 0", heard.get(heard.size() - 1));
		assertNotNull(awaitRequest("/yjf/track?e=show&id=301"));
		assertNotNull(awaitRequest("/yjf/visit/uuid_actionlogE.do?ac=6&id=301&page_type=5"));
		dialog.dismiss();
		Slots.idle(0);
		assertEquals("ok 5 1002 0", heard.get(heard.size() - 1));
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

	static <V extends View> V find(View root, Class<V> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			V found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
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

	/** The first request to the stand-in server that starts so, once there is one. */
	static String awaitRequest(final String start) throws InterruptedException {
		final String[] found = new String[1];
		await(new Slots.Until() {
			public boolean done() {
				synchronized (AdServer.get().requests) {
					for (String r : AdServer.get().requests) {
						if (r.startsWith(start)) {
							found[0] = r;
						}
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}
}
