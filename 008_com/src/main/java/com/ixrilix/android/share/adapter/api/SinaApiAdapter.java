/*
 * Shares content to the microblog service over its HTTP API after OAuth2 authorization. startShare
 * looks for a saved token in the ShareUtils statics, then in SharedPreferences; with one it opens
 * the edit view, and without one it posts AuthorizeTask. showOauthShare loads the authorize page
 * in a WebView, and AuthRedirectClient passes the redirect code to getAccessToken(code). share
 * picks a task class from the type, thumbnail and AuthLevel entries, and the share methods post to
 * the update, upload_url_text or upload endpoint, reporting through sendShareFinish. A token error
 * in any share method clears the token and calls startShare again.
 */
package com.ixrilix.android.share.adapter.api;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrilix.android.share.adapter.IxrilixBaseAdapter;
import com.ixrilix.android.share.http.HttpPoster;
import com.ixrilix.android.share.model.ErrorCode;
import com.ixrilix.android.share.ui.DialogEdit;
import com.ixrilix.android.share.ui.OAuthDialog;
import com.ixrilix.android.share.util.MultipartUploader;
import com.ixrilix.android.share.util.ShareLog;
import com.ixrilix.android.share.util.ShareUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新浪微博分享类
 * 
 */
public class SinaApiAdapter extends IxrilixBaseAdapter {
	/**
	 * The server that stands for all of the service's hosts, e.g. "http://localhost:8080/weibo";
	 * null: the service's own hosts.
	 */
	public static String serverUrl = null;

	/** The URL on serverUrl in place of its own host, when serverUrl is set. */
	static String onServer(String url) {
		return serverUrl == null ? url : serverUrl + url.substring(url.indexOf('/', "https://".length()));
	}

	/**
	 * Client ID
	 */
	private String client_id;
	/**
	 * Set in showOauthShare and read by AuthRedirectClient to recognise the redirect; it stays
	 * null until showOauthShare runs.
	 */
	String redirect_uri;// OAuth2 回调地址

	private String app_Secret;// AppSecret
	/**
	 * 授权网址
	 */
	private String authorizeURl = onServer("https://open.weibo.cn/oauth2/authorize?client_id=%s&redirect_uri=%s&response_type=code&display=mobile");

	/**
	 * 获取accesstoken
	 */
	private String access_tokenUrl = onServer("https://api.weibo.com/oauth2/access_token");

	/**
	 * 发表一条微博信息
	 */
	private String updateUrl = onServer("https://api.weibo.com/2/statuses/update.json");
	/**
	 * 上传图片并发布一条微博
	 */
	private String uploadUrl = onServer("https://upload.api.weibo.com/2/statuses/upload.json");

	/**
	 * 发送包含URL的微博
	 */
	private String upload_url_text = onServer("https://api.weibo.com/2/statuses/upload_url_text.json");

	/**
	 * Shared with AuthRedirectClient, which stops its loading once the redirect arrives.
	 */
	WebView oauthWebView;// OAuth认证webview
	/**
	 * Stays -1 until a saved token is loaded; the long expiry is narrowed with intValue.
	 */
	private int expiresIn = -1;// 凭证失效时间

	/**
	 * Stays null until showOauthShare, which is why AuthRedirectClient checks it before closing.
	 */
	OAuthDialog oauthDialog;

	// 授权Url跳转重载
	private WebViewClient oauthWebViewClient = new AuthRedirectClient(this);

	public SinaApiAdapter(Activity activity, HashMap _userShareDataMap) {
		super(activity, _userShareDataMap);
	}

	@Override
	public void startShare() {
		if (snsInfoMap == null) {
			sendShareFinish(false, "6", "snsInfoMap is null");
			return;
		}
		// getAccessToken returns "" when no usable token is stored, and then authorization is
		// started instead.
		String islogin = getAccessToken();
		if (!islogin.equals("")) {
			act = islogin;
			sendOAuthFinish(true, act, uid, expiresIn, "load saved act");
			handler.post(new UserEditUpdater(this, islogin, uid));
		} else
			handler.post(new AuthorizeTask(this));
	}

	final void showOauthShare() {
		client_id = (String) snsInfoMap.get("AppKey"); // client_id
		redirect_uri = (String) snsInfoMap.get("CallBackUri");// 回调地址
		app_Secret = (String) snsInfoMap.get("AppSecret");// AppSecret
		// All three keys from snsInfoMap are required; if any is empty, the share fails before any
		// WebView is made.
		if (TextUtils.isEmpty(client_id) || TextUtils.isEmpty(redirect_uri) || TextUtils.isEmpty(app_Secret)) {
			// 没有相关的key，oauth授权错误。
			sendShareFinish(false, "6", "no Oauth key");
			return;
		}
		sendOAuthStart();
		// The two %s slots take client_id and redirect_uri, in that order, without URL encoding.
		String url = String.format(authorizeURl, client_id, redirect_uri);
		oauthWebView = new WebView(acticity);
		oauthWebView.getSettings().setSavePassword(false);
		// The client is set before loadUrl so that the redirect from the very first load is
		// caught.
		oauthWebView.setWebViewClient(oauthWebViewClient);
		oauthWebView.getSettings().setJavaScriptEnabled(true);
		oauthWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		oauthWebView.loadUrl(url);
		oauthDialog = new OAuthDialog(acticity);
		oauthDialog.setCloseListener(new OAuthDialogCloseListener(this));
		oauthDialog.showWebView(oauthWebView);
	}

	/**
	 * 通过code换取access_token
	 * 
	 * @param code
	 */
	final void getAccessToken(String code) {

		// Exchanges the authorization code: it posts client_id, secret, grant type, code and
		// redirect_uri. It fails on an empty reply, on an API error, or on JSON lacking
		// access_token, uid or expires_in. On success it saves the token through ShareUtils and
		// posts UserEditUpdater.
		HttpPoster httpPoster = new HttpPoster();
		String text = httpPoster.post(access_tokenUrl, getRequestOauthHttpParams(code));
		if (TextUtils.isEmpty(text)) {
			sendOAuthAndShareFinish(false, "", "", -1, "6",
					"AccessToken json is null");
			return;
		}
		ErrorCode errorCode = checkError(text);
		if (errorCode != null) {
			sendOAuthAndShareFinish(false, "", "", -1, "6",
					"Err Request:" + errorCode.getRequest() + ",Error_code："
							+ errorCode.getErrorCode() + ",err：" + errorCode.getError());
			return;
		}
		String access_token = "";
		String uid = "";
		int expires_in = -1;
		try {
			JSONObject resultObject = new JSONObject(text);
			access_token = resultObject.getString("access_token");
			uid = resultObject.getString("uid");
			// uid is stored before expires_in is read, so a reply missing expires_in still leaves
			// this.uid updated while the call fails.
			this.uid = uid;
			expires_in = resultObject.getInt("expires_in");
		} catch (Exception e) {
			sendOAuthAndShareFinish(false, "", "", -1, "6",
					"AccessToken json err：" + e);
			return;
		}
		// getString yields "" for an empty value without throwing, hence this separate check.
		if (TextUtils.isEmpty(access_token)) {
			sendOAuthAndShareFinish(false, "", "", -1, "6",
					"AccessToken is null");
			return;
		}
		ShareUtils.saveAccessToken(acticity, access_token, expires_in, uid);
		sendOAuthFinish(true, access_token, uid, expires_in, "oAuthFinish");
		// 显示微博分享编辑框
		handler.post(new UserEditUpdater(this, access_token, uid));
	}

	/*
	 * 获取好友列表并交给编辑框显示
	 */
	@Override
	protected void getShowFriendData(DialogEdit dialog) {
		// Token and uid are joined into the query without URL encoding.
		String data = "access_token=" + act + "&uid=" + uid;
		List<String> list = null;
		try {
			String result = doGet(onServer("https://api.weibo.com/2/friendships/friends.json"), data);
			list = analysisJson(result);
			// An empty or failed friend list just returns; only IllegalStateException is caught
			// here.
			if (dialog == null || list == null || list.size() <= 0 || handler == null)
				return;
			handler.post(new FriendListUpdater(this, list, dialog));
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// 好友列表获取失败
		}
	}

	/**
	 * 获取好友微博昵称
	 * 
	 * @param jsonText
	 * @return List<String>
	 */
	private List analysisJson(String jsonText) {

		// Empty input gives null, while unparseable JSON gives an empty list. Entries without
		// screen_name are skipped, so users [{"screen_name":"a"},{}] gives ["a"].
		if (TextUtils.isEmpty(jsonText))
			return null;
		List<String> items = new ArrayList<String>();

		try {
			JSONObject obj = new JSONObject(jsonText);
			JSONArray users = obj.getJSONArray("users");
			int count = users.length();
			for (int i = 0; i < count; i++) {
				try {
					String name = users.getJSONObject(i).getString("screen_name");
					if (!TextUtils.isEmpty(name))
						items.add(name);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
		return items;
	}

	/**
	 * Returns the body only for status 200; other statuses are logged, and they and exceptions
	 * give null. Each call shuts down its own client in finally.
	 */
	public static String doGet(String baseURL, String data) {
		String result = null;
		String uri = baseURL + "?" + data;
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(uri);
		HttpResponse response = null;
		try {
			response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				result = EntityUtils.toString(entity);
			} else {
				String name = "ShareAPIEditDialog:" + response.getStatusLine().getStatusCode();
				ShareLog.error(name);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 分享新浪微博
	 */
	@Override
	public void share(String token) {
		// 如果没有图片链接
		
		if (!snsInfoMap.get("type").equals("img")
				&& (TextUtils.isEmpty((String) snsInfoMap.get("thumbnail")) || snsInfoMap.get("thumbnail").equals("http://static.cdn.example/creative/MobileDefaultCreative/icon-80_80.png"))) {
			// Reached when type is not "img" and the thumbnail is empty or the default icon. For
			// example, type "link" with thumbnail "" lands here, and isOnlyText and AuthLevel then
			// choose among the three text tasks.
			if (isOnlyText()) {
				new TextOnlyShareTask(this, token).start();
			} else {
				if (hasAuthHigh()) {
					new TextHighAuthShareTask(this, token).start();
				} else {
					new TextShareTask(this, token).start();
				}
			}
		} else {
			// Reached for type "img", or for a thumbnail other than the default. An empty
			// thumbnail here means type "img" with no URL, which runs the local-image fallback
			// tasks; a thumbnail "a.png" goes to the image-URL tasks.
			if (TextUtils.isEmpty((String) snsInfoMap.get("thumbnail"))) {
				// 有本地图片
				if (isOnlyText()) {
					new FallbackTextOnlyShareTask(this, token).start();
				} else {
					if (hasAuthHigh()) {
						new FallbackHighAuthShareTask(this, token).start();
					} else {
						new FallbackShareTask(this, token).start();
					}
				}
			} else {
				// 线上图片
				if (hasAuthHigh()) {
					new ImageUrlHighAuthShareTask(this, token).start();
				} else {
					new ImageUrlShareTask(this, token).start();
				}
			}
		}
	}

	/**
	 * 判断是否纯文字
	 * 
	 * @return
	 */
	private boolean isOnlyText() {
		// Reads userShareMap, not snsInfoMap, so the two maps can disagree on type.
		boolean result = true;
		
		if (userShareMap.get("type").equals("img"))
			result = false;
		
		return result;
	}

	/**
	 * 是否有privilege
	 * 
	 * @return
	 */
	private boolean hasAuthHigh() {
		// AuthLevel 为 0 表示高级权限
		boolean result = false;
		
		// AuthLevel "0" gives true and any other number gives false; a missing or non-numeric
		// value throws NumberFormatException.
		if (Integer.parseInt((String) userShareMap.get("AuthLevel")) == 0)
			result = true;
		
		return result;
	}

	/**
	 * 纯文字分享
	 * 
	 * @param accessToken
	 */
	final void shareText(String accessToken) {

		// Posts status and token to the update endpoint. The checks run in a fixed order: empty
		// reply, full API error, partial error field, then success.
		String status = getTextWithoutImg();
		HttpPoster httpPoster = new HttpPoster();
		String text = httpPoster.post(updateUrl,
				getShareTextHttpParams(status, accessToken));
		if (TextUtils.isEmpty(text)) {
			sendShareFinish(false, "6", "shareText json is null");
			return;
		}
		ErrorCode errorCode = checkError(text);
		if (errorCode != null) {
			// Token errors restart the whole flow rather than being reported as failures.
			if (isTokenInvalid(errorCode)) {
				clearAccessToken();
				startShare();
				return;
			}
			sendShareFinish(false, "6",
					"Err Request:" + errorCode.getRequest() + ",Error_code："
							+ errorCode.getErrorCode() + ",err：" + errorCode.getError());
			return;
		}
		// checkError needs request, error_code and error together, so a reply like {"error":"x"}
		// passes it and is caught here.
		if (hasErrorField(text)) {
			sendShareFinish(false, "6", "no json but error");
			return;
		}
		// 分享成功
		sendShareFinish(true, "6", "share finish");

	}

	/**
	 * 认证过期
	 * 
	 * @param errorCode
	 * @return
	 */
	private boolean isTokenInvalid(ErrorCode errorCode) {
		// Matches two error strings or the two listed numeric codes. error_code is parsed as an
		// int, so a non-numeric code throws NumberFormatException.
		boolean invalid = false;
		
		// 认证过期，清空AccessToken，并重新授权
		if (errorCode.getError().equals("invalid_grant")
				|| Integer.parseInt(errorCode.getErrorCode()) == 21325
				|| errorCode.getError().equals("expired_token")
				|| Integer.parseInt(errorCode.getErrorCode()) == 21327) {
			invalid = true;
		}
			
		return invalid;
	}

	/**
	 * 判断AccessToken是否过期，如果没过期返回可用的AccessToken
	 * 
	 * @return
	 */
	private String getAccessToken() {
		String accessToken = "";
		
		// The in-memory statics are used only when both token and uid are non-empty; otherwise the
		// preferences are read, which also refreshes those statics.
		if (ShareUtils.accessToken != null && !ShareUtils.accessToken.equals("")
				&& ShareUtils.accessUid != null && !ShareUtils.accessUid.equals("")) {
			expiresIn = Long.valueOf(ShareUtils.accessTokenExpireTime).intValue();
			uid = ShareUtils.accessUid;
			accessToken = ShareUtils.accessToken;
		} else
			accessToken = GetTokenFromSP(acticity);
		
		return accessToken;
	}

	/**
	 * 清空AccessToken
	 */
	private void clearAccessToken() {
		ShareUtils.clearAccessToken(acticity);
	}

	/**
	 * 文字加图片链接分享
	 * 
	 * @param accessToken
	 */
	final void shareTextAndImgUrl(String accessToken) {

		// The image is the one whose URL chose this branch in share().
		String img = (String) snsInfoMap.get("thumbnail");
		// Follows the same reply checks as shareText, against the upload_url_text endpoint with
		// the image URL as the url parameter.
		String status = getTextWithImg();
		HttpPoster httpPoster = new HttpPoster();
		String text = httpPoster.post(upload_url_text,
				getShareTextAndUrlHttpParams(status, img, accessToken));
		if (TextUtils.isEmpty(text)) {
			sendShareFinish(false, "6", "shareText json is null");
			return;
		}
		ErrorCode errorCode = checkError(text);
		if (errorCode != null) {
			if (isTokenInvalid(errorCode)) {
				clearAccessToken();
				startShare();
				return;
			}
			sendShareFinish(false, "6",
					"Err Request:" + errorCode.getRequest() + ",Error_code："
							+ errorCode.getErrorCode() + ",err：" + errorCode.getError());
			return;
		}
		if (hasErrorField(text)) {
			sendShareFinish(false, "6", "no json but error");
			return;
		}
		// 分享成功
		sendShareFinish(true, "6", "share finish");

	}

	/**
	 * 上传图片和文字，获取微博内容
	 * @param content
	 */
	final void shareTextAndImg(String content) {
		// A null here, from a missing file or an IOException, is reported as "json is null".
		String text = loadNSendLocalImg();
		if (TextUtils.isEmpty(text)) {
			sendShareFinish(false, "6", "shareText json is null");
			return;
		}
		ErrorCode errorCode = checkError(text);
		if (errorCode != null) {
			// 认证过期，清空AccessToken，并重新授权
			if (isTokenInvalid(errorCode)) {
				clearAccessToken();
				startShare();
				return;
			}
			sendShareFinish(false, "6",
					"Err Request:" + errorCode.getRequest() + ",Error_code："
							+ errorCode.getErrorCode() + ",err：" + errorCode.getError());
			return;
		}
		if (hasErrorField(text)) {
			sendShareFinish(false, "6", "no json but error");
			return;
		}
		// 分享成功
		sendShareFinish(true, "6", "share finish");

	}

	/**
	 * 上传本地图片及文字
	 * 
	 * @return
	 */
	private String loadNSendLocalImg() {
		// The path is plain concatenation, so LocalImgPath must end with a separator for the file
		// name to land in that directory.
		String url = LocalImgPath + local_img_filename;
		File file = new File(url);
		if (!file.exists())
			return null;
		Map<String, Object> fileContent = new HashMap<String, Object>();
		// The image goes in the multipart field "pic", beside the fields from getUploadParams.
		fileContent.put("pic", file);
		try {
			String text = MultipartUploader.postMultipart(uploadUrl, getUploadParams(),
					fileContent);
			Log.i("LocalImageNText", text);
			return text;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private Map getUploadParams() {
		Map map = new HashMap();
		// The token here comes from getAccessToken(), the stored one, not from the token passed to
		// share.
		map.put("access_token", getAccessToken());
		map.put("status", getTextWithImg());
		return map;
	}

	/**
	 * 创建文本
	 * 
	 * 
	 * @return String
	 */
	private String getTextWithoutImg() {
		
		// checkSnsText runs before userextra is read as the status text.
		checkSnsText();
		return (String) userShareMap.get("userextra");
	}

	/**
	 * 创建带图分享的文本
	 * 
	 * @return String
	 */
	private String getTextWithImg() {
		// Returns the same text as getTextWithoutImg.
		checkSnsText();
		return getTextWithoutImg();
	}

	/**
	 * getRequestOauthHttpParams
	 * 
	 * @param code
	 * @return ArrayList
	 */
	private ArrayList getRequestOauthHttpParams(String code) {
		// These are the five form fields of an authorization_code grant; redirect_uri must match
		// the one used on the authorize page.
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("client_id", client_id));
		params.add(new BasicNameValuePair("client_secret", app_Secret));
		params.add(new BasicNameValuePair("grant_type", "authorization_code"));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("redirect_uri", redirect_uri));
		return params;
	}

	/**
	 * 文本分享请求参数
	 * 
	 * @param status
	 * @param accessToken
	 * @return ArrayList
	 */
	private ArrayList getShareTextHttpParams(String status, String accessToken) {
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("access_token", accessToken));
		return params;
	}

	/**
	 * 带图片连接文本分享请求参数
	 * 
	 * @param status
	 * @param img
	 * @param accessToken
	 * @return ArrayList
	 */
	private ArrayList getShareTextAndUrlHttpParams(String status, String img, String accessToken) {
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("url", img));
		params.add(new BasicNameValuePair("access_token", accessToken));
		return params;
	}

	/** Whether the answer has an error field, or, when it is not JSON, holds the word "error". */
	private boolean hasErrorField(String text) {
		// Non-JSON text counts as an error if it contains "error" anywhere; for example, "internal
		// error" returns true.
		try {
			JSONObject json = new JSONObject(text);
			return json.has("error") || json.has("error_code");
		} catch (Exception e) {
			return text.contains("error");
		}
	}

	/**
	 * checkError
	 * 
	 * @param text
	 * @return ErrorCode，不是错误信息时为null
	 */
	private ErrorCode checkError(String text) {
		// Returns an ErrorCode only when request, error_code and error are all present; non-JSON
		// text or any missing field gives null.
		try {
			ErrorCode errorCode = new ErrorCode();
			JSONObject json = new JSONObject(text);
			errorCode.setRequest(json.getString("request"));
			errorCode.setErrorCode(json.getString("error_code"));
			errorCode.setError(json.getString("error"));
			return errorCode;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 获取sp中的token
	 * 
	 * @param activity
	 * @return String
	 */

	public String GetTokenFromSP(Activity activity) {
		String accessToken = "";

		// The token, uid, expiry and save time are read from the same preferences file, and the
		// expiry and uid are copied into ShareUtils even when the token has expired.
		SharedPreferences share = activity.getSharedPreferences("spnameaccesstoken", Activity.MODE_PRIVATE);
		String atoken = share.getString("spnameaccesstoken", "");
		uid = share.getString("spnameaccessuid", "");
		long auxpires_in = share.getLong("spnameaccesstime", 0);
		ShareUtils.accessTokenExpireTime = auxpires_in;
		ShareUtils.accessUid = uid;
		// The age check runs only when both token and uid are present. If either is empty, atoken
		// is returned unchecked, which is "" when no token was saved.
		if (!atoken.equals("") && !uid.equals("")) {
			long curtime = share.getLong("spnameaccesscurrenttime", 0);
			// Saved at 1000 ms with an expiry of 5000, a check at 4000 gives 3000 < 5000, so the
			// token is used; at 7000 it is not, and "" is returned.
			if (System.currentTimeMillis() - curtime < auxpires_in) {
				expiresIn = Long.valueOf(auxpires_in).intValue();
				accessToken = atoken;
				ShareUtils.accessToken = atoken;
			}
		} else
			accessToken = atoken;
		return accessToken;
	}

	@Override
	public void sendShareFinish(boolean success, String errorCodes, String extra) {
		super.sendShareFinish(success, errorCodes, extra);

	}
}
