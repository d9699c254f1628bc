/*
 * Run on a new thread by runPackageCheck for a package name. While holding the AppSession.offers
 * lock, it finds a cancelled download (state 2) for that package, launches the app, stamps the
 * cached OfferRecord's end time and cancels the download entry. It then claims score, either
 * immediately, through AdScoreService, or after a delay via messageHandler, depending on page type
 * and step.
 */
package com.ralvatro.offer.sdk.score;

import android.content.Context;
import android.os.Message;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.YjfSDK;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.widget.OfferRecord;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.Date;
import java.util.Enumeration;

class PackageWatchTask implements Runnable {
	final DownloadManager manager;

	private final String packageName;
	private final Context context;

	PackageWatchTask(DownloadManager manager, String packageName, Context context) {
		this.manager = manager;
		this.packageName = packageName;
		this.context = context;
	}

	@Override
	public void run() {

		if ((AppSession.offers != null)
				&& (AppSession.offers.size() > 0)) {
			synchronized (AppSession.offers) {
				try {
					
					Enumeration eNum = AppSession.offers.keys();
					WallInfo currentWI, resultWI;
					int count = 0;
					currentWI = new WallInfo();
					resultWI = new WallInfo();
					while (eNum.hasMoreElements()) {
						Object key = eNum.nextElement();
						DownloadThread tmpDT = (DownloadThread) AppSession.offers.get(key);
						currentWI = tmpDT.wallInfo;

						// The package match ignores case and requires state 2; if several entries
						// match, the last one enumerated wins.
						if (currentWI.packageName.equalsIgnoreCase(packageName) && currentWI.state == 2) {
							resultWI = currentWI;
							count++;
						}
					}
					// startAppType 1 only opens the package and sets state 3, skipping the scoring
					// branch in tryStartDownload; this method handles scoring itself.
					if (count > 0 && DownloadManager.tryStartDownload(context, resultWI, 1)) {
						if (AppSession.cachedOffers != null) {
							OfferRecord onlineOfferRecord = (OfferRecord) AppSession.cachedOffers.get(String.valueOf(resultWI.id));
							if (onlineOfferRecord != null) {
								onlineOfferRecord.setEndTime(new Date(System.currentTimeMillis()));
							}
						}
						// With the state now 3, CancelDownloadTask skips file cleanup and only
						// stops the thread, notifies and removes the entry.
						DownloadManager.instance.cancelDownload(resultWI.id);
						if(YjfSDK.instance!=null){
							ScoreManager.getInstance().setScoreNotifier(YjfSDK.instance.getUpdateScordNotifier());
						}
						if(resultWI.page_type==YjfSDK.PAGE_TYPE_LIST_SMALL){
							if(resultWI.step==1){
								manager.startScoreService(resultWI);
							}else{
								Message msg = new Message();
								msg.what = 1;
								msg.obj = resultWI;
								// delay_time is in minutes: a value of 2 gives 2*1000*60 = 120000
								// ms before the what=1 message reaches DownloadHandler.
								manager.messageHandler.sendMessageDelayed(msg, resultWI.delay_time*1000*60);
							}
							DeviceInfo.addActivedPack(context, packageName);
						}else{
							// Other page types claim score at once unless isDownload is -1.
							if(resultWI.isDownload!=-1){
								ScoreManager.getInstance().claimScore(context, resultWI);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
