package cn.ralrinor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import cn.ralrinor.android.adtask.AdEventHandler;
import cn.ralrinor.android.appwall.AppWallConfig;
import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.AppWallManager;
import cn.ralrinor.android.appwall.card.AppDetailView;
import cn.ralrinor.android.appwall.card.DownloadButton;
import cn.ralrinor.android.appwall.view.InterstitialAppAdContainer;
import cn.ralrinor.android.appwall.view2.AppWallPageView;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;
import cn.ralrinor.android.appwall.widget.view.LoadMoreButtonView;
import cn.ralrinor.android.model.AppAd;
import cn.ralrinor.android.model.AppWallAd;
import cn.ralrinor.android.model.BannerAdInfo;
import cn.ralrinor.android.util.DeviceIdentity;

import com.galribex.Slots;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.AdServer;

/** The Aduu app wall and the apps' pages, as an app opens them, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class AduuWallTest {
	final List<String> heard = new ArrayList<String>();
	Activity activity;

	final AppWallListener listener = new AppWallListener() {
		public void onAdPresentScreen() {
			heard.add("present");
		}

		public void onAdDismissScreen() {
			heard.add("dismiss");
		}

		public void onAppWallDismissScreen() {
			heard.add("wall closed");
		}
	};

	@Before
	public void setUp() throws Exception {
		AdEventHandler.serverUrl = AdServer.get().url() + "/aduu";
		AdServer.get().requests.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdManager.init(activity, "aduu-text", "aduu-secret", "store");
		Slots.await(new Slots.Until() {
			public boolean done() {
				return DeviceIdentity.getUuid(activity).length() > 0;
			}
		});
	}

	/** The screen that the SDK asked for last, started. */
	AdActivity started() {
		return Robolectric.buildActivity(AdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	static void awaitItems(final AdapterView<?> list, final int n) throws Exception {
		Slots.await(new Slots.Until() {
			public boolean done() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= n;
			}
		});
		assertEquals(n, list.getAdapter().getCount());
	}

	@Test
	public void wallListsPagesOfAppsInTwoTabs() throws Exception {
		shadowOf(activity.getPackageManager()).installPackage(installed("com.example.second"));
		AppWallManager.showAppWall(activity, listener);
		AdActivity wall = started();
		assertEquals("O", wall.getIntent().getAction());
		assertTrue(AppWallManager.appWallShowing);
		View window = wall.getWindow().getDecorView();
		assertNotNull(Slots.text(window, "热门推荐"));
		ListView list = visibleList(window);
		awaitItems(list, 3);
		assertTrue(Slots.awaitRequest("/aduu/list").matches("(?s).*page=0&.*apptype=2.*"));
		assertEquals("下载", ((Button) Slots.find(list.getAdapter().getView(0, null, list), Button.class)).getText().toString());
		assertEquals("打开", ((Button) Slots.find(list.getAdapter().getView(1, null, list), Button.class)).getText().toString());

		Slots.find((View) list.getParent().getParent(), LoadMoreButtonView.class).getButton().performClick();
		awaitItems(list, 4);
		assertEquals("Fourth App", ((AppAd) list.getAdapter().getItem(3)).getAppName());
		Slots.find((View) list.getParent().getParent(), LoadMoreButtonView.class).getButton().performClick();
		Slots.await(new Slots.Until() {
			public boolean done() {
				return AduuSdkTest.requestsWith("/aduu/list", "page=2&") == 1;
			}
		});
		Thread.sleep(300);
		Slots.idle(0);
		assertEquals(4, list.getAdapter().getCount());

		tap(Slots.text(window, "热门推荐"));
		ListView first = visibleList(window);
		assertTrue(first != list);
		awaitItems(first, 3);
		assertTrue(Slots.awaitRequest("/aduu/list").contains("apptype=1"));

		first.performItemClick(null, 2, 2);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("P", detail.getAction());
		assertEquals("Third App", ((AppWallAd) detail.getSerializableExtra("AppWallAd")).getAppName());

		wall.finish();
		assertTrue(!AppWallManager.appWallShowing);
		assertEquals("[wall closed]", heard.toString());
	}

	@Test
	public void wallInGridLayout() throws Exception {
		AppWallConfig.setLayoutMode(activity, 2);
		AppWallManager.showAppWall(activity, listener);
		View window = started().getWindow().getDecorView();
		GridView grid = null;
		for (GridView g : all(window, GridView.class)) {
			grid = g.getVisibility() == View.VISIBLE && ((View) g.getParent().getParent()).getVisibility() == View.VISIBLE ? g : grid;
		}
		awaitItems(grid, 3);
		assertNotNull(Slots.text(grid.getAdapter().getView(0, null, grid), "Aduu Demo App"));
	}

	@Test
	public void appPageShowsTheAppDownloadsItAndFollowsItsInstall() throws Exception {
		AppWallAd app = (AppWallAd) AduuSdkTest.model("AppWallAd", "{'adId':'601','adType':'r601','appName':'Aduu Demo App','company':'Demo Studio',"
				+ "'icon':'" + AdServer.get().url() + "/aduu/icon.png','down':'" + AdServer.get().url() + "/aduu/app.apk','pname':'com.example.aduuapp',"
				+ "'image':'" + AdServer.get().url() + "/aduu/shot1.png," + AdServer.get().url() + "/aduu/shot2.png','size':'1 KB','vname':'1.0',"
				+ "'downNum':'1000','disTime':'2026-12-01','detail':'A small demo app.','tag':'demo'}");
		AppWallActivityListener();
		AppWallManager.showAppDetail(activity, app);
		final AdActivity page = started();
		assertEquals("[present]", heard.toString());
		AduuSdkTest.awaitEvent("type=71");
		View window = page.getWindow().getDecorView();
		assertNotNull(Slots.text(window, "免费下载"));
		assertNotNull(Slots.text(window, "1000"));
		Slots.await(new Slots.Until() {
			public boolean done() {
				return Slots.text(page.getWindow().getDecorView(), "Fourth App") != null && shots(Slots.find(page.getWindow().getDecorView(), GalleryView.class)) == 2;
			}
		});
		assertTrue(Slots.awaitRequest("/aduu/related").contains("adid=601"));
		assertEquals("the apps other than 601", 3, Slots.find(window, GridView.class).getAdapter().getCount());

		int related = AduuSdkTest.requestsWith("/aduu/related", "adid=601");
		tap(Slots.text(window, "换一批"));
		Slots.await(new Slots.Until() {
			public boolean done() {
				return AduuSdkTest.requestsWith("/aduu/related", "adid=601") == related + 1;
			}
		});
		assertEquals(related + 1, AduuSdkTest.requestsWith("/aduu/related", "adid=601"));
		tap(Slots.text(window, "分享"));
		Intent share = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(AdServer.get().url() + "/aduu/app.apk", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		Slots.text(window, "免费下载").performClick();
		AduuSdkTest.awaitEvent("type=73");

		AppDetailView view = Slots.find(window, AppDetailView.class);
		int withButton = view.getChildCount();
		shadowOf(activity.getPackageManager()).installPackage(installed("com.example.aduuapp"));
		view.refreshInstallState();
		assertNotNull(Slots.text(window, "打开运行"));
		assertEquals(withButton - 1, view.getChildCount());
		shadowOf(activity.getPackageManager()).deletePackage("com.example.aduuapp");
		view.refreshInstallState();
		assertEquals(withButton, view.getChildCount());

		page.finish();
		assertEquals("[present, dismiss]", heard.toString());
	}

	private void AppWallActivityListener() {
		cn.ralrinor.android.appwall.activity.AppWallActivity.listener = listener;
	}

	@Test
	public void bannerAppsPageRelatedAppsPageAndScreenshots() throws Exception {
		BannerAdInfo app = (BannerAdInfo) AduuSdkTest.model("BannerAdInfo", "{'adId':'506','rsd':'r506','title':'Aduu Demo App','iconUrl':'i','size':'1 KB',"
				+ "'version':'1.0','downloadCount':'1000','updateTime':'2026-12-01','screenshots':'a,b','downloadUrl':'" + AdServer.get().url() + "/aduu/app.apk'}");
		AppWallManager.showBannerApp(activity, app);
		View window = started().getWindow().getDecorView();
		assertNotNull(Slots.text(window, "Aduu Demo App"));
		assertNotNull(Slots.text(window, "1000"));
		AduuSdkTest.awaitEvent("type=70");

		AppWallManager.showRelatedApp(activity, (AppWallAd) AduuSdkTest.model("AppWallAd", "{'adId':'602','adType':'r602','appName':'Second App','down':'d','image':'','detail':'x'}"));
		View related = started().getWindow().getDecorView();
		assertNotNull(Slots.text(related, "Second App"));
		// a download address with no extension still gives the page its install button
		assertNotNull(Slots.find(related, DownloadButton.class));

		AppWallManager.showImages(activity, new String[] { "a", "b", "c" }, 1);
		GalleryView gallery = Slots.find(started().getWindow().getDecorView(), GalleryView.class);
		assertEquals(3, shots(gallery));
	}

	@Test
	public void interstitialAppCardInItsThreeLayouts() throws Exception {
		for (String layout : new String[] { "0", "1", "2" }) {
			BannerAdInfo app = (BannerAdInfo) AduuSdkTest.model("BannerAdInfo", "{'adId':'506','rsd':'r506','title':'Aduu Demo App','iconUrl':'i','size':'1 KB',"
					+ "'description':'A small app','layoutType':'" + layout + "','downloadUrl':'" + AdServer.get().url() + "/aduu/app.apk'}");
			InterstitialAppAdContainer card = new InterstitialAppAdContainer(activity, app, 300, 250);
			assertNotNull(layout, Slots.text(card, "Aduu Demo App"));
			if (layout.equals("2")) {
				Slots.text(card, "点击进入应用推荐").performClick();
				assertEquals("O", shadowOf(activity).getNextStartedActivity().getAction());
			}
		}
	}

	/** A tap on the view, which its nearest clickable parent takes. */
	static void tap(View view) {
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	static int shots(GalleryView gallery) {
		return ((android.view.ViewGroup) gallery.getChildAt(0)).getChildCount();
	}

	static PackageInfo installed(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = name;
		return info;
	}

	static ListView visibleList(View window) {
		for (ListView list : all(window, ListView.class)) {
			if (((View) list.getParent().getParent()).getVisibility() == View.VISIBLE) {
				return list;
			}
		}
		return null;
	}

	static <V extends View> List<V> all(View root, Class<V> type) {
		List<V> found = new ArrayList<V>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
			found.addAll(all(((android.view.ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}
}
