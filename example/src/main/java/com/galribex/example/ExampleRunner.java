package com.galribex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.taldelix.sdk.AdRequest;

import com.fenvezo.sdk.core.InterstitialAdView;
import com.fenvezo.sdk.utils.AdConfig;
import com.ixrilix.android.share.adapter.api.SinaApiAdapter;
import com.ixrilix.android.share.ui.OAuthDialog;
import cn.ralrinor.android.AdActivity;
import cn.ralrinor.android.adtask.AdEventHandler;
import cn.ralrinor.android.video.activity.VideoActivity;
import cn.ralrinor.android.video.view.VideoAdView;

import com.jd.jdadsdk.BaseAds;
import com.ralvatro.offer.sdk.SdkConfig;
import com.talrelor.ad.AdRequestStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.AdServer;

/**
 * Starts the example host app under Robolectric (mvn -Pexample test), with the bundled SDKs pointed
 * at the stand-in ad server, and plays its user: signs in to share, confirms the shares, closes the
 * interstitial, picks a friend. Then saves a picture of its window to target/example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRunner {
	private ExampleActivity activity;

	@Test
	public void run() throws Exception {
		String server = AdServer.get().url();
		BaseAds.serverUrl = server + "/jd";
		SinaApiAdapter.serverUrl = server + "/weibo";
		AdConfig.serverUrl = server + "/fenvezo/v1/json";
		AdRequest.serverUrl = server + "/adpro";
		AdRequestStarter.serverUrl = server + "/o2o";
		SdkConfig.serverUrl = server + "/yjf";
		AdEventHandler.serverUrl = server + "/aduu";
		activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		run(1);

		user("signs in on the sign-in page");
		OAuthDialog signIn = (OAuthDialog) showing("OAuthDialog");
		WebView page = (WebView) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(page).getWebViewClient().onPageStarted(page, IxrilixExample.CALLBACK + "?code=example-code", null);
		Dialog edit = showing("DialogEdit");
		user("shares the text");
		tap(edit, "分享");
		edit = showing("DialogEdit");
		user("shares the picture");
		tap(edit, "分享");
		user("closes the interstitial");
		showing("Facebook").cancel();
		user("closes the Fenvezo interstitial");
		find(activity.getWindow().getDecorView(), InterstitialAdView.class, null)
				.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.print("(the Yijifen banner and interstitial pages draw their ads)");
		page((WebView) field("com.ralvatro.offer.banner.BannerModel", "webView"), "load", "loadViewResult", 401, 1);
		page((WebView) field("com.ralvatro.offer.plaque.PlaqueModel", "plaqueWebView"), "load", "loadViewResult", 301, 1);
		run(1);
		user("closes the Yijifen interstitial");
		find(((Dialog) field("com.ralvatro.offer.plaque.PlaqueModel", "dialog")).getWindow().getDecorView(), Button.class, null).performClick();
		run(1);
		user("opens the Yijifen offer wall");
		find(activity.getWindow().getDecorView(), TextView.class, "精品推荐").performClick();
		Intent wall = shadowOf(activity).getNextStartedActivity();
		activity.print("Yijifen wall: " + wall.getComponent().getClassName() + " " + wall.getStringExtra("url"));
		user("waits for the Aduu popup and closes it");
		Intent popup = started(AdActivity.class);
		AdActivity screen = Robolectric.buildActivity(AdActivity.class, popup).setup().get();
		run(4);
		((ViewGroup) find(screen.getWindow().getDecorView(), cn.ralrinor.android.ui.InterstitialAdView.class, null).getParent()).getChildAt(1).performClick();
		user("opens the Aduu app wall and an app's page");
		find(activity.getWindow().getDecorView(), TextView.class, "Aduu 应用推荐").performClick();
		AdActivity appWall = Robolectric.buildActivity(AdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView apps = null;
		for (int i = 0; i < 200 && (apps == null || apps.getCount() == 0); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
			for (ListView list : lists(appWall.getWindow().getDecorView())) {
				apps = list.isShown() || list.getCount() > 0 ? list : apps;
			}
		}
		activity.print("Aduu wall: " + apps.getCount() + " apps, the first " + ((cn.ralrinor.android.model.AppAd) apps.getItemAtPosition(0)).getAppName());
		apps.performItemClick(null, 0, 0);
		AdActivity appPage = Robolectric.buildActivity(AdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		run(1);
		appPage.finish();
		appWall.finish();
		user("asks for the Aduu video");
		find(activity.getWindow().getDecorView(), TextView.class, "Aduu 视频").performClick();
		Intent video = started(VideoActivity.class);
		// The device's player plays the clip for three seconds (the stand-in's clip is a placeholder).
		String clip = cn.ralrinor.android.util.FileStore.getFile(activity,
				cn.ralrinor.android.util.DensityUtils.hashName(AdEventHandler.serverUrl + "/ad.mp4")).getAbsolutePath();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
		VideoActivity player = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
		SurfaceView surface = (SurfaceView) find(player.getWindow().getDecorView(), SurfaceView.class, null);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		Object media = ReflectionHelpers.getField(find(player.getWindow().getDecorView(), VideoAdView.class, null), "player");
		ReflectionHelpers.setField(shadowOf((android.media.MediaPlayer) media), "videoWidth", 320);
		ReflectionHelpers.setField(shadowOf((android.media.MediaPlayer) media), "videoHeight", 240);
		run(4);
		player.finish();
		user("picks a friend");
		ListView friends = (ListView) find(activity.getWindow().getDecorView(), ListView.class, null);
		friends.performItemClick(null, 2, 2);
		run(10);
		Intent next = first != null ? first : shadowOf(activity).getNextStartedActivity();
		activity.print("next Activity: " + (next == null ? "none" : next.getComponent().getClassName()));

		View window = activity.getWindow().getDecorView();
		window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/example.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture of the window: target/example.png");
	}

	/** A static field of the SDK's, where the harness finds a page that the SDK keeps to itself. */
	private static Object field(String cls, String name) throws Exception {
		java.lang.reflect.Field f = Class.forName(cls).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** Calls a bridge of a page's script, as the page's script does once it has drawn its ad. */
	private static void page(WebView page, String bridge, String method, Object... args) throws Exception {
		Object target = shadowOf(page).getJavascriptInterface(bridge);
		for (java.lang.reflect.Method m : target.getClass().getMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				m.invoke(target, args);
			}
		}
	}

	private void user(String what) {
		activity.print("(the user " + what + ")");
	}

	/** The showing dialog of that class, or holding a text of that name, once there is one (20 s at most). */
	private static Dialog showing(String name) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && (d.getClass().getSimpleName().equals(name) || find(d.getWindow().getDecorView(), TextView.class, name) != null)) {
					return d;
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		throw new IllegalStateException("no dialog " + name + " is showing");
	}

	private static void tap(Dialog dialog, String label) {
		find(dialog.getWindow().getDecorView(), TextView.class, label).performClick();
	}

	/** The first activity that the app started, which the runner doesn't open itself. */
	private Intent first;

	/** The next activity of that class that the app starts, once it does (20 s at most). */
	private Intent started(Class<?> type) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
				if (started.getComponent().getClassName().equals(type.getName())) {
					return started;
				}
				first = first == null ? started : first;
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		throw new IllegalStateException("no " + type.getSimpleName() + " started");
	}

	/** The lists under root. */
	private static java.util.List<ListView> lists(View root) {
		java.util.List<ListView> found = new java.util.ArrayList<ListView>();
		if (root instanceof ListView) {
			found.add((ListView) root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(lists(((ViewGroup) root).getChildAt(i)));
		}
		return found;
	}

	/** The first view of that class under root, with that text if one is given. */
	private static View find(View root, Class<?> type, String text) {
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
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

	/** Lets the app run for the given seconds of its clock, giving its requests real time to finish. */
	private static void run(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}
}
