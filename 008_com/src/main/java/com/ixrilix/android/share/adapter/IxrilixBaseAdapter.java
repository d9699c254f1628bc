package com.ixrilix.android.share.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixrilix.android.share.listener.ShareListener;
import com.ixrilix.android.share.ui.DialogEdit;
import com.ixrilix.android.share.util.ShareLog;

import java.util.HashMap;
import java.util.Map;

/**
 * What every share adapter has: the share's settings, the edit dialog, and the events that the app
 * hears. The settings map holds the service's keys ("AppKey", "AppSecret", "CallBackUri"), the
 * share's "type" ("img" or "text"), its image ("thumbnail", a URL, or the local file
 * "LocalImgPath" + "local_img_filename"), "AuthLevel" ("0": high) and the proposed "text".
 */
public abstract class IxrilixBaseAdapter {
	/** The longest text the service takes. */
	private static final int MAX_TEXT = 140;

	public final Activity acticity;
	protected final HashMap snsInfoMap;
	/** The share as the user confirmed it: the settings, and the edited text as "userextra". */
	protected final Map userShareMap;
	protected final Handler handler = new Handler(Looper.getMainLooper());
	protected String act;
	protected String uid;
	protected String LocalImgPath;
	protected String local_img_filename;
	private ShareListener shareListener;

	public IxrilixBaseAdapter(Activity activity, HashMap snsInfo) {
		this.acticity = activity;
		this.snsInfoMap = snsInfo;
		this.userShareMap = snsInfo == null ? new HashMap() : new HashMap(snsInfo);
		if (snsInfo != null) {
			LocalImgPath = (String) snsInfo.get("LocalImgPath");
			local_img_filename = (String) snsInfo.get("local_img_filename");
		}
	}

	public void setShareListener(ShareListener listener) {
		this.shareListener = listener;
	}

	public abstract void startShare();

	public abstract void share(String token);

	/** Fetches the friend names for the edit dialog; called off the main thread. */
	protected void getShowFriendData(DialogEdit dialog) {
	}

	/** Shows the edit dialog; once the user confirms, shares the edited text with the token. */
	public void showUserEdit(final String token, String uid, boolean showFriends) {
		this.act = token;
		this.uid = uid;
		final DialogEdit dialog = new DialogEdit(acticity, (String) snsInfoMap.get("text"), new DialogEdit.OnEditListener() {
			@Override
			public void onShare(String text) {
				userShareMap.put("userextra", text);
				share(token);
			}

			@Override
			public void onCancel() {
				sendShareFinish(false, "6", "share cancelled");
			}
		});
		dialog.show();
		if (showFriends) {
			new Thread() {
				@Override
				public void run() {
					getShowFriendData(dialog);
				}
			}.start();
		}
	}

	/** Makes the text to send: the edited text, else the proposed one, cut to the service's length. */
	protected void checkSnsText() {
		String text = (String) userShareMap.get("userextra");
		if (TextUtils.isEmpty(text)) {
			text = snsInfoMap.get("text") == null ? "" : (String) snsInfoMap.get("text");
		}
		if (text.length() > MAX_TEXT) {
			text = text.substring(0, MAX_TEXT);
		}
		userShareMap.put("userextra", text);
	}

	public void sendShareFinish(final boolean success, final String errorCodes, final String extra) {
		if (!success) {
			ShareLog.error("share failed: " + errorCodes + " " + extra);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (shareListener != null) {
					shareListener.onShareFinish(success, errorCodes, extra);
				}
			}
		});
	}

	protected void sendOAuthStart() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (shareListener != null) {
					shareListener.onOAuthStart();
				}
			}
		});
	}

	protected void sendOAuthFinish(final boolean success, final String token, final String uid, final int expiresIn, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (shareListener != null) {
					shareListener.onOAuthFinish(success, token, uid, expiresIn, msg);
				}
			}
		});
	}

	/** The sign-in ended, and with it the share. */
	public void sendOAuthAndShareFinish(boolean success, String token, String uid, int expiresIn, String errorCode, String msg) {
		sendOAuthFinish(success, token, uid, expiresIn, msg);
		sendShareFinish(success, errorCode, msg);
	}
}
