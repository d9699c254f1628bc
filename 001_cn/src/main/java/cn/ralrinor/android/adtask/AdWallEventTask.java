/*
 * Runs on its own thread to send one ad wall event with the caller's uuid, pid, ad id and type
 * through AdEventHandler.reportAdWallEvent. It retries once when the first call returns false.
 */
package cn.ralrinor.android.adtask;

import android.content.Context;

class AdWallEventTask implements Runnable{
	private final Context appContext;
	private final String uuid;
	private final String pid;
	private final String adid;
	private final int tpe;

	AdWallEventTask(Context ctx, String u, String p, String a, int t) {
		this.appContext = ctx;
		this.uuid = u;
		this.pid = p;
		this.adid = a;
		this.tpe = t;
	}
	@Override
	public void run() {
		if (!AdEventHandler.getInstance(appContext).reportAdWallEvent(uuid, pid, adid, tpe)) {
			AdEventHandler.getInstance(appContext).reportAdWallEvent(uuid, pid, adid, tpe);
		}
	}

}
