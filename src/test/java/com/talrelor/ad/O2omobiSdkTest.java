package com.talrelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.galribex.Slots;
import com.galribex.manager.AdViewManager;
import com.talrelor.ad.dialog.BaseAdView;
import com.talrelor.ad.listener.O2OAdListener;
import com.talrelor.ad.util.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdServer;

/** The O2omobi SDK as an app calls it, against the stand-in ad server, and its adapter through the core. */
@RunWith(RobolectricTestRunner.class)
public class O2omobiSdkTest {
	private final List<String> heard = new ArrayList<String>();
	private Activity activity;

	private final O2OAdListener listener = new O2OAdListener() {
		public void onAdSuccess() {
			heard.add("success");
		}

		public void onAdFailed() {
			heard.add("failed");
		}

		public void onClick() {
			heard.add("click");
		}

		public void onClose() {
			heard.add("close");
		}
	};

	@Before
	public void setUp() {
		AdRequestStarter.serverUrl = AdServer.get().url() + "/o2o";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void awaitHeard(final int n) throws InterruptedException {
		Slots.await(new Slots.Until() {
			public boolean done() {
				return heard.size() >= n;
			}
		});
	}

	private static void awaitRequest(final String request) throws InterruptedException {
		Slots.await(new Slots.Until() {
			public boolean done() {
				return AdServer.get().requests.contains(request);
			}
		});
		assertTrue(request, AdServer.get().requests.contains(request));
	}

	private Dialog popup(String format) throws InterruptedException {
		AdView ad = AdView.createPopup(activity, format);
		ad.setAdListener(listener);
		ad.request();
		awaitHeard(1);
		assertEquals("success", heard.get(0));
		awaitRequest("/o2o/track?e=show&id=o2o-" + format);
		return ShadowDialog.getLatestDialog();
	}

	private static WebView webView(Dialog dialog) {
		return (WebView) find(dialog.getWindow().getDecorView(), WebView.class, null);
	}

	/** The first view of that class under root, with that text if one is given. */
	static View find(View root, Class<?> type, String text) {
		if (type.isInstance(root) && (text == null || text.equals(((android.widget.TextView) root).getText().toString()))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void popupShowsInTheFormatTheAdAsksForAndCountsDownToItsClose() throws Exception {
		Dialog countdown = popup("countdown");
		assertTrue(countdown.isShowing());
		assertTrue(shadowOf(webView(countdown)).getLastLoadedUrl().endsWith("/o2o/page.html"));
		Slots.idle(6);
		assertFalse(countdown.isShowing());
		assertEquals(Arrays.asList("success", "close"), heard);

		heard.clear();
		Dialog shake = popup("shake");
		Slots.idle(6);
		assertFalse(shake.isShowing());
		assertEquals("close", heard.get(1));
	}

	@Test
	public void exitDialogLeavesOrShowsMoreRecommendations() throws Exception {
		Dialog exit = popup("exit");
		ViewGroup decor = (ViewGroup) exit.getWindow().getDecorView();
		find(decor, Button.class, "更多推荐").performClick();
		assertTrue(ShadowDialog.getLatestDialog() != exit && ShadowDialog.getLatestDialog().isShowing());
		find(decor, Button.class, "退出").performClick();
		assertFalse(exit.isShowing());
		assertTrue(heard.contains("close"));
	}

	@Test
	public void floatIconOpensTheAdPageWithItsTrackingAndSnapsToAnEdge() throws Exception {
		AdFloatTip tip = new AdFloatTip(activity, "float-key");
		tip.setAdListener(listener);
		awaitHeard(1);
		awaitRequest("/o2o/track?e=show&id=o2o-float");
		AdFloatWindow icon = (AdFloatWindow) floatWindows().get(0);
		icon.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 300));
		icon.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 400));
		icon.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 400));
		assertEquals(0, ((android.view.WindowManager.LayoutParams) icon.getLayoutParams()).x);

		icon.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 400));
		icon.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 102, 401));
		Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").endsWith("/o2o/page.html"));
		assertEquals("o2o-float", page.getStringExtra("advertId"));
		assertTrue(page.getStringArrayListExtra("clz_callback").get(0).contains("e=close"));
		assertTrue(page.getStringArrayListExtra("idn_callback").get(0).contains("e=show"));
		awaitRequest("/o2o/track?e=click&id=o2o-float");
		assertEquals(Arrays.asList("success", "click", "close"), heard);
		assertTrue(floatWindows().isEmpty());
	}

	@Test
	public void floatIconNeedsTheSdksPermissions() throws Exception {
		PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
		info.requestedPermissions = new String[] { "android.permission.INTERNET" };
		shadowOf(activity.getPackageManager()).installPackage(info);
		int before = AdServer.get().requests.size();
		new AdFloatTip(activity, "float-key").setAdListener(listener);
		Slots.idle(1);
		assertTrue(heard.isEmpty());
		assertEquals(before, AdServer.get().requests.size());
	}

	private List<View> floatWindows() {
		Object windows = activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
		List<View> icons = new ArrayList<View>();
		for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews()) {
			if (view instanceof AdFloatWindow) {
				icons.add(view);
			}
		}
		return icons;
	}

	private static MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
	}

	@Test
	public void inAppBrowserGoesBackForwardReloadsLeavesAndClosesWithItsTracking() throws Exception {
		ArrayList<String> close = new ArrayList<String>(Arrays.asList(AdServer.get().url() + "/o2o/track?e=close&id=page"));
		Intent intent = new Intent(activity, AdActivity.class).putExtra("url", "http://landing/").putStringArrayListExtra("clz_callback", close);
		AdActivity page = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
		AdBrowserView browser = page.contentView;
		assertEquals("http://landing/", shadowOf(browser.webView).getLastLoadedUrl());
		((ViewGroup) browser.jumpButton).getChildAt(0).performClick();
		assertEquals("http://landing/", shadowOf(page).getNextStartedActivity().getDataString());
		shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, "o2o://hideToolsBar:");
		assertEquals(View.GONE, ((View) browser.backButton.getParent()).getVisibility());
		browser.webView.loadUrl("http://landing/2");
		shadowOf(browser.webView).pushEntryToHistory("http://landing/");
		shadowOf(browser.webView).pushEntryToHistory("http://landing/2");
		((ViewGroup) browser.backButton).getChildAt(0).performClick();
		assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());
		((ViewGroup) browser.closeButton).getChildAt(0).performClick();
		assertTrue(page.isFinishing());
		awaitRequest("/o2o/track?e=close&id=page");
	}

	/** Waits for a request that starts so, and gives it. */
	private static String awaitRequestStarting(final String prefix) throws InterruptedException {
		final String[] found = new String[1];
		Slots.await(new Slots.Until() {
			public boolean done() {
				for (String r : new ArrayList<String>(AdServer.get().requests)) {
					if (r.startsWith(prefix)) {
						found[0] = r;
					}
				}
				return found[0] != null;
			}
		});
		assertNotNull(prefix, found[0]);
		return found[0];
	}

	@Test
	public void adPageCommandsDialTextDownloadOpenAndToggleTheShake() throws Exception {
		Dialog dialog = popup("countdown_dialog");
		WebView web = webView(dialog);
		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(web, "o2o://callWithPhone::/10086:/10:/20"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		assertTrue(awaitRequestStarting("/o2o/track?e=click&id=o2o-countdown_dialog").contains("clk_pos_x=10"));
		assertEquals(Arrays.asList("success", "click"), heard);

		client.shouldOverrideUrlLoading(web, "o2o://smsWithPhone:text::/10086:/hello:/1:/2");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("smsto:10086", sms.getDataString());
		assertEquals("hello", sms.getStringExtra("sms_body"));

		client.shouldOverrideUrlLoading(web, "o2o://downloadWithAddress::/http%3A%2F%2Fapps%2Fdemo.apk:/demo:/1:/2:/"
				+ Uri.encode("{\"packageName\":\"com.example.demo\",\"appApkTimeout\":30000}"));
		android.app.DownloadManager downloads = (android.app.DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertTrue(PrefsStore.getString(activity, "com.example.demo_ad", "").startsWith("o2o://||"));
		assertTrue(awaitRequestStarting("/o2o/track?e=download").contains("act_type=128"));

		client.shouldOverrideUrlLoading(web, "o2o://openOutsideWithAddress::/http%3A%2F%2Fout:/1:/2");
		assertEquals("http://out", shadowOf(activity).getNextStartedActivity().getDataString());
		client.shouldOverrideUrlLoading(web, "o2o://openInsideWithAddress::/http%3A%2F%2Fin:/1:/2");
		assertEquals("http://in", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
		client.shouldOverrideUrlLoading(web, "o2o://specialSendRequestAndShowLog::/" + Uri.encode(AdServer.get().url() + "/o2o/track?e=request")
				+ ":/" + Uri.encode(AdServer.get().url() + "/o2o/track?e=display"));
		awaitRequestStarting("/o2o/track?e=request");
		awaitRequestStarting("/o2o/track?e=display");
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:10010"));
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

		android.hardware.SensorManager sensors = (android.hardware.SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		client.shouldOverrideUrlLoading(web, "o2o://openShakeWithStatus::/1");
		assertEquals(1, shadowOf(sensors).getListeners().size());
		shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 0 }).build());
		Thread.sleep(100);
		shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(accelerometer, new float[] { 40, 0, 0 }).build());
		Slots.idle(0);
		assertEquals("javascript:callJsMethodShake()", shadowOf(web).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, "o2o://openShakeWithStatus::/0");
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void installOfADownloadedAppIsTrackedUntilItsTrialEnds() throws Exception {
		String track = AdServer.get().url() + "/o2o/track?e=install";
		PrefsStore.putString(activity, "com.example.demo_ad", "o2o://||" + track + "||{\"packageName\":\"com.example.demo\",\"appName\":\"Demo\",\"appApkTimeout\":30000}");
		android.content.ComponentName main = new android.content.ComponentName("com.example.demo", "com.example.demo.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
		APPReceiver receiver = new APPReceiver();
		receiver.onReceive(activity, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.demo")));
		assertTrue(awaitRequestStarting("/o2o/track?e=install&act_type=130") != null);
		awaitRequestStarting("/o2o/track?e=install&act_type=131");
		assertEquals("", PrefsStore.getString(activity, "com.example.demo_ad", ""));
		assertEquals("com.example.demo_ad_alarm", PrefsStore.getString(activity, "com.example.demo_ad_alarm", ""));

		android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
		top.topActivity = new android.content.ComponentName("com.example.demo", "com.example.demo.Main");
		shadowOf((android.app.ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		receiver.onReceive(activity, new Intent("com.o2omobi.ad.alarm").putExtra("actCallback", track).putExtra("packageName", "com.example.demo"));
		awaitRequestStarting("/o2o/track?e=install&act_type=132");
		assertEquals("", PrefsStore.getString(activity, "com.example.demo_ad_alarm", ""));
	}

	@Test
	public void adapterServesThroughTheCore() throws Exception {
		Slots s = new Slots("{'i':{'kind':'instl','rations':[{'type':160,'key':''},{'type':160,'key':'web'}]}}");
		AdViewManager instl = s.start(new AdViewManager(s.activity, "i", null));
		instl.showInstl(s.activity);
		s.awaitEvents(2);
		assertEquals(Arrays.asList("received 160", "displayed 160"), s.events);
	}

	@Test
	public void noAdIsAFailure() throws Exception {
		AdView ad = AdView.createPopup(activity, "");
		ad.setAdListener(listener);
		ad.request();
		awaitHeard(1);
		assertEquals(Arrays.asList("failed"), heard);
	}
}
