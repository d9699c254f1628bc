/*
 * Full-screen ad page driven by intent extras: type, url, advertId, impression and close callback
 * lists, and a serialized AdData. In onCreate, types 0 to 7 other than 3 load the URL in an
 * AdBrowserView, type 3 opens it through a VIEW intent, and any other type loads nothing. The back
 * key sends the close callbacks. A camera result with request code 101 uploads the captured image
 * through UploadTask, and that file is deleted in onDestroy.
 */
package com.talrelor.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talrelor.ad.storage.StorageDirs;
import com.talrelor.ad.model.AdData;
import com.talrelor.ad.net.HttpCallback;
import com.talrelor.ad.net.UploadTask;
import com.talrelor.ad.util.DebugLog;
import com.talrelor.ad.util.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AdActivity extends Activity {
    AdBrowserView contentView;// 网页控件
	private String advertId = "";// 广告id
	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
	/**
	 * adType and url are static, so they are shared by all instances and keep the last intent's
	 * values after an activity ends.
	 */
	private static int adType = 0;// 广告类型
	private static String url = "http://www.ads.example";// url
	private AdData advert;// 广告对象

	ArrayList<String> idnCallbacks;// 曝光回调
	private ArrayList<String> clzCallbacks;// 关闭回调
	private File imageFile;
	
	Handler messageHandler = new ActivityUrlHandler(this);
	
	// 上传图片任务的回调
	private Handler uploadHandler = new ImageRecognizeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** Removes the Title Bar */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		if (intent != null) {
			adType = intent.getIntExtra("type", 0);
			// getStringExtra returns null for a missing "url", which replaces the default whenever
			// an intent exists.
			url = intent.getStringExtra("url");
			this.advertId = intent.getStringExtra("advertId");
			idnCallbacks = intent.getStringArrayListExtra("idn_callback");
			clzCallbacks = intent.getStringArrayListExtra("clz_callback");
			try {
				// A failed cast or deserialization leaves advert null, so the browser view is
				// built without ad config.
				advert = (AdData) intent.getSerializableExtra("advertObj");
			} catch (Exception e) {
			}
		}
		
		//容错处理
		if(idnCallbacks == null){
			idnCallbacks = new ArrayList<String>();
		}
		//容错处理
		if(clzCallbacks == null){
			clzCallbacks = new ArrayList<String>();
		}

		contentView = new AdBrowserView(this, clzCallbacks); 
		if (advert != null) {
			contentView.setAdConfig(advert);
		}
		setContentView(contentView);
		
		//处理广告类型
		switch (adType) {
		case 0:
			contentView.loadUrl(url);
			break;
		case 1:
			contentView.loadUrl(url);
			break;
		case 2:
			contentView.loadUrl(url);
			break;
		case 3:
			// 打开浏览器
			Uri uri = Uri.parse(url);
			Intent linkIntent = new Intent("android.intent.action.VIEW", uri);
			startActivity(linkIntent);
			break;
		case 4:
			contentView.loadUrl(url);
			break;
		case 5:
			contentView.loadUrl(url);
			break;
		case 6:
			contentView.loadUrl(url);
			break;
		case 7:
			contentView.loadUrl(url);
			break;
		default:
			break;
		}
	}

	/**
	 * 广告关闭
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key-down sends the close callbacks, and the event still goes to super so
		// normal back handling follows.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 发送关闭回调
			new CallbackSender(this, clzCallbacks, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The captured image exists only to be uploaded, so it is deleted when the page goes away.
		if(imageFile!=null && imageFile.exists()){
			imageFile.delete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 跳转相机的requestCode
		case 101:
			// Code 101 is the camera return. The upload runs only if the camera wrote the photo
			// to StorageDirs.capturePath, once any earlier image has been deleted.
			if(imageFile!=null && imageFile.exists()){
				imageFile.delete();
				DebugLog.info("删除图片");
			}
			// The camera is expected to have written to StorageDirs.capturePath; if no file is
			// there, nothing is uploaded.
			imageFile = new File(StorageDirs.capturePath);
			if (imageFile.exists()) {
				try{
					// 上传图片
					HttpCallback uploadTask = new UploadTask(this, uploadHandler);
					uploadTask.setLoadingMessage("图片上传中，请稍候...");
					HashMap<String, String> requestParams = new HashMap<String, String>();
					String filename = imageFile.getName();
					DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
					//封装至本地硬盘的文件路径
					requestParams.put("captrueImagePath", imageFile.getAbsolutePath());
					requestParams.put("filename", filename);
					requestParams.put("id", this.advertId);
					requestParams.put("imsi", deviceInfo.getSubscriberId());
					requestParams.put("type", "Android");
					requestParams.put("version", Build.VERSION.RELEASE);
					uploadTask.request(requestParams);
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(this, "图片上传失败，请重试", Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	// 发送回调，结果交给本页面处理
	void sendCallbacks(Context context, ArrayList<String> callbacks, HashMap<String, String> params) {
		// Unlike the plain CallbackSender used elsewhere, this passes a CallbackResultListener
		// bound to this activity, so results come back here.
		new ResultCallbackSender(context, callbacks, params, new CallbackResultListener(this));
	}
	
}
