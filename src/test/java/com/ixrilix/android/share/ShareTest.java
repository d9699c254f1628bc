package com.ixrilix.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.galribex.Slots;
import com.ixrilix.android.share.adapter.api.SinaApiAdapter;
import com.ixrilix.android.share.listener.ShareListener;
import com.ixrilix.android.share.ui.DialogEdit;
import com.ixrilix.android.share.ui.OAuthDialog;
import com.ixrilix.android.share.util.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.AdServer;

/** Sharing to the microblog as an app does it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private static final String CALLBACK = "http://callback.app/oauth";
	private final List<String> heard = new ArrayList<String>();
	private Activity activity;
	private String text = "hello from the app";

	private final ShareListener listener = new ShareListener() {
		public void onOAuthStart() {
			heard.add("oauth start");
		}

		public void onOAuthFinish(boolean success, String token, String uid, int expiresIn, String msg) {
			heard.add("oauth " + success + " " + token);
		}

		public void onShareFinish(boolean success, String errorCode, String msg) {
			heard.add("share " + success);
		}
	};

	@Before
	public void setUp() {
		SinaApiAdapter.serverUrl = AdServer.get().url() + "/weibo";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShareUtils.clearAccessToken(activity);
	}

	private SinaApiAdapter adapter(String type, String thumbnail) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("AppKey", "app-key");
		info.put("AppSecret", "app-secret");
		info.put("CallBackUri", CALLBACK);
		info.put("type", type);
		info.put("thumbnail", thumbnail);
		info.put("AuthLevel", "1");
		info.put("text", text);
		info.put("LocalImgPath", activity.getCacheDir() + "/");
		info.put("local_img_filename", "shot.png");
		SinaApiAdapter adapter = new SinaApiAdapter(activity, info);
		adapter.setShareListener(listener);
		return adapter;
	}

	private void awaitHeard(final String last) throws InterruptedException {
		Slots.await(new Slots.Until() {
			public boolean done() {
				return heard.contains(last);
			}
		});
	}

	/** Signs in with that code on the sign-in page that the share opened, as its redirect does. */
	private WebView signIn(String code) {
		OAuthDialog oauth = (OAuthDialog) ShadowDialog.getLatestDialog();
		WebView page = (WebView) ((ViewGroup) oauth.findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(page).getWebViewClient().onPageStarted(page, CALLBACK + "?code=" + code, null);
		return page;
	}

	/** Taps the edit dialog's share button, once the friend names have come. */
	private void confirmEdit() throws InterruptedException {
		final DialogEdit edit = (DialogEdit) ShadowDialog.getLatestDialog();
		Slots.await(new Slots.Until() {
			public boolean done() {
				return mention(edit).isEnabled();
			}
		});
		((Button) ((ViewGroup) mention(edit).getParent()).getChildAt(1)).performClick();
	}

	private static Button mention(DialogEdit edit) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
		return (Button) ((ViewGroup) layout.getChildAt(1)).getChildAt(0);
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

	@Test
	public void textShareSignsInThroughTheRedirectThenPosts() throws Exception {
		adapter("text", "").startShare();
		Slots.idle(0);
		WebView page = signIn("abc");
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(SinaApiAdapter.serverUrl + "/oauth2/authorize?client_id=app-key"));
		awaitHeard("oauth true token-abc");
		confirmEdit();
		awaitHeard("share true");
		assertEquals("[oauth start, oauth true token-abc, share true]", heard.toString());
		assertTrue(lastRequest("/weibo/2/statuses/update.json").contains("status=hello+from+the+app"));
		assertEquals("token-abc", activity.getSharedPreferences("spnameaccesstoken", 0).getString("spnameaccesstoken", ""));

		// a status whose words hold "error" is still a share that worked
		heard.clear();
		text = "no error today";
		adapter("text", "").startShare();
		Slots.idle(0);
		confirmEdit();
		Slots.await(new Slots.Until() {
			public boolean done() {
				return heard.toString().contains("share ");
			}
		});
		assertEquals("[oauth true token-abc, share true]", heard.toString());
	}

	@Test
	public void imageSharesSendTheImageThatChoseTheirWay() throws Exception {
		adapter("img", "http://images.app/1.png").startShare();
		Slots.idle(0);
		signIn("photo");
		awaitHeard("oauth true token-photo");
		confirmEdit();
		awaitHeard("share true");
		assertTrue(lastRequest("/weibo/2/statuses/upload_url_text.json").contains("url=http%3A%2F%2Fimages.app%2F1.png"));

		FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "shot.png"));
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.close();
		heard.clear();
		adapter("img", "").startShare();
		Slots.idle(0);
		confirmEdit();
		awaitHeard("share true");
		String upload = lastRequest("/weibo/2/statuses/upload.json");
		assertTrue(upload.contains("name=\"pic\"") && upload.contains("token-photo"));
		assertTrue(ShadowLog.getLogsForTag("LocalImageNText").get(0).msg.contains("\"text\": \"hello from the app\""));
	}

	@Test
	public void aTokenTheServiceDidNotIssueIsClearedAndSignInStartsAgain() throws Exception {
		ShareUtils.saveAccessToken(activity, "unknown-token", 3600, "42");
		adapter("text", "").startShare();
		Slots.idle(0);
		// the service refuses its friend list too, so the share is tapped without it
		DialogEdit edit = (DialogEdit) ShadowDialog.getLatestDialog();
		((Button) ((ViewGroup) mention(edit).getParent()).getChildAt(1)).performClick();
		Slots.await(new Slots.Until() {
			public boolean done() {
				return ShadowDialog.getLatestDialog() instanceof OAuthDialog;
			}
		});
		assertEquals("", activity.getSharedPreferences("spnameaccesstoken", 0).getString("spnameaccesstoken", ""));
		assertEquals("[oauth true unknown-token, oauth start]", heard.toString());
	}

	@Test
	public void aSavedTokenPastItsLifetimeIsNotUsed() throws Exception {
		activity.getSharedPreferences("spnameaccesstoken", 0).edit().putString("spnameaccesstoken", "old").putString("spnameaccessuid", "42")
				.putLong("spnameaccesstime", 1000).putLong("spnameaccesscurrenttime", System.currentTimeMillis() - 5000).commit();
		adapter("text", "").startShare();
		Slots.idle(0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof OAuthDialog);

		ShadowDialog.reset();
		activity.getSharedPreferences("spnameaccesstoken", 0).edit().putLong("spnameaccesstime", 60000).commit();
		adapter("text", "").startShare();
		Slots.idle(0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogEdit);
	}
}
