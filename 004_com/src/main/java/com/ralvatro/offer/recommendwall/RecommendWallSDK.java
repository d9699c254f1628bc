/*
 * Singleton that opens the recommend wall page in WallActivity and shows a once-a-day count badge
 * on a host view. Both opening paths first check the network. They then launch WallActivity
 * directly or, when no device id is stored, run SDK initialization and launch from
 * WallOpenCallback or WallOpenAnimCallback on success. showYiJiHuaNum puts today's date in
 * newData, and showYiJiHuaWall saves it under YJF_DATA, which suppresses the badge for the rest of
 * that day.
 */
package com.ralvatro.offer.recommendwall;

import com.ralvatro.offer.sdk.SdkConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.view.WallActivity;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecommendWallSDK {
    public static RecommendWallSDK instance = null;
	Context context;
	/**
	 * Receives open failures as updateScoreFailed(1, 400, message); while it is null, failures are
	 * silent.
	 */
	UpdateScordNotifier updateScordNotifier = null;
	private BadgeView badge = null;
	private SharedPreferences sp;
	private String newData;

	private RecommendWallSDK() {
	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return RecommendWallSDK
	 */
	public static RecommendWallSDK getInstance(Context context) {
		if (instance == null) {
			instance = new RecommendWallSDK();
		}
		instance.context = context;
		// showYiJiHuaWall reads these preferences, so getInstance must run before it.
		instance.sp = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences", 0);
		return instance;
	}

	/**
	 * 显示推荐墙列表
	 */
	public void showRecommendWall() {
		if (!DeviceInfo.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
			return;
		}
		// This method uses the fixed vm5 page, while showYiJiHuaWall takes the page path from
		// preferences.
		String url = SdkConfig.serverUrl + "/" + "vm5/recommendwall.html";
		if (DeviceInfo.getUuid(context) == null
				|| DeviceInfo.getUuid(context).equals("")) {
			try {
				YjfSDK.getInstance(context, new WallOpenCallback(this, url)).initInstance("", "", "",
					"");
			} catch (Exception e) {
				if (updateScordNotifier != null) {
					updateScordNotifier.updateScoreFailed(1, 400,
						"打开推荐墙墙失败!");
				}
			}
		} else {
			Intent i = new Intent(context, WallActivity.class);
			i.putExtra("url", url);
			i.putExtra("pageType", 1);
			context.startActivity(i);
		}
	}

	/**
	 * 显示按钮上的提醒数字
	 * 
	 * @param context
	 *            Context
	 * @param v
	 *            View
	 */
	public void showYiJiHuaNum(Context context, View v) {
		// Dates are compared as yyyy-MM-dd strings; if YJF_DATA equals today's string, no badge is
		// created.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		newData = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		String oldData = context.getSharedPreferences("com.emar.escore.sdk.SharedPreferences",
				0).getString("YJF_DATA", "");
		if (oldData.equals(newData)) {
			return;
		} else {
			badge = new BadgeView(context, v);
			// Math.random() * 5 lies in [0, 5), so a runs from 5 to 9; e.g. 0.73 gives 0 + 5 = 5,
			// and 3.6 from 0.72 plus 5 gives 8.
			int a = (int) (Math.random() * 5) + 5;
			badge.setText(String.valueOf(a));
			badge.setTextSize(9);
			// Negative pixel margins pull the badge 1 px past the target's top-right corner.
			badge.setOffset(-1, -1);
			badge.show();
		}
	}

	public void showYiJiHuaWall(final int animIn, int anim, final int animOut) {
		// The date is saved first, so today's badge is suppressed even when the method returns
		// early below.
		sp.edit().putString("YJF_DATA", newData).commit();
		if (badge != null) {
			badge.hide();
		}
		if (!DeviceInfo.isNetworkAvailable(context)) {
			Toast.makeText(context, "请检查您的网络！", Toast.LENGTH_SHORT).show();
			return;
		}
		// A missing recoShow key defaults to "0", so nothing opens until a different value is
		// stored.
		String recoShow = sp.getString("recoShow", "0");
		if (recoShow == null || recoShow.equals("0")) {
			return;
		}
		String recoUrl = sp.getString("recoUrl","vm1/recommendwall.html");
		String url = SdkConfig.serverUrl + "/" + recoUrl;
		if (DeviceInfo.getUuid(context) == null
				|| DeviceInfo.getUuid(context).equals("")) {
			try {
				YjfSDK.getInstance(context, new WallOpenAnimCallback(this, url, animIn, animOut)).initInstance("", "", "",
					"");
			} catch (Exception e) {
				if (updateScordNotifier != null) {
					updateScordNotifier.updateScoreFailed(1, 400,
						"打开推荐墙墙失败!");
				}
			}
		} else {
			Intent intent = new Intent(context, WallActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("pageType", 1);
			context.startActivity(intent);
			// The context must be an Activity here; any other Context type makes this cast throw.
			Activity activity = (Activity) context;
			activity.overridePendingTransition(animIn, animOut);
		}
	}
}
