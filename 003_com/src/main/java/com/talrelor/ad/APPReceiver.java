package com.talrelor.ad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talrelor.ad.model.AppDownloadInfo;
import com.talrelor.ad.util.DebugLog;
import com.talrelor.ad.util.ForegroundCheck;
import com.talrelor.ad.util.PrefsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class APPReceiver extends BroadcastReceiver { 

	
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
    @Override 
    public void onReceive(final Context context, Intent intent) { 
        String action = intent.getAction();
        // 安装成功 
        if ("android.intent.action.PACKAGE_ADDED".equals(action)){
        	String packageName = intent.getDataString();
            if(!TextUtils.isEmpty(packageName)){
            	// getDataString gives "package:<name>", so substring(8) removes the 8-character
            	// "package:" prefix.
            	packageName = packageName.substring(8, packageName.length());
            }
            DebugLog.error(packageName + "安装完成");
            // The empty default means no ad install was recorded for this package, and nothing
            // further happens.
            String value = PrefsStore.getString(context, packageName + "_ad", "");
            DebugLog.error("[install description]："+value);
            
            if (!TextUtils.isEmpty(value)) {
            	String actCallback = null;
            	AppDownloadInfo appInfo = null;
            	//解析
            	String[] valueArr = value.split("\\|\\|");
            	if ("o2o://".equals(valueArr[0])) {
            		//回传点击和appInfo
            		actCallback = getPart(1, valueArr);
            		String appInfoJson = getPart(2, valueArr);
            		DebugLog.debug("[install actCallback]："+actCallback);
            		DebugLog.debug("[install appInfo]："+appInfoJson);
            		if (!TextUtils.isEmpty(appInfoJson)) {
            			appInfo = AppDownloadInfo.fromJson(appInfoJson);
					}
				}
            	// Every report and the app handling below require a callback URL; app info without
            	// one is ignored.
            	if (!TextUtils.isEmpty(actCallback)) {
					ArrayList<String> actCallbacks = new ArrayList<String>();
					actCallbacks.add(actCallback);
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("act_type", "130");
					new CallbackSender(context, actCallbacks, params);
					
					//处理appInfo
					if (appInfo != null) {
						String pkgName = appInfo.packageName;
						long timeout = appInfo.apkTimeout;
						String appName = appInfo.appName;
						try {
							//打开应用后停留500毫秒
							if(!ForegroundCheck.isTopActivity(context, pkgName)){
			                    // Any exception while launching is caught by the outer catch,
			                    // which also skips the 131 report and the alarm.
			                    Intent activity = context.getPackageManager().getLaunchIntentForPackage(pkgName);  
			                    context.startActivity(activity);
							}
							// onReceive runs on the main thread, so this half-second wait blocks
							// it before the open is reported.
							Thread.sleep(500);
                            //回调点击
                            ArrayList<String> openCallbacks = new ArrayList<String>();
                            openCallbacks.add(actCallback);
        					HashMap<String, String> openParams = new HashMap<String, String>();
        					openParams.put("act_type", "131");
        					new CallbackSender(context, openCallbacks, openParams);

                            if (timeout > 0) {
                                //如果timeout大于0，则开启定时器
                                try {
                                    Intent alarmIntent = new Intent();
                                    alarmIntent.setAction("com.o2omobi.ad.alarm");
                                    alarmIntent.putExtra("actCallback", actCallback);
                                    alarmIntent.putExtra("packageName", pkgName);
                                    alarmIntent.putExtra("appName", appName);
                                    // A random request code keeps each PendingIntent distinct, so
                                    // FLAG_UPDATE_CURRENT does not overwrite another pending
                                    // alarm's extras that share this action.
                                    int reqCode = new Random().nextInt(Integer.MAX_VALUE);
                                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reqCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                    AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                                    // RTC fires at wall-clock time without waking the device; a
                                    // timeout of 60000 fires one minute later and logs "60s".
                                    alarmMgr.set(AlarmManager.RTC, (System.currentTimeMillis() + timeout), pendingIntent);
                                    DebugLog.error("[广告cpa开始试用计时]："+(timeout/1000)+"s");
                                    //设置广告应用试用定时器的SharedPreferences
                                    PrefsStore.putString(context, pkgName + "_ad_alarm", pkgName + "_ad_alarm");
                                } catch (Exception e) {
                                	e.printStackTrace();
                                }
                            }
						} catch (Exception e) {
							e.printStackTrace();
						}
					} 
            	}
            	//清除SharedPreferences
            	PrefsStore.remove(context, packageName + "_ad");
            }
        }else if ("com.o2omobi.ad.alarm".equals(action)){
            String actCallback = intent.getStringExtra("actCallback");
            String packageName = intent.getStringExtra("packageName");
            String appName = intent.getStringExtra("appName");
            
            String value = PrefsStore.getString(context, packageName + "_ad_alarm", "");
            // With no marker the alarm is ignored, for example when it has already been handled.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            DebugLog.error("[timer value]："+value);

            if (ForegroundCheck.isTopActivity(context, packageName)) {
                //回调
                ArrayList<String> actCallbacks = new ArrayList<String>();
                actCallbacks.add(actCallback);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("act_type", "132");
				new CallbackSender(context, actCallbacks, params);
            }
            // The marker is removed whether or not 132 was sent, so a repeated alarm does nothing.
            PrefsStore.remove(context, packageName + "_ad_alarm");
        }
    } 
    
    
    /**
     * 获取拼接字符数组指定索引的值，越界时返回null
     */
    private static String getPart (int index, String...content){
    	// With three parts, index 2 returns the third part and index 3 falls through.
    	if(content.length > index){
    		return content[index];
    	}
    	return null;
    }
}
