package com.galribex.example;

import android.widget.LinearLayout;

import com.ixrilix.android.share.adapter.api.SinaApiAdapter;
import com.ixrilix.android.share.listener.OnSelectShareFrienListener;
import com.ixrilix.android.share.listener.ShareListener;
import com.ixrilix.android.share.ui.friend.FriendSelectView;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The IxriLix share SDK used directly by the app: a text share (signing in first), then an image
 * share, and the friend picker.
 */
class IxrilixExample {
	/** The app's sign-in callback, which the sign-in page redirects to. */
	static final String CALLBACK = "http://callback.example.app/oauth";

	static void show(final ExampleActivity activity, LinearLayout root) {
		share(activity, "text", "", "Hello from the example app");

		FriendSelectView picker = new FriendSelectView(activity);
		picker.setFriends(Arrays.asList("张三", "李四", "王五", "alice", "Bob"));
		picker.setOnSelectListener(new OnSelectShareFrienListener() {
			public void onSelectShareFrien(String name) {
				activity.print("friend picker: picked \"" + name + "\"");
			}
		});
		root.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (320 * activity.getResources().getDisplayMetrics().density)));
	}

	private static void share(final ExampleActivity activity, final String type, String thumbnail, String text) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("AppKey", "example-app-key");
		info.put("AppSecret", "example-app-secret");
		info.put("CallBackUri", CALLBACK);
		info.put("type", type);
		info.put("thumbnail", thumbnail);
		info.put("AuthLevel", "1");
		info.put("text", text);
		SinaApiAdapter adapter = new SinaApiAdapter(activity, info);
		adapter.setShareListener(new ShareListener() {
			public void onOAuthStart() {
				activity.print("share: sign-in started");
			}

			public void onOAuthFinish(boolean success, String token, String uid, int expiresIn, String msg) {
				activity.print("share: signed in " + success + " (" + msg + ")");
			}

			public void onShareFinish(boolean success, String errorCode, String msg) {
				activity.print("share of " + type + ": " + (success ? "done" : "failed " + msg));
				if (success && type.equals("text")) {
					share(activity, "img", "http://images.example.app/picture.png", "A picture from the example app");
				}
			}
		});
		adapter.startShare();
	}
}
