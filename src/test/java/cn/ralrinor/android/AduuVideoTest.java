package cn.ralrinor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.ralrinor.android.adtask.AdEventHandler;
import cn.ralrinor.android.model.VideoAd;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.DeviceIdentity;
import cn.ralrinor.android.util.FileStore;
import cn.ralrinor.android.video.VideoAdManager;
import cn.ralrinor.android.video.activity.VideoActivity;
import cn.ralrinor.android.video.listener.VideoAdListener;
import cn.ralrinor.android.video.listener.VideoAdRequestListener;
import cn.ralrinor.android.video.view.VideoAdView;

import com.galribex.Slots;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdServer;

/** The Aduu video ads as an app requests and plays them, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class AduuVideoTest {
	final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	Activity activity;

	final VideoAdRequestListener request = new VideoAdRequestListener() {
		public void onRequestSucceed() {
			heard.add("loaded");
		}

		public void onRequestFail(int code) {
			heard.add("failed " + code);
		}
	};

	final VideoAdListener play = new VideoAdListener() {
		public void onVideoLoadComplete() {
			heard.add("load complete");
		}

		public void onVideoPlayComplete() {
			heard.add("play complete");
		}

		public void onVideoPlayFail() {
			heard.add("play failed");
		}

		public void onVideoPlayInterrupt() {
			heard.add("interrupted");
		}
	};

	private final List<org.robolectric.android.controller.ActivityController<VideoActivity>> screens = new ArrayList<org.robolectric.android.controller.ActivityController<VideoActivity>>();

	/** The video's screen, which the test's end closes, with its countdown. */
	VideoActivity play(Intent intent) {
		screens.add(Robolectric.buildActivity(VideoActivity.class, intent).setup());
		return screens.get(screens.size() - 1).get();
	}

	@org.junit.After
	public void tearDown() {
		for (org.robolectric.android.controller.ActivityController<VideoActivity> screen : screens) {
			screen.pause().stop().destroy();
		}
	}

	@Before
	public void setUp() {
		AdEventHandler.serverUrl = AdServer.get().url() + "/aduu";
		AdServer.get().requests.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** A video ad requested for the publisher, once the request has an answer. */
	VideoAdManager request(String pid) throws Exception {
		AdManager.init(activity, pid, "aduu-secret", "store");
		Slots.await(new Slots.Until() {
			public boolean done() {
				return DeviceIdentity.getUuid(activity).length() > 0;
			}
		});
		VideoAdManager videos = new VideoAdManager(activity);
		videos.requestAd(request);
		Slots.await(new Slots.Until() {
			public boolean done() {
				return !heard.isEmpty();
			}
		});
		return videos;
	}

	@Test
	public void requestKeepsTheFilesAndPlayShowsTheVideoWithItsCountdown() throws Exception {
		VideoAdManager videos = request("aduu-video");
		assertEquals("[loaded]", heard.toString());
		String clip = FileStore.getFile(activity, DensityUtils.hashName(AdServer.get().url() + "/aduu/ad.mp4")).getAbsolutePath();
		assertTrue(new java.io.File(clip).length() > 0);

		assertTrue(videos.showAd(play));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("M", intent.getAction());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(5000, 0));
		VideoActivity screen = play(intent);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
		View window = screen.getWindow().getDecorView();
		VideoAdView video = Slots.find(window, VideoAdView.class);

		SurfaceView surface = Slots.find(window, SurfaceView.class);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		Object player = ReflectionHelpers.getField(video, "player");
		ReflectionHelpers.setField(shadowOf((android.media.MediaPlayer) player), "videoWidth", 320);
		ReflectionHelpers.setField(shadowOf((android.media.MediaPlayer) player), "videoHeight", 240);
		Slots.idle(0);
		assertTrue(((android.media.MediaPlayer) player).isPlaying());
		assertNotNull(Slots.text(window, "了解详情"));
		assertNotNull(Slots.awaitRequest("/aduu/show"));
		Slots.await(new Slots.Until() {
			public boolean done() {
				return Slots.text(screen.getWindow().getDecorView(), "秒") != null && Slots.text(screen.getWindow().getDecorView(), "秒").getText().length() > 1;
			}
		});
		Slots.idle(5);
		assertTrue(heard.contains("play complete"));
		assertTrue(Slots.awaitRequest("/aduu/keyevent") != null && AduuSdkTest.requestsWith("/aduu/keyevent", "event_type=video&event_key=finish") == 1);
	}

	@Test
	public void tapOnTheVideoOpensItsTarget() throws Exception {
		VideoAdManager videos = request("aduu-video");
		videos.showAd(play);
		VideoActivity screen = play(shadowOf(activity).getNextStartedActivity());
		VideoAdView video = Slots.find(screen.getWindow().getDecorView(), VideoAdView.class);
		((View) Slots.find(video, SurfaceView.class).getParent()).performClick();
		Intent landing = shadowOf(screen).getNextStartedActivity();
		assertEquals("A", landing.getAction());
		AduuSdkTest.awaitEvent("type=1");
		for (SurfaceHolder.Callback callback : shadowOf(Slots.find(video, SurfaceView.class)).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(null);
		}
		Slots.idle(0);
		assertTrue(heard.toString(), heard.contains("interrupted"));
	}

	@Test
	public void requestFailsByWhyWithItsCode() throws Exception {
		shadowOf(activity.getPackageManager()).installPackage(AduuWallTest.installed("com.example.aduuapp"));
		String[][] cases = { { "aduu-installed", "failed -1" }, { "aduu-novideo", "failed 0" }, { "aduu-bad", "failed 1" }, { "aduu-nofile", "failed 2" } };
		for (String[] c : cases) {
			activity.getSharedPreferences(DeviceIdentity.PREFS, 0).edit().clear().commit();
			heard.clear();
			request(c[0]);
			assertEquals(c[0], "[" + c[1] + "]", heard.toString());
		}
	}

	@Test
	public void withoutWifiAVideoThatMustNotPlayItselfWaitsForItsButton() throws Exception {
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
		VideoAd ad = (VideoAd) AduuSdkTest.model("VideoAd", "{'adId':'701','rsd':'r701','origin':'web:x','file':'" + AdServer.get().url() + "/aduu/ad.mp4','autoPlay':'no'}");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.getFile()), new ShadowMediaPlayer.MediaInfo(5000, 0));
		VideoAdView video = new VideoAdView(activity, ad, play);
		SurfaceView surface = Slots.find(video, SurfaceView.class);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		assertEquals(null, ReflectionHelpers.getField(video, "player"));
		((View) ReflectionHelpers.getField(video, "playButton")).performClick();
		assertNotNull(ReflectionHelpers.getField(video, "player"));
		video.surfaceDestroyed(surface.getHolder());
	}
}
