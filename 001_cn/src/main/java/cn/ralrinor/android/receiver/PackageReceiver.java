/*
 * Listens for package broadcasts and reads the most recent ad click from ClickInfo's static
 * getters. On PACKAGE_ADDED it reports event 6 for the click's source. If the package is
 * installed, it then opens the app, finishes the receiving context and reports event 7, and it may
 * start a timer and update a stored status. Last it calls the install listener. The whole body is
 * wrapped in one catch-all, so the first failing step silently skips every step after it.
 */
package cn.ralrinor.android.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.ralrinor.android.util.AlogInfo;
import cn.ralrinor.android.util.AdReporter;
import cn.ralrinor.android.util.AppInstallUtil;
import cn.ralrinor.android.util.DeviceIdentity;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.util.ServiceUtil;
import cn.ralrinor.android.util.TimerUtil;
import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.install.InstallListener;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.ClickInfo;

/**
 * Handles package broadcasts after an ad click. ClickInfo's install source chooses the path:
 * "ADWALL" reports through AdTaskStarter and AdReporter, and "APK_INSTALL" reports using
 * installInfo.
 */
public class PackageReceiver extends BroadcastReceiver {
	//应用信息
	private AdInfo installInfo = null;
	//用于上报的WebView
	private WebView webView = null;
	//安装监听器
	private InstallListener listener = null;
	
	/**
	 * The handler argument is not kept. A null webView, listener or info leaves its field null,
	 * and onReceive null-checks only listener before calling it.
	 */
	public PackageReceiver(Handler handler, WebView webView,  InstallListener listener, AdInfo info) {
        if(webView != null) {
            this.webView = webView;
        }

        if (listener != null) {
        	this.listener = listener;
        }

        if(info != null) {
        	this.installInfo = info;
        }
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
		// A broadcast with a null action throws here and is swallowed by the outer catch, so
		// nothing else runs.
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

		}

		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			if(ClickInfo.getInstallFrom() != null){
				if (ClickInfo.getInstallFrom().equals("ADWALL")) {
					AdTaskStarter.reportAdWallEvent(context,
							DeviceIdentity.getUuid(context),
							ClickInfo.getRsd(), ClickInfo.getAdId(), 6);
					AdReporter adr = new AdReporter(context, webView);// 上报6
					adr.ye(ClickInfo.getAdId());
				}
				if (ClickInfo.getInstallFrom().equals("APK_INSTALL")) {
					Logger.debug("PackageReceiver",(listener == null ? "null" : listener.getClass().getCanonicalName())+(installInfo == null ? "null" : installInfo.getClass().getCanonicalName()));
					AdTaskStarter.reportAdEvent(context,installInfo, 6);
				}
			}
				// strip the "package:" prefix
				final String packageName = intent.getDataString().substring(
						8);
				// The data string of a package broadcast has the form package:<name>. Cutting the
				// 8-character "package:" prefix turns "package:com.example.app" into
				// "com.example.app", which is then checked and launched.
				if (AppInstallUtil.isInstalled(context,
						packageName)) {
					// The context is cast to Activity right after the launch. A context that is
					// not an Activity throws there, and event 7 and the listener call are skipped.
					AppInstallUtil.openApp(context,
							packageName);
					((Activity)context).finish();
					if(ClickInfo.getInstallFrom() != null){
						if (ClickInfo.getInstallFrom().equals("ADWALL")){
							AdTaskStarter.reportAdWallEvent(
									context,
									DeviceIdentity.getUuid(context),
									ClickInfo.getRsd(),
									ClickInfo.getAdId(), 7);
							AdReporter adr = new AdReporter(
									context, webView);
							adr.yk(ClickInfo.getAdId());// 上报7
							// The timer starts only when the flag is exactly "1", and its value
							// must parse as a long. Otherwise the parse exception ends processing.
							if(ClickInfo.getTimerFlag().equals("1")){
								TimerUtil.startTimer(context, Long.parseLong(ClickInfo.getTimerValue()));
							}
						}
						if (ClickInfo.getInstallFrom().equals("APK_INSTALL")){
							AdTaskStarter.reportAdEvent(context,
									installInfo, 7);
							
							// The service is opened before the status update and closed in
							// finally. A non-numeric ad id still closes it before the exception
							// reaches the outer catch.
							if(!TextUtils.isEmpty(installInfo.getAdId())){
								ServiceUtil.getInstance(context).open();
								try {
									AlogInfo.updateStatus(context,
									   		Integer.parseInt(installInfo.getAdId()), 2);
								} finally {
									ServiceUtil.getInstance(context).close();
								}
							}
						}
						// The listener is reached only when the install source is non-null and the
						// package was found installed.
						if (null != listener) {
							listener.showInstallNotification(context,installInfo, packageName);
						}
					}
				} 
		}
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			
		}
		
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_CHANGED)) 
		{
			if(ClickInfo.getInstallFrom() != null){
				// For PACKAGE_CHANGED, the app is opened only for an ADWALL click whose timer flag
				// is "1". The same 8-character prefix cut gives the package name.
				if (ClickInfo.getInstallFrom().equals("ADWALL") && ClickInfo.getTimerFlag().equals("1")) {
					
					AppInstallUtil.openApp(context, intent.getDataString().substring(8));
					((Activity)context).finish();
				}
			}
		}
		}catch (Exception e) {
			
		}
	}
	
	

}
