/*
 * Turns an Intent's extras into an APK install or app launch, and builds full-screen WebView
 * layers over an Activity's content. installApkAndRun records where the install came from in
 * static ClickInfo fields, reports an event, registers the caller's receiver for package
 * broadcasts and then starts the install. The three WebView methods each stack a new
 * RelativeLayout onto the Activity with addContentView and pair an AdWebView with a ProgressBar it
 * can drive. Every method except showImageSourceDialog casts the stored context to Activity, so
 * the helper must be built with an Activity.
 */
package cn.ralrinor.android.adinstall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ralrinor.android.util.AppInstallUtil;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.DeviceIdentity;
import cn.ralrinor.android.util.FileStore;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.install.InstallListener;
import cn.ralrinor.android.ui.widget.AdActionView;
import cn.ralrinor.android.ui.widget.AdWebView;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.ClickInfo;

import java.io.File;

public class AdWebHelper {
	/**
	 * Must be an Activity for every method except showImageSourceDialog, because they cast it to
	 * call addContentView or finish.
	 */
	public Context context;
	
	public AdWebHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * 安装应用并运行
	 * intent   intent
	 */
	public void installApkAndRun(WebView webView, Intent intent, Handler mHandler, BroadcastReceiver receiver, InstallListener l, AdInfo ad) {
		// Any failure, including missing extras or a bad APK, is only logged; the caller gets no
		// result or exception.
		try {
			// ClickInfo is written through static setters, so these values persist across calls
			// until the next Intent overwrites them.
			ClickInfo.setInstallFrom(intent.getExtras().getString("install_from"));
			// The ADWALL flow copies five extras; the APK_INSTALL branch below copies only adId
			// and rsd, so ext, plusCent and type keep earlier values.
			if (null != ClickInfo.getInstallFrom() && ClickInfo.getInstallFrom().equals("ADWALL")) {//积分墙
				ClickInfo.setExt(intent.getExtras().getString("ext"));
				ClickInfo.setAdId(intent.getExtras().getString("adId"));
				ClickInfo.setRsd(intent.getExtras().getString("rsd"));
				ClickInfo.setPlusCent(intent.getExtras().getString("plusCent"));
				ClickInfo.setType(intent.getExtras().getString("type"));
			}
			if (null != ClickInfo.getInstallFrom() && ClickInfo.getInstallFrom().equals("APK_INSTALL")) {	
				ClickInfo.setAdId(intent.getExtras().getString("adId"));
				ClickInfo.setRsd(intent.getExtras().getString("rsd"));
			}
			Logger.debug("installApkAndRun1", ad.toString());
			// The "file" extra is a name that FileStore resolves to a File under this context.
			File file = FileStore.getFile(this.context, intent.getExtras().getString("file"));
			
			if(file.exists()) {
				Logger.debug("installApkAndRun2", ad.toString());
				// The APK is parsed for package name and versions; versionCode comes back as a
				// String, and a non-numeric value makes parseInt throw, which ends in the catch.
				String packageName = (String) AppInstallUtil.getApkInfo(this.context, file).get("packageName");
				//获取Apk的版本
				int versionCode = Integer.parseInt((String) AppInstallUtil.getApkInfo(this.context, file).get("versionCode"));
				String versionName = (String) AppInstallUtil.getApkInfo(this.context, file).get("versionName");
				// When the APK's package and version are not yet installed it is installed;
				// otherwise the installed app is opened and the listener gets onInstallSkip.
				if(!AppInstallUtil.isInstalled(this.context, packageName, versionCode, versionName)) {
					Logger.debug("installApkAndRun3", ad.toString());
					// The receiver is registered before the install starts so it can catch the
					// PACKAGE_ADDED broadcast; the "package" scheme is needed because these
					// broadcasts carry a package: data URI.
					IntentFilter filter = new IntentFilter();
					filter.addAction("android.intent.action.PACKAGE_ADDED");
					filter.addAction("android.intent.action.PACKAGE_REMOVED");
					filter.addAction("android.intent.action.PACKAGE_CHANGED");
					filter.addAction("android.intent.action.BOOT_COMPLETED");
					filter.addDataScheme("package");
					this.context.registerReceiver(receiver, filter);
					if(null != ClickInfo.getInstallFrom() && ClickInfo.getInstallFrom().equals("ADWALL")){//积分墙下载
						// Both flows report event code 5, the ad-wall one with the device UUID,
						// rsd and adId, the other with the AdInfo.
						AdTaskStarter.reportAdWallEvent(context, DeviceIdentity.getUuid(context), ClickInfo.getRsd(), ClickInfo.getAdId(), 5);
					}
					if (null != ClickInfo.getInstallFrom() && ClickInfo.getInstallFrom().equals("APK_INSTALL")) {//apk下载
						AdTaskStarter.reportAdEvent(context, ad, 5);
					}
					// The listener is optional; when given it hears onInstallStart before the
					// installer is launched.
					if(null != l) {
						l.onInstallStart(context, ad);
					}
					//开始安装
					FileStore.installApk(this.context, file);
				} else {
					//应用已安装，直接打开
					AppInstallUtil.openApp(this.context, packageName);
					Logger.debug("installApkAndRun4", ad.toString());
					if(null != l) {
						l.onInstallSkip(this.context, ad);
					}
				}
			} else {
				// A missing file skips the install and closes the Activity.
				if(null != l) {
					l.onInstallSkip(this.context, ad);
				}
				((Activity) context).finish();
			}
		} catch(Exception e) {
			Logger.debug("installApkAndRun", e.toString());
		}
	}
	/**
	 * 加载跳转链接并显示Loading条
	 * url 要加载的url
	 * adpluscent 传给操作栏的积分参数
	 */
	public void showLoadingWebView(AdInfo ad, String  url, int  adpluscent) {
		try {
			RelativeLayout mainLayout = new RelativeLayout(context);
			mainLayout.setBackgroundColor(Color.WHITE);
			// The new layout is added on top of whatever content the Activity already shows rather
			// than replacing it.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			((Activity)context).addContentView(mainLayout, layoutParams);
			
			//为ProgressBar准备背景,便于进行进度的显示
			ProgressBar mProgressBar = new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);
			
			mProgressBar.setBackgroundColor(Color.TRANSPARENT);
			// The horizontal progress style's drawable is a LayerDrawable; the loop rebuilds each
			// layer by its id.
			LayerDrawable pdLayerDrawable = (LayerDrawable) mProgressBar.getProgressDrawable();
			
			// Layers whose id is none of the three handled cases stay null in this array.
			Drawable[] progressDrawable = new Drawable[pdLayerDrawable.getNumberOfLayers()];
			
			for(int layerIndex = 0; layerIndex < pdLayerDrawable.getNumberOfLayers();layerIndex++) {
				switch(pdLayerDrawable.getId(layerIndex)) {
					case android.R.id.background://背景设置为透明
						progressDrawable[layerIndex] = new ColorDrawable(Color.TRANSPARENT);
						break;
					case android.R.id.progress://进度条设置
						// The progress layer is a ClipDrawable whose level, from 0 to 10000, sets
						// the shown width; copying the level keeps the current progress, so level
						// 5000 still shows the left half.
						ClipDrawable clipDrawable = (ClipDrawable) pdLayerDrawable.getDrawable(layerIndex);
						ColorDrawable progressDrawable_inner = new ColorDrawable(Color.parseColor("#99CC00"));
						ClipDrawable progressDrawable_inner_clip = new ClipDrawable(progressDrawable_inner, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			            progressDrawable_inner_clip.setLevel(clipDrawable.getLevel());
			            progressDrawable[layerIndex] = progressDrawable_inner_clip;
			            break;
					case android.R.id.secondaryProgress: //第二进度条
						
						// Secondary progress becomes a plain unclipped color, so it fills the
						// whole width whatever its value.
						progressDrawable[layerIndex] = new ColorDrawable(Color.parseColor("#669900"));
						break;
				}
			}
			mProgressBar.setProgressDrawable(new LayerDrawable(progressDrawable));
			
			RelativeLayout.LayoutParams pdLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			// The bar is fixed at 4 dp high, converted to pixels for this screen's density.
			pdLayoutParams.height = DensityUtils.dipToPx(context, 4.0f);
			// The bar carries CENTER_IN_PARENT and, below, an ABOVE rule on the action view.
			pdLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			//WebView的布局方式
			RelativeLayout.LayoutParams webPageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			
			RelativeLayout.LayoutParams actionViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			//为Webview和Action准备ID
			AdWebView adWebView = new AdWebView(context, mProgressBar, url, ad, 0);
			adWebView.setBackgroundColor(Color.WHITE);
			
			AdActionView actionView = new AdActionView(context, ad, adWebView, adpluscent);
			// Id 101 is the anchor for the ABOVE rules on the WebView and progress bar; changing
			// it here means changing both rules.
			actionView.setId(101);
			
			// The action view sits at the bottom and the WebView fills the space above it.
			actionViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			webPageLayoutParams.addRule(RelativeLayout.ABOVE, 101);
			
			pdLayoutParams.addRule(RelativeLayout.ABOVE, 101);
			
			//为父视图添加子元素
			mainLayout.addView(adWebView, webPageLayoutParams);
			
			mainLayout.addView(actionView, actionViewLayoutParams);
			
			// Added last, the progress bar draws over the WebView.
			mainLayout.addView(mProgressBar, pdLayoutParams);
			
			//为WebView设置参数
			adWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// Focus lets the page take keyboard input; zoom controls and both scroll bars are
			// turned on for this reading view.
			adWebView.requestFocus(View.FOCUS_DOWN);
			adWebView.getSettings().setBuiltInZoomControls(true);
			adWebView.setHorizontalScrollBarEnabled(true);
			adWebView.setVerticalScrollBarEnabled(true);
		} catch(Exception e) {
			Logger.debug("showLoadingWebView", e.toString());
		}
	}
	
	/**
	 * 加载链接并显示在Windows窗体当中
	 * url 要加载的url
	 */
	public void showWebView(String url) {
		try {
			// Same progress bar styling as showLoadingWebView, but with no action bar and no
			// layout rules.
			RelativeLayout mainLayout = new RelativeLayout(this.context);
			RelativeLayout.LayoutParams windowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			mainLayout.setBackgroundColor(Color.WHITE);
			((Activity)this.context).addContentView(mainLayout, windowParams);
			
			ProgressBar mProgressBar = new ProgressBar(this.context,null, android.R.attr.progressBarStyleHorizontal);
			mProgressBar.setBackgroundColor(Color.TRANSPARENT);
			LayerDrawable pdLayerDrawable = (LayerDrawable) mProgressBar.getProgressDrawable();
			Drawable[] progressDrawable = new Drawable[pdLayerDrawable.getNumberOfLayers()];
			for(int layerIndex = 0; layerIndex < pdLayerDrawable.getNumberOfLayers();layerIndex++) {
				switch(pdLayerDrawable.getId(layerIndex)) {
					case android.R.id.background:
						progressDrawable[layerIndex] = new ColorDrawable(Color.TRANSPARENT);
						break;
					case android.R.id.progress:
						ClipDrawable clipDrawable = (ClipDrawable) pdLayerDrawable.getDrawable(layerIndex);
						ColorDrawable progressDrawable_inner = new ColorDrawable(Color.parseColor("#99CC00"));
						ClipDrawable progressDrawable_inner_clip = new ClipDrawable(progressDrawable_inner, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			            progressDrawable_inner_clip.setLevel(clipDrawable.getLevel());
			            progressDrawable[layerIndex] = progressDrawable_inner_clip;
			            break;
					case android.R.id.secondaryProgress: //第二进度条
						progressDrawable[layerIndex] = new ColorDrawable(Color.parseColor("#669900"));
						break;
				}
			}
			mProgressBar.setProgressDrawable(new LayerDrawable(progressDrawable));
			
			//进度条的布局方式
			RelativeLayout.LayoutParams pdLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			pdLayoutParams.height = DensityUtils.dipToPx(this.context, 4.0f);
			mainLayout.addView(mProgressBar, pdLayoutParams);
			
			RelativeLayout.LayoutParams webPageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			// No AdInfo is passed and the last argument is 1, where the other two methods pass 0.
			AdWebView adWebView = new AdWebView(this.context,mProgressBar, url, null, 1);
			mainLayout.addView(adWebView, webPageLayoutParams);
			
			// Scroll bars and zoom controls are turned off here, unlike showLoadingWebView.
			adWebView.setHorizontalScrollBarEnabled(false);
			adWebView.setVerticalScrollBarEnabled(false);
			adWebView.getSettings().setBuiltInZoomControls(false);
		}catch(Exception e) {
			Logger.debug("showWebView", e.toString());
		}
	}
	/**
	 * 加载链接到不显示进度条的WebView中
	 * url 要加载的url
	 */
	public void addHiddenWebView(String url) {
		// This method has no try/catch, so unlike its siblings any exception reaches the caller.
		RelativeLayout mainLayout = new RelativeLayout(this.context);
		// Wrap-content sizing and a transparent background keep this layer as small as its
		// content.
		RelativeLayout.LayoutParams windowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.setBackgroundColor(Color.TRANSPARENT);
		((Activity)this.context).addContentView(mainLayout, windowParams);
		
		ProgressBar mProgressBar = new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setBackgroundColor(Color.TRANSPARENT);
		// The bar stays GONE, so it takes no space and shows no load progress.
		mProgressBar.setVisibility(View.GONE);
		//进度条的布局方式
		RelativeLayout.LayoutParams pdLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pdLayoutParams.height = DensityUtils.dipToPx(this.context, 4.0f);
		mainLayout.addView(mProgressBar, pdLayoutParams);
		
		RelativeLayout.LayoutParams webPageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// The WebView is pinned to the bottom of its wrap-content parent.
		webPageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		AdWebView adWebView = new AdWebView(this.context,mProgressBar, url, null, 0);
		
		adWebView.setHorizontalScrollBarEnabled(false);
		adWebView.setVerticalScrollBarEnabled(false);
		adWebView.getSettings().setBuiltInZoomControls(false);
		
		mainLayout.addView(adWebView, webPageLayoutParams);
		
	}
	/**
	 * 由选择设备弹出窗口
	 * @param context 上下文
	 * @param url 传给选择监听的地址
	 */
	public void showImageSourceDialog(final Context context, final String url) {
		// AlertDialog hands the listener the index of the tapped item: 0 for the first entry, 1
		// for the second.
		final CharSequence[] items = {"相机","相册"};
		// The dialog is built from the context parameter, which shadows the field of the same
		// name.
		AlertDialog.Builder imageDialog = new AlertDialog.Builder(context);
		imageDialog.setTitle("选择图片来源");
		// The listener gets this helper, the url and the context.
		imageDialog.setItems(items, new ImageSourceListener(this, url, context));
		imageDialog.create();
		// Builder.show builds a dialog of its own and displays it.
		imageDialog.show();
	}
}
