package com.ralvatro.offer.plaque;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.network.HttpClient;
import com.ralvatro.offer.sdk.score.DownloadManager;
import com.ralvatro.offer.sdk.score.DownloadThread;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.util.DrawableLoader;
import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.util.PackageLauncher;
import com.ralvatro.offer.sdk.util.Util;
import com.ralvatro.offer.sdk.view.DetailActivity;
import com.ralvatro.offer.sdk.view.WebActivity;
import com.ralvatro.offer.sdk.widget.DSPGeo;
import com.ralvatro.offer.sdk.widget.DSPnurl;
import com.ralvatro.offer.sdk.widget.GeneralInfo;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaqueModel {
	
	static Dialog dialog = null;
	static Context appContext = null;	
	static WallInfo currentWallInfo;
	static RelativeLayout plaqueLayout;
	static boolean needsPreload = true;
	static int loadState = 0; // 0:加载中 1:加载完成 2:加载失败
	static WebView plaqueWebView = null;
	static UpdateScordNotifier updateNotifier = null;
	static GestureDetector gestureDetector = null;
	private static JSONObject lastResponse = null;
	private static ImageView coverView;
	private static Boolean appInstalled = false;
	static Button downButton;
	static List wallInfoList = null;
	static Handler mainHandler = new PlaqueHandler();
	
	/**
	 * 初始化手势
	 */
	private static void initGesture(){
		gestureDetector=new GestureDetector(new WebViewGestureListener());
	}
	
	/**
	 * 预加载插屏
	 * @param ctx Context
	 * @param adposition 广告位类型
	 * @param updateNotifier 回调接口
	 */
	public static void preloadingPlaque(Context ctx, int adposition, UpdateScordNotifier updateNotifier)
	{			
		appContext = ctx;	
		
		PlaqueModel.updateNotifier = updateNotifier;
		
		if(gestureDetector == null) {
			initGesture();
		}

		// 是否联网了
		if (!DeviceInfo.isNetworkAvailable(ctx)) {
			updateNotifier.updateScoreFailed(5, 1005, "网络异常,插屏预加载失败!");
			return;
		}
		
		if(needsPreload) {
			needsPreload = false;
			Thread t=new Thread(new PlaqueLoadTask(adposition, ctx,updateNotifier));
			t.start();
		}	
	}
	
	/**
	 * 从广告列表中取第一个可展示的广告
	 */
	static WallInfo getAdWallInfo(Context context, List wallInfoList) {
		WallInfo adWallInfo = null;
		for(int i=0; i<wallInfoList.size(); i++) {
			adWallInfo = (WallInfo)wallInfoList.get(i);			
			if(adWallInfo == null) {
				continue;
			}			
			if(adWallInfo.state == 3) {
				continue;
			}
			
			if(adWallInfo.is_dj == 1) {
				continue;
			}
			
			return adWallInfo;
		}
		return null;
	}

	static int getPlaueFlag(int adposition){
		int position = 3;
		if (adposition == 2) {
			position = 2;
		}
		return position;
	}
	
	/**
	 * 显示插屏
	 * @param ctx
	 * @param adposition
	 * @param updateNotifier
	 */
	public static void getPlaque(Context ctx, int adposition,UpdateScordNotifier updateNotifier) {
		try {
			if(loadState == 1) {//加载完成
				if(ctx != null && !((Activity) ctx).isFinishing()) {
					((Activity) ctx).runOnUiThread(new PlaqueShowTask(updateNotifier));
					sendDSPShowLog();
					sendYJFShowLog();
				}				
				
			}
			else if(loadState == 2) { //加载失败
				loadState = 0;
				if(updateNotifier != null) {
					updateNotifier.updateScoreFailed(5, 1004, "获取插屏数据失败!");
				}
			}
			else if(loadState == 0) {
				if(updateNotifier != null) {
					updateNotifier.updateScoreFailed(5, 1005, "插屏数据加载中...");
				}
			}
		} 
		catch(Exception ex) {
			ex.printStackTrace();
			dialog = null;
		}
	}
	
	/**
	 * 获取新的广告列表
	 * @param ctx 上下文
	 */
	public static List adListFromServer(Context ctx, int pageNumber, int type, int image_type) {
		
		// 是否联网了
		if (!DeviceInfo.isNetworkAvailable(ctx)) {
			return null;
		}

		byte[] responsedDataBytes; // 返回数据流

		// 请求广告列表
		StringBuffer params = new StringBuffer();
		params.append("pageNo=").append(pageNumber).append("&pageSize=")
				.append(10).append("&page_type=").append(type).append("&image_type=").append(image_type);
		responsedDataBytes = HttpClient.request(ctx, SdkConfig.serverUrl + "/visit/page_adlistE.do", params.toString());

		// 异常1
		if (responsedDataBytes == null)
			return null;

		// 构造结果
		try {
			//解析json
			JSONObject resposneInfo = Util.Bytes2Json(responsedDataBytes);
			lastResponse = resposneInfo;
			// 消息状态
			String status = resposneInfo.getString("status");
			
			JSONObject data = resposneInfo.getJSONObject("data");
			
			if(data == null) {
				return null;
			}
			if (status.equalsIgnoreCase("ok")) {

				WallInfo wallInfo;
				List wallDatas = new ArrayList();
				JSONArray offerDatas = data.getJSONArray("adList");
				if (offerDatas != null && offerDatas.length() > 0) {

					for (int i = 0; i < offerDatas.length(); i++) {
						// json转wallInfo
						wallInfo = json2WallInfo(offerDatas.getJSONObject(i), type);
						if (wallInfo != null) {
							
							// 是否已安装
							if(PackageLauncher.isPackageInstalled(ctx, wallInfo.packageName)) {
								wallInfo.state = 3;
							}
							
							// 是否正在下载
							if(wallInfo.state == 0) {
								DownloadThread downThread = (DownloadThread) AppSession.offers.get(String.valueOf(wallInfo.id));
								if (downThread != null) {
									wallInfo.state = downThread.wallInfo.state;
								}
							}
							wallDatas.add(wallInfo);
						}
					}
					return wallDatas;
				}

			} else if (status.equalsIgnoreCase("error")) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 将json转成WallInfo
	 */
	public static WallInfo json2WallInfo(JSONObject json, int type) {

		try {
			WallInfo wallInfo = new WallInfo();
			wallInfo.id = json.getInt("id");
			wallInfo.ownerId = json.getInt("adv_id");
			wallInfo.resourceSize = json.getInt("resourceSize");
			wallInfo.title = json.getString("title");
			wallInfo.resourceUrl = json.getString("resourceUrl");
			wallInfo.fileName = json.getString("fileName");
			wallInfo.packageName = json.getString("packageName");
			wallInfo.page_type = json.getInt("page_type");
			wallInfo.interval = json.getInt("interval");
			wallInfo.adimage_url = json.getString("adimage_url");
			wallInfo.adimage_width = json.getInt("adimage_width");
			wallInfo.adimage_height = json.getInt("adimage_height");
			wallInfo.ad_url = json.getString("ad_url");
			
			//跳转类型字段 0-应用详情页，1-H5页面，2-显示下载按钮，3-直接下载
			wallInfo.ad_type = json.getInt("ad_type");
			
			if(json.has("resType") && !json.isNull("resType")){
				wallInfo.resType = json.getInt("resType");
			}
			
			wallInfo.bannerDesc = json.getString("words");
			if(!json.isNull("detail_stay_time_android")) {
				wallInfo.dspDelayTime = json.getInt("detail_stay_time_android");
			}
			JSONObject general = json.getJSONObject("general");
			wallInfo.generalInfo = new GeneralInfo();
			wallInfo.generalInfo.wall_icon_Url = general.getString("wall_icon_Url");
			wallInfo.generalInfo.wall_left_first = general.getString("wall_left_first");
			wallInfo.generalInfo.wall_left_second = general.getString("wall_left_second");
			wallInfo.generalInfo.wall_left_third = general.getString("wall_left_third");
			wallInfo.generalInfo.wall_right = general.getString("wall_right");
			wallInfo.generalInfo.wall_desc = general.getString("wall_desc");

			if(json.has("is_dj") && !json.isNull("is_dj")){
				wallInfo.is_dj = json.getInt("is_dj");
			}
			if(json.has("target_phone") && !json.isNull("target_phone")){
				wallInfo.targetPhone = json.getString("target_phone");
			}
			if(json.has("target_email") && !json.isNull("target_email")){
				wallInfo.targetEmail = json.getString("target_email");
			}
			if(json.has("html_content") && !json.isNull("html_content")){
				wallInfo.dspHtmlContent = json.getString("html_content");
			}
			if(json.has("msm_message") && !json.isNull("msm_message")){
				wallInfo.dspMessage = json.getString("msm_message");
			}
			if(json.has("email_title") && !json.isNull("email_title")){
				wallInfo.email_title = json.getString("email_title");
			}

			if(json.has("poi") && !json.isNull("poi")){
				//poi
				JSONArray jsoArray = json.getJSONArray("poi");
				if(jsoArray != null){
					for(int i = 0; i < jsoArray.length(); i++){
						JSONArray subjosn = jsoArray.getJSONArray(i);
						if(subjosn == null || subjosn.length() <= 1){
							continue;
						}
						DSPGeo geo = new DSPGeo();
						geo.longStr = subjosn.getString(0);
						geo.latStr = subjosn.getString(1);
						if(subjosn.length() >= 3){
							geo.locationDesc = subjosn.getString(2);
						}
						//DSPGeo解析完毕
						wallInfo.geosInfo.add(geo);
					}
				}
			}
			
			//nurl
			if(json.has("nurl") && !json.isNull("nurl")){
				JSONObject nurlJsonObj = json.getJSONObject("nurl");
				if(nurlJsonObj != null){
					Iterator<String> iter = nurlJsonObj.keys();
					//显示上报Url链接可能有多个
					while(iter.hasNext()) {
						String key = iter.next();
						JSONArray nurlArray = nurlJsonObj.getJSONArray(key);
						
						DSPnurl nurl = new DSPnurl();
						try{
							nurl.delayTime = Integer.valueOf(key);
						}
						catch(Exception ex){
							nurl.delayTime = 0;
						}
						nurl.urlInfos = "";
						for(int j=0; j < nurlArray.length(); j++){
							if(j != 0){
								nurl.urlInfos+=",";
							}
							nurl.urlInfos += nurlArray.getString(j);
						}

						wallInfo.dspnurlList.add(nurl);
					}
				}
			}
			
			if(json.has("curl") && !json.isNull("curl")) {
				JSONArray curlJsonObj = json.getJSONArray("curl");
				if(curlJsonObj != null){
					wallInfo.dspClickUrl = "";
					for(int i=0; i < curlJsonObj.length(); i++) {
						if (i!=0) {
							wallInfo.dspClickUrl += ",";
						}
						wallInfo.dspClickUrl += curlJsonObj.getString(i);
					}
					//点击链接解析完毕
				}
			}
			
			return wallInfo;
			
		} catch (Exception e) {
			Logger.info("[ERR]", "json2WallInfo: " + e);
			return null;
		}
	}
	
	/**
	 * 构造插屏广告视图
	 */
	@SuppressLint("NewApi")
	static LinearLayout getPlaqueView(Context ctx, WallInfo currentWallInfo, int screen_width, int screen_height) {
		
		
		LinearLayout view = new LinearLayout(ctx);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(Color.rgb(59, 62, 71));		
		view.getBackground().setAlpha(150);
		
		plaqueLayout = new RelativeLayout(ctx);
		Drawable plaqueBackground = DrawableLoader.loadAssetDrawable("plaquebg.png", ctx);
		plaqueLayout.setBackgroundDrawable(plaqueBackground);
		plaqueLayout.setPadding(6, 6, 6, 6);
		plaqueLayout.setLayoutParams(new RelativeLayout.LayoutParams(DeviceInfo.dipToPx(ctx, screen_width+6), DeviceInfo.dipToPx(ctx, screen_height+6)));
		//取消按钮
		Button cancelButton = new Button(ctx); 
		RelativeLayout.LayoutParams cancelLP = new RelativeLayout.LayoutParams(DeviceInfo.dipToPx(ctx, 35), DeviceInfo.dipToPx(ctx, 35));
		cancelLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 123);
		cancelButton.setLayoutParams(cancelLP);
		
		Drawable cancelDrawable = DrawableLoader.loadAssetDrawable("yclose.png", ctx);
		cancelButton.setBackgroundDrawable(cancelDrawable);
		
		//logo图标
		ImageView logoImageView = new ImageView(ctx); 
		RelativeLayout.LayoutParams logoLP = new RelativeLayout.LayoutParams(DeviceInfo.dipToPx(ctx, 36), DeviceInfo.dipToPx(ctx, 18));
		logoLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 123);
		logoLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 123);
		logoImageView.setLayoutParams(logoLP);
		
		Drawable logoDrawable = DrawableLoader.loadAssetDrawable("taillogo.png", ctx);
		logoImageView.setBackgroundDrawable(logoDrawable);
		
		// 下载按钮
		downButton = new Button(ctx);
		RelativeLayout.LayoutParams downLP = new RelativeLayout.LayoutParams(DeviceInfo.dipToPx(ctx, 225), DeviceInfo.dipToPx(ctx, 82));
		downLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		downButton.setLayoutParams(downLP);
		downButton.setVisibility(View.GONE);
		
		Drawable downDrawable;
		if(appInstalled) {
			downDrawable = DrawableLoader.loadAssetDrawable("openbutton.png", ctx);
			downButton.setBackgroundDrawable(downDrawable);
		}else {
			downDrawable = DrawableLoader.loadAssetDrawable("downbutton.png", ctx);
			downButton.setBackgroundDrawable(downDrawable);
		}

		//WebView
		plaqueWebView = new WebView(ctx);
		plaqueWebView.getSettings().setJavaScriptEnabled(true); 
		plaqueWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		plaqueWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		plaqueWebView.setHorizontalScrollBarEnabled(false);
		plaqueWebView.setVerticalScrollBarEnabled(false);
		plaqueWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
		plaqueWebView.getSettings().setAppCacheEnabled(true);
		plaqueWebView.getSettings().setAppCacheMaxSize(5*1024*1024);
		plaqueWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		plaqueWebView.setWebViewClient(new PlaqueWebViewClient());
		// 禁止过度滚动
		plaqueWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

		plaqueWebView.setOnTouchListener(new PlaqueTouchListener());
		plaqueWebView.setWebChromeClient(new PlaqueWebChromeClient());
		//下载监听
		plaqueWebView.setDownloadListener(new PlaqueDownloadListener(ctx));
		//addJavascriptInterface的作用是把一个java对象可以注入到js的window对象中, 
		plaqueWebView.addJavascriptInterface(new AdViewParamBridge(), "param");//第二个参数是JS中使用的对象名称
		plaqueWebView.addJavascriptInterface(new HtmlContentBridge(currentWallInfo), "dspcontent");
		plaqueWebView.addJavascriptInterface(new ViewLoadBridge(), "load");
		plaqueWebView.addJavascriptInterface(new ClickBridge(), "click");

	    RelativeLayout.LayoutParams viewParamas = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		plaqueWebView.setLayoutParams(viewParamas);
		
		plaqueLayout.addView(plaqueWebView, 0);
		coverView = PlaqueModel.getView(ctx);
		plaqueLayout.addView(cancelButton, 1);
		plaqueLayout.addView(logoImageView, 2);		
		
		//把广告控件加到容器上
		view.addView(plaqueLayout);

		//添加点击事件监听器
		downButton.setOnClickListener(new WallInfoClickListener(currentWallInfo,ctx));
		cancelButton.setOnClickListener(new DismissClickListener());
		
		return view;
	}
	
	private static ImageView getView(Context ctx) {
		ImageView view = new ImageView(ctx);
		view.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setBackgroundColor(Color.rgb(59, 62, 71));		
		view.getBackground().setAlpha(150);
		return view;
	}
	
	//根据当前显示的WallInfo.id，产生AdviewParam字符串
	static String getAdViewParamStr(){
		try {
			if(currentWallInfo==null || lastResponse==null) {
				return null;
			}
			
			JSONObject data = lastResponse.getJSONObject("data");
			if(data == null) {
				return null;
			}
			
			//广告
			JSONArray offerDatas = data.getJSONArray("adList");
			if(offerDatas == null || offerDatas.length() <= 0){
				return null;
			}
			
			for(int i=0; i < offerDatas.length(); i++){
				JSONObject oneAd = offerDatas.getJSONObject(i);
				if(oneAd == null) {
					continue;
				}
				
				if (oneAd.getInt("id") == currentWallInfo.id.intValue()) {
					return oneAd.toString();
				}
				
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	//js调用成功后重新“加载插屏HTML”正填充相应的广告参数数据
	static void refreshPlaqueHTML() {
		try {
			if(plaqueWebView!=null && currentWallInfo!=null)
			{
				if(currentWallInfo.resType != 3)
				{
					if(!isPlaqueViewUrl(plaqueWebView.getUrl())) {
						plaqueWebView.loadUrl(SdkConfig.serverUrl + "/vm1/interstitialview.html");
					}
					else {
						plaqueWebView.loadUrl("javascript:refreshView()");
					}			
				}
				else
				{
					plaqueWebView.loadUrl(SdkConfig.serverUrl + "/vm1/dsppage.html");
				}				
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	//载入成功回调响应
	static void onPlaqueViewLoadSuccess() {
		//如果应用已安装
		appInstalled = PackageLauncher.isPackageInstalled(appContext, currentWallInfo.packageName);
		
		loadState = 1;
		
		if(updateNotifier != null) {
			updateNotifier.updateScoreSuccess(5, 1000, 0, "插屏预加载成功!");
		}
	}

	static void onClickWebView(){
		if(currentWallInfo == null){
			return;
		}
		if(currentWallInfo.resType != 3){
			return;
		}
		sendDSPClickLog();
	}
	
	//点击广告处理
	static void onClickAd(int adposition) {
		try {
			// 正常点击行为
			if(currentWallInfo==null)
				return;	
			
			//点击统计 
			sendDSPClickLog();
			
			SdkConfig.wallInfo = currentWallInfo;
			
			switch (currentWallInfo.ad_type) {
			case 0:
				jumpTo_Detail(appContext, currentWallInfo);
				break;

			case 1:
				jumpTo_Web(appContext, currentWallInfo);
				break;

			case 2:
				jumpTo_DownBtn(appContext, currentWallInfo);
				break;
			case 3:
				jumpTo_Download(appContext, currentWallInfo);
				break;
			case 4:
				jumpTo_NoClick();
				break;
			case 5:
				jumpTo_OpenMap(appContext, currentWallInfo);
				break;
			case 6:
				sendYJFClickLog(2);
				jumpTo_SENDSMS(appContext, currentWallInfo.targetPhone, currentWallInfo.dspMessage);
				break;
			case 7:
				sendYJFClickLog(20);
				jumpTo_SEL_SENDSMS(appContext, currentWallInfo.targetPhone, currentWallInfo.dspMessage);
				break;
			case 8:
				sendYJFClickLog(2);
				jumpTo_SENDMAIL(appContext, currentWallInfo.targetEmail, currentWallInfo.email_title, currentWallInfo.dspMessage);
				break;
			case 9:
				sendYJFClickLog(2);
				jumpTo_CALL(appContext, currentWallInfo.targetPhone);
				break;
			case 10:
				sendYJFClickLog(20);
				jumpTo_SEL_Call(appContext, currentWallInfo.targetPhone);
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	 //上报显示链接发送
	 private static void sendDSPShowLog(){
		 if(wallInfoList == null || wallInfoList.size() < 1){
			 return;
		 }
		 if(currentWallInfo == null){
			 return;
		 }
		 WallInfo subInfo;
		 for(int i = 0; i < wallInfoList.size(); i++){
			 subInfo = (WallInfo)wallInfoList.get(i);
			 if(subInfo == null){
				 continue;
			 }
			 
			 if(subInfo.id == currentWallInfo.id || subInfo.is_dj == 1){//当前广告或兼容dj广告
				 List dspNurlList = subInfo.dspnurlList;
				 if(dspNurlList != null && dspNurlList.size() >= 1){
					 for(int j = 0; j < dspNurlList.size(); j++){
						 String urlInfos = ((DSPnurl)(dspNurlList.get(j))).urlInfos;
						 int  delayTime = ((DSPnurl)(dspNurlList.get(j))).delayTime;
						 if(urlInfos == null || urlInfos.equals("")){
							 continue;
						 }
						 String[] urls = urlInfos.split(",");
						 for(int k = 0; k < urls.length; k++){
							 String url = urls[k];
							 if(url != null && !url.equals("")){
								 doSendHttpLog(appContext, url, delayTime);
							 }
						 }
					 }
				 }
			 }
		 }
	 }
	
	 //上报点击链接发送
	 private static void sendDSPClickLog(){
		 if(wallInfoList == null || wallInfoList.size() < 1){
			 return;
		 }
		 if(currentWallInfo == null){
			 return;
		 }
		 WallInfo subInfo;
		 for(int i = 0; i < wallInfoList.size(); i++){
			 subInfo = (WallInfo)wallInfoList.get(i);
			 if(subInfo == null){
				 continue;
			 }
			 
			 if(subInfo.id == currentWallInfo.id || subInfo.is_dj == 1){//点击的是当前广告或兼容dj广告
				 String dspClickUrl = subInfo.dspClickUrl;
				 int  delayTime = 0;
				 if(dspClickUrl == null || dspClickUrl.equals("")){
					 continue;
				 }
				 String[] urls = dspClickUrl.split(",");
				 for(int k = 0; k < urls.length; k++){
					 String url = urls[k];
					 if(url != null && !url.equals("")){
						 doSendHttpLog(appContext, url, delayTime);
					 }
				 }
			 }
		 }
	 }
	 
	 //上报
	 private static void doSendHttpLog(Context context, String url, int delayTime){
		 Thread sendThread = new Thread(new DelayedUrlOpener(delayTime, context,url));
		 sendThread.start();
	 }
	
	 //向自有服务器上报显示
	 private static void sendYJFShowLog(){
		  try{
			  if(wallInfoList == null || wallInfoList.size() < 1){
				  return;
			  }
			  if(currentWallInfo == null){
				  return;
			  }
			  Thread sendThread = new Thread(new AdIdReporter());//上报显示为自己服务器
			  sendThread.start();
		  }
		  catch(Exception ex){
				ex.printStackTrace();
		  }
	 }
	 
	//点击链接发送
	 static void sendYJFClickLog(int actn){
		 try{
			 if(wallInfoList == null || wallInfoList.size() < 1){
				 return;
			 }
			 if(currentWallInfo == null){
				 return;
			 }
			 WallInfo subInfo;
			 for(int i = 0; i < wallInfoList.size(); i++){
				 subInfo = (WallInfo)wallInfoList.get(i);
				 if(subInfo == null){
					 continue;
				 }
				 if(subInfo.id == currentWallInfo.id || subInfo.is_dj == 1){//点击的是当前广告或兼容dj广告
					 Thread sendThread = new Thread(new ActionReportTask(actn, subInfo));
					 sendThread.start();
				 }
			 }
		 }
		 catch(Exception ex){
				ex.printStackTrace();
		 }
	 }
		
	private static void jumpTo_Detail(Context context, WallInfo wallInfo) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelable("wallInfo", wallInfo);
		bundle.putInt("adType", 4);
		intent.putExtras(bundle);
		intent.setClass(context, DetailActivity.class);
		context.startActivity(intent);
	}

	private static void jumpTo_Web(Context context, WallInfo wallInfo) {
		gotoWebActivity(context, wallInfo);
	}

	private static void jumpTo_DownBtn(Context context, WallInfo wallInfo) {
		switch (downButton.getVisibility()) {  
        case View.GONE:  
        	plaqueLayout.addView(coverView,2);
        	plaqueLayout.addView(downButton,3);  
            downButton.setVisibility(View.VISIBLE);
            //Android4.1.2 上不播放动画
            if(DeviceInfo.getOsVersion()==null || !DeviceInfo.getOsVersion().contains("Android4.1.2")) 
            {
	            Animation translate = new TranslateAnimation(500, 0, 0, 0);  
		        translate.setDuration(200);  
		        translate.setFillAfter(true);  
		        downButton.startAnimation(translate);
            }     
            new Thread(new ImpressionReportTask(context, wallInfo)).start();            
            break;  
        case View.VISIBLE:  
        	downButton.setVisibility(View.GONE);
        	plaqueLayout.removeViewAt(3);
        	plaqueLayout.removeViewAt(2);
            break;  
		}  
	}
	
	private static void jumpTo_Download(Context context, WallInfo wallInfo) {		
		// 从下载队列里删除
		if (wallInfo.state == 2) {
			wallInfo.state = 0;
			AppSession.offers.remove(String.valueOf(wallInfo.id));
		}
		// 未下载或已安装
		if (wallInfo.state == 0 || wallInfo.state == 3) {
			// 执行下载一系列动作
			DownloadManager dm = DownloadManager.getInstance(context, null);
			dm.onItemClick(context, wallInfo);					
		}
	}
	
	private static void jumpTo_NoClick() {
		
	}

	private static void jumpTo_OpenMap(Context context, WallInfo wallInfo) {
		if(context==null || wallInfo==null) {
			return;
		}

		/**
		 * url=dspmap.html?param=geo1}geo2}geo3
	 	 * geo1=lng,lat,localpathTitle
		 */
		String url = SdkConfig.serverUrl + "/vm1/dspmap.html?param=";
		DSPGeo otherGeo;
		for(int i=0; i<wallInfo.geosInfo.size(); i++){
			otherGeo = (DSPGeo)wallInfo.geosInfo.get(i);
			if(i!=0){
				url += "}";
			}
			url += otherGeo.longStr + "," + otherGeo.latStr + "," + otherGeo.locationDesc;
		}
		
		wallInfo.ad_url = url;
		gotoWebActivity(context, wallInfo);
	}
	
	private static void jumpTo_SENDSMS(Context context, String target_phone, String dspMessage) {
		if(context==null) {
			return;
		}
		Util.sendSMS(context, target_phone, dspMessage);
	}

	private static void jumpTo_SEL_SENDSMS(Context context, String target_phone, String dspMessage) {
		if(context==null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		builder
		.setMessage("\n您确定要发送短信?")
		.setPositiveButton("确定",
				new SmsConfirmListener(context, target_phone, dspMessage))
		.setNegativeButton("取消",
				new SmsDialogCancelListener()).setCancelable(false).show();
	}
	
	private static void jumpTo_SENDMAIL(Context context, String target_mail, String title, String dspMessage) {
		if(context==null) {
			return;
		}
		
		Util.sendMail(context, target_mail, title, dspMessage);
	}
	
	private static void jumpTo_CALL(Context context, String target_phone) {
		if(context==null) {
			return;
		}
		Util.callPhone(context, target_phone);
	}	
	
	private static void jumpTo_SEL_Call(Context context, String target_phone) {
		if(context==null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		builder
		.setMessage("\n您确定要拨打电话?")
		.setPositiveButton("确定",
				new CallConfirmListener(context, target_phone))
		.setNegativeButton("取消",
				new CallDialogCancelListener()).setCancelable(false).show();
	}
	
	static void gotoWebActivity(final Context context, WallInfo wallInfo) {
		if(context==null)
			return;
		
		try {
			SdkConfig.wallInfo = wallInfo;
			
			Intent intent = new Intent();
			intent.setClass(context, WebActivity.class);
			context.startActivity(intent);			
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	static boolean isPlaqueViewUrl(String wvUrl) {
		if(wvUrl==null) {
			return false;
		}
		if((wvUrl.indexOf(SdkConfig.serverUrl + "/vm1/interstitialview.html") > -1)){
			return true;
		}
		return false;
	}

}
