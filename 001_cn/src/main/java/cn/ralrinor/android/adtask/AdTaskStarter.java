/*
 * Public entry point that wraps each kind of ad report in its task class and starts a new thread
 * per call, so callers return at once. Any exception while creating or starting the thread is
 * swallowed, and report results never reach the caller.
 */
package cn.ralrinor.android.adtask;

import android.content.Context;

import cn.ralrinor.android.model.AdInfo;

public class AdTaskStarter {

	public static void showAd(Context ctx, AdInfo ad) {
		try {
			new Thread(new AdShowTask(ctx, ad)).start();
		} catch (Exception e) {
		}
	}
	
	public static void reportAdEvent(Context ctx, AdInfo ad, int event) {
		try {
			new Thread(new AdEventTask(ad, event, ctx)).start();
		} catch (Exception e) {
		}
	}
	
	public static void reportAdEventDetail(Context ctx, AdInfo ad, String clickid, 
			String event_type, String event_key) {
		try {
			new Thread(new AdKeyEventTask(ad, clickid, event_type, event_key, ctx)).start();
		} catch (Exception e) {
		}
	}
	
	public static void reportAdWallEvent(Context ctx, String uuid, String pid, 
			String adid, int tpe) {
		try {
			new Thread(new AdWallEventTask(ctx, uuid, pid, adid, tpe)).start();
		} catch (Exception e) {
		}	
	}

}
