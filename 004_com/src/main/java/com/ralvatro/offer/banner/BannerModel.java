package com.ralvatro.offer.banner;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralvatro.offer.plaque.PlaqueModel;
import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.network.HttpClient;
import com.ralvatro.offer.sdk.score.DownloadThread;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.util.DrawableLoader;
import com.ralvatro.offer.sdk.util.PackageLauncher;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.view.BannerView;
import com.ralvatro.offer.sdk.view.DetailActivity;
import com.ralvatro.offer.sdk.view.WebActivity;
import com.ralvatro.offer.sdk.widget.DSPGeo;
import com.ralvatro.offer.sdk.widget.DSPnurl;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The rotating banner, the twin of PlaqueModel: its page in a web view, the ad list it rotates
 * through (fetched again every few turns), the click actions by ad_type, and the show and click
 * logs. The refresh thread turns the banner; the page tells when it has drawn the ad.
 */
class BannerModel {
	static Context appContext = null;
	static int currentAdId = 0;
	static UpdateScordNotifier updateNotifier = null;
	static Handler uiHandler = new BannerHandler();
	static int pageSize = 30; // seconds between turns
	static int rotationLimit = 0; // turns left before the list is fetched again
	static int threadCounter = 0;
	static int loadCount = 0;
	static ViewGroup bannerLayout;
	static View toggleButton;
	static WebView webView;
	static BannerView bannerView;
	static List adList = null;
	private static View coverView;
	private static JSONObject lastResponse = null;

	/** The banner's views: the page, and the download button that ad_type 2 brings up. */
	static BannerView getTuiBanner(Context context) {
		appContext = context;
		bannerView = new BannerView(context);
		RelativeLayout layout = new RelativeLayout(context);
		layout.setVisibility(View.GONE);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new BannerWebViewClient());
		webView.setWebChromeClient(new BannerWebChromeClient());
		webView.setOnTouchListener(new GestureTouchListener(new GestureDetector(context, new BannerGestureListener())));
		webView.addJavascriptInterface(new AdParamJsInterface(), "param");
		webView.addJavascriptInterface(new HtmlContentJsInterface(), "dspcontent");
		webView.addJavascriptInterface(new ViewResultJsInterface(), "load");
		webView.addJavascriptInterface(new ClickViewJsInterface(), "click");
		layout.addView(webView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		coverView = new View(context);
		coverView.setBackgroundColor(Color.argb(150, 59, 62, 71));
		coverView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		Button downButton = new Button(context);
		RelativeLayout.LayoutParams downLP = new RelativeLayout.LayoutParams(DeviceInfo.dipToPx(context, 112), DeviceInfo.dipToPx(context, 41));
		downLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		downButton.setLayoutParams(downLP);
		downButton.setBackgroundDrawable(DrawableLoader.loadAssetDrawable("downbutton.png", context));
		downButton.setVisibility(View.GONE);
		downButton.setOnClickListener(new BannerInfoClickListener(context));
		toggleButton = downButton;
		bannerLayout = layout;
		bannerView.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceInfo.dipToPx(context, 50)));
		return bannerView;
	}

	/** Starts the refresh thread; the thread started before it stops at its next turn. */
	static void showBanner(Context context, BannerView view, int flag, UpdateScordNotifier notifier) {
		appContext = context;
		updateNotifier = notifier;
		bannerView = view;
		// The refresh thread parses its ads with PlaqueModel, whose handler must be made here, on the main thread.
		try {
			Class.forName(PlaqueModel.class.getName());
		} catch (ClassNotFoundException e) {
		}
		new Thread(new BannerRefreshTask(context, view, flag), (threadCounter++) + "BannerInst").start();
	}

	/** Turns to the next ad that isn't installed, fetching the list first when it is used up. */
	static void changeBanner(Context context, BannerView view, int flag) {
		if (adList == null || adList.isEmpty() || rotationLimit <= 0) {
			adList = adListFromServer(context, flag);
		}
		if (adList == null || adList.isEmpty()) {
			uiHandler.sendEmptyMessage(104);
			return;
		}
		int current = -1;
		for (int i = 0; i < adList.size(); i++) {
			if (((WallInfo) adList.get(i)).id.intValue() == currentAdId) {
				current = i;
			}
		}
		for (int i = 1; i <= adList.size(); i++) {
			WallInfo wallInfo = (WallInfo) adList.get((current + i) % adList.size());
			if (wallInfo.state != 3 && wallInfo.is_dj != 1) {
				currentAdId = wallInfo.id.intValue();
				rotationLimit--;
				uiHandler.sendEmptyMessage(101);
				return;
			}
		}
		uiHandler.sendEmptyMessage(104);
	}

	private static List adListFromServer(Context context, int flag) {
		if (!DeviceInfo.isNetworkAvailable(context)) {
			return null;
		}
		try {
			JSONObject response = Util.Bytes2Json(HttpClient.request(context, SdkConfig.serverUrl + "/visit/page_adlistE.do",
					"pageNo=-1&pageSize=10&page_type=4&image_type=" + flag));
			if (!response.getString("status").equalsIgnoreCase("ok")) {
				return null;
			}
			JSONArray ads = response.getJSONObject("data").getJSONArray("adList");
			List list = new ArrayList();
			for (int i = 0; i < ads.length(); i++) {
				WallInfo wallInfo = PlaqueModel.json2WallInfo(ads.getJSONObject(i), 4);
				if (wallInfo != null) {
					if (PackageLauncher.isPackageInstalled(context, wallInfo.packageName)) {
						wallInfo.state = 3;
					} else if (AppSession.offers.get(String.valueOf(wallInfo.id)) != null) {
						wallInfo.state = ((DownloadThread) AppSession.offers.get(String.valueOf(wallInfo.id))).wallInfo.state;
					}
					list.add(wallInfo);
				}
			}
			lastResponse = response;
			return list;
		} catch (Exception e) {
			return null;
		}
	}

	/** Whether the host app is the one in front. */
	static boolean isTopActivy(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		for (int i = 0; processes != null && i < processes.size(); i++) {
			if (processes.get(i).processName.equals(context.getPackageName())) {
				return processes.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	static boolean isBannerViewUrl(String url) {
		return url != null && url.indexOf(SdkConfig.serverUrl + "/vm1/bannerview.html") > -1;
	}

	static WallInfo getShowAdWallInfo(int adId) {
		List list = adList;
		for (int i = 0; list != null && i < list.size(); i++) {
			if (((WallInfo) list.get(i)).id.intValue() == adId) {
				return (WallInfo) list.get(i);
			}
		}
		return null;
	}

	/** The ad's own JSON from the server's answer, for the page to draw. */
	static String getAdViewParamStr(int adId) {
		try {
			JSONArray ads = lastResponse.getJSONObject("data").getJSONArray("adList");
			for (int i = 0; i < ads.length(); i++) {
				if (ads.getJSONObject(i).getInt("id") == adId) {
					return ads.getJSONObject(i).toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Loads the banner page, or asks the page already loaded to draw the new ad; a DSP ad has its own page. */
	static void refreshBannerHTML(Context context) {
		WallInfo wallInfo = getShowAdWallInfo(currentAdId);
		if (webView == null || wallInfo == null) {
			return;
		}
		if (wallInfo.resType == 3) {
			webView.loadUrl(SdkConfig.serverUrl + "/vm1/dsppage.html");
		} else if (!isBannerViewUrl(webView.getUrl())) {
			webView.loadUrl(SdkConfig.serverUrl + "/vm1/bannerview.html");
		} else {
			webView.loadUrl("javascript:refreshView()");
		}
	}

	static void refreshBannerView(Context context) {
		uiHandler.post(new BannerShowTask());
	}

	static void onClickWebView() {
		WallInfo wallInfo = getShowAdWallInfo(currentAdId);
		if (wallInfo != null && wallInfo.resType == 3) {
			sendDSPClickLog();
		}
	}

	static void onClickAd(int adId) {
		WallInfo wallInfo = getShowAdWallInfo(adId);
		if (wallInfo == null) {
			return;
		}
		sendDSPClickLog();
		SdkConfig.wallInfo = wallInfo;
		switch (wallInfo.ad_type) {
		case 0:
			Intent intent = new Intent(appContext, DetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("wallInfo", wallInfo);
			bundle.putInt("adType", 4);
			intent.putExtras(bundle);
			appContext.startActivity(intent);
			break;
		case 1:
			gotoWebActivity(appContext, wallInfo);
			break;
		case 2:
			if (toggleButton.getVisibility() == View.VISIBLE) {
				toggleButton.setVisibility(View.GONE);
				bannerLayout.removeViewAt(2);
				bannerLayout.removeViewAt(1);
			} else {
				bannerLayout.addView(coverView, 1);
				bannerLayout.addView(toggleButton, 2);
				toggleButton.setVisibility(View.VISIBLE);
				new Thread(new AdShowReportTask(appContext, wallInfo)).start();
			}
			break;
		case 3:
			new BannerInfoClickListener(appContext).onClick(webView);
			break;
		case 5:
			String url = SdkConfig.serverUrl + "/vm1/dspmap.html?param=";
			for (int i = 0; i < wallInfo.geosInfo.size(); i++) {
				DSPGeo geo = (DSPGeo) wallInfo.geosInfo.get(i);
				url += (i == 0 ? "" : "}") + geo.longStr + "," + geo.latStr + "," + geo.locationDesc;
			}
			wallInfo.ad_url = url;
			gotoWebActivity(appContext, wallInfo);
			break;
		case 6:
			sendYJFClickLog(2);
			Util.sendSMS(appContext, wallInfo.targetPhone, wallInfo.dspMessage);
			break;
		case 7:
			sendYJFClickLog(20);
			new AlertDialog.Builder(appContext).setMessage("\n您确定要发送短信?")
					.setPositiveButton("确定", new SmsConfirmListener(appContext, wallInfo.targetPhone, wallInfo.dspMessage))
					.setNegativeButton("取消", new DialogCancelListener()).setCancelable(false).show();
			break;
		case 8:
			sendYJFClickLog(2);
			Util.sendMail(appContext, wallInfo.targetEmail, wallInfo.email_title, wallInfo.dspMessage);
			break;
		case 9:
			sendYJFClickLog(2);
			Util.callPhone(appContext, wallInfo.targetPhone);
			break;
		case 10:
			sendYJFClickLog(20);
			new AlertDialog.Builder(appContext).setMessage("\n您确定要拨打电话?")
					.setPositiveButton("确定", new CallPhoneConfirmListener(appContext, wallInfo.targetPhone))
					.setNegativeButton("取消", new ExitDialogCancelListener()).setCancelable(false).show();
			break;
		default:
			break;
		}
	}

	static void gotoWebActivity(Context context, WallInfo wallInfo) {
		SdkConfig.wallInfo = wallInfo;
		Intent intent = new Intent(context, WebActivity.class);
		context.startActivity(intent);
	}

	/** The ads whose logs go with the one shown: itself and every is_dj ad. */
	private static List shownAds() {
		List shown = new ArrayList();
		for (int i = 0; adList != null && i < adList.size(); i++) {
			WallInfo wallInfo = (WallInfo) adList.get(i);
			if (wallInfo.id.intValue() == currentAdId || wallInfo.is_dj == 1) {
				shown.add(wallInfo);
			}
		}
		return shown;
	}

	static void sendYJFClickLog(int action) {
		List shown = shownAds();
		for (int i = 0; i < shown.size(); i++) {
			new Thread(new AdActionReportTask(action, (WallInfo) shown.get(i))).start();
		}
	}

	static void sendYJFShowLog() {
		new Thread(new AdIdCollectTask()).start();
	}

	/** Each DSP show tracker, after its delay. */
	static void sendDSPShowLog() {
		List shown = shownAds();
		for (int i = 0; i < shown.size(); i++) {
			List nurls = ((WallInfo) shown.get(i)).dspnurlList;
			for (int j = 0; j < nurls.size(); j++) {
				DSPnurl nurl = (DSPnurl) nurls.get(j);
				sendUrls(nurl.urlInfos, nurl.delayTime);
			}
		}
	}

	private static void sendDSPClickLog() {
		List shown = shownAds();
		for (int i = 0; i < shown.size(); i++) {
			sendUrls(((WallInfo) shown.get(i)).dspClickUrl, 0);
		}
	}

	private static void sendUrls(String urls, int delayTime) {
		if (urls == null) {
			return;
		}
		String[] list = urls.split(",");
		for (int i = 0; i < list.length; i++) {
			if (!list[i].equals("")) {
				new Thread(new DelayedUrlTask(delayTime, appContext, list[i])).start();
			}
		}
	}
}
