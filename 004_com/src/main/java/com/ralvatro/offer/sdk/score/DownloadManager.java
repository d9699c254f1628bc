/*
 * Coordinates offer downloads around one eager singleton. onItemClick either launches an installed
 * app, refuses while a download runs, or fills DownloadInfo and enqueues it with DownloadClient
 * after network and space checks. Each accepted download gets a DownloadThread stored in
 * AppSession.offers under the offer id string. That map is how duplicates are refused, how cancels
 * find their task and how PackageWatchTask finds cancelled offers. Launching an app can create a
 * cached OfferRecord and start score claiming, either directly or through AdScoreService.
 */
package com.ralvatro.offer.sdk.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.network.DownloadClient;
import com.ralvatro.offer.sdk.network.DownloadInfo;
import com.ralvatro.offer.sdk.util.AdScoreService;
import com.ralvatro.offer.sdk.util.ApkInstaller;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.util.PackageLauncher;
import com.ralvatro.offer.sdk.util.PathUtil;
import com.ralvatro.offer.sdk.util.StorageUtil;
import com.ralvatro.offer.sdk.widget.ErrorMessages;
import com.ralvatro.offer.sdk.widget.OfferRecord;
import com.ralvatro.offer.sdk.widget.WallInfo;

public class DownloadManager {

	public  Context context = null;
	public  Handler handler = null;
	public static final DownloadManager instance = new DownloadManager();
	private DownloadManager() {}

	public Handler messageHandler=new DownloadHandler(this);

	/**
	 * A null handler leaves the previously set handler in place, while the context is replaced on
	 * every call.
	 */
	public static DownloadManager getInstance(Context context, Handler handler) {
		if (handler != null) {
			instance.setHandler(handler);
		}
		instance.setContext(context);
		return instance;
	}

	private void setHandler(Handler handler) {
		this.handler = handler;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	public  void cancelDownload(int wallId) {
		new Thread(new CancelDownloadTask(this, wallId)).start();
	}


	public  void cancelDownloadById(long downloadId) {
		cancelTask(String.valueOf(downloadId));
	}

	/**
	 * Looks up and cancels the task while holding the monitor of AppSession.offers; an empty map
	 * or an unknown id does nothing.
	 */
	public static void cancelTask(String wallId) {
		synchronized (AppSession.offers) {
			if (AppSession.offers != null && AppSession.offers.size() > 0) {
				DownloadThread task = (DownloadThread) AppSession.offers
						.get(wallId);
				if (task != null) {
					task.cancel();
				}
			}
		}
	}

	/**
	 * Joins savePath and fileName with no separator added, deletes that file, then drops the
	 * DownloadClient record; failures are printed and swallowed.
	 */
	public static void recordDownload(DownloadInfo wi) {
		try {
			ApkInstaller.deleteFile(wi.savePath + wi.fileName);
			DownloadClient.getInstance().delete(wi);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * State 1 shows a downloading toast and state 3 launches the app, and both return false; any
	 * other state, 2 included, starts a fresh download.
	 */
	public  boolean onItemClick(Context context,WallInfo wallInfo) {
		switch (wallInfo.state) {
		case 1:
			Toast.makeText(context, ErrorMessages.downloadInProgress, Toast.LENGTH_SHORT).show();
			return false;
		case 3:
			tryStartDownload(context, wallInfo, 0);
			return false;
		default:
			return downloadNow(context, prepareDownloadInfo(context, wallInfo));
		}
	}

	/**
	 * Returns true once the checks pass and no task exists for the id; the enqueue result only
	 * decides whether state becomes 1 and the thread starts. Any exception gives false.
	 */
	private boolean downloadNow(Context context, WallInfo wi) {
		boolean result = false;
		try {
			if (wi != null
					&& checkNetworkAndSpace(context, wi)
					&& (AppSession.offers.get(String
							.valueOf(wi.id)) == null)) {
				if (DownloadClient.getInstance().enqueue(wi.downloadInfo,
						context, null)) {
					wi.state = 1;
					startDownloadTask(context, wi, false);
					Toast.makeText(context, wi.title + ErrorMessages.downloadStarted,
							Toast.LENGTH_SHORT).show();
				}
				result = true;
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Works like downloadNow but passes the manager's handler to enqueue and returns enqueue's own
	 * result.
	 */
	public boolean downloadWithHandler(Context context, WallInfo wi) {
		boolean result = false;
		try {
			if (wi != null
					&& checkNetworkAndSpace(context, wi)
					&& (AppSession.offers.get(String
							.valueOf(wi.id)) == null)) {
				result = DownloadClient.getInstance().enqueue(wi.downloadInfo,
						context, handler);
				if (result) {
					wi.state = 1;
					startDownloadTask(context, wi, false);
					Toast.makeText(context, wi.title + ErrorMessages.downloadStarted,
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}

		return result;
	}

	private static WallInfo prepareDownloadInfo(Context context, WallInfo wi) {
		wi.downloadInfo = new DownloadInfo();
		wi.downloadInfo.id = wi.id;
		wi.downloadInfo.url = wi.resourceUrl;
		wi.downloadInfo.fileName = wi.fileName;
		wi.downloadInfo.title = wi.title;
		wi.downloadInfo.savePath = PathUtil.getSavePath(context);
		return wi;
	}

	/**
	 * The thread is put into AppSession.offers before it starts, so the duplicate check in
	 * downloadNow and the lookup in cancelTask find it immediately.
	 */
	public static void startDownloadTask(Context context, WallInfo wi,
			boolean isRestoring) {
		DownloadThread task = new DownloadThread(context, wi);
		AppSession.offers.put(
				String.valueOf(wi.id), task);
		// 恢复现场时，后续再启动
		if (!isRestoring) {
			task.start();
		}
	}

	/**
	 * Free bytes must strictly exceed resourceSize: with 5000 bytes free and a size of 5000, the
	 * storage toast shows and false is returned. With no network, a toast asks the user to check
	 * the connection.
	 */
	private static boolean checkNetworkAndSpace(Context context, WallInfo wi) {
		if (DeviceInfo.isNetworkAvailable(context)) {
			boolean isSdCardMounted = PathUtil.isSdCardMounted();
			long storage = StorageUtil.getFreeStorageBytes(isSdCardMounted);
			if (storage > wi.resourceSize) {
				return true;
			} else {
				String spaceError = ErrorMessages.storageNotEnough;
				Toast.makeText(context, spaceError, Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			String networkError = "当前网络不可用, 请检查网络!";
			Toast.makeText(context, networkError, Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * A missing downloadInfo gives false without touching storage; otherwise the result is whether
	 * ApkInstaller can parse the file at savePath plus fileName.
	 */
	public static boolean isDownloadComplete(Context context, WallInfo wi) {
		boolean rt = Boolean.FALSE;
		if (wi.downloadInfo == null) {
			return rt;
		}

		if (ApkInstaller.canParseApk(context,
				wi.downloadInfo.savePath + wi.downloadInfo.fileName)) {
			rt = Boolean.TRUE;
		}

		return rt;
	}

	/**
	 * Opens the installed package, and false means it could not be opened. On success state
	 * becomes 3, and with startAppType 0 an offer whose isDownload is neither 0 nor -1, or whose
	 * step is above 0, is scored.
	 */
	public static boolean tryStartDownload(Context context, WallInfo wallInfo,
			int startAppType) {
		boolean startRet = PackageLauncher.openPackage(context,
				wallInfo.packageName);
		if (startRet) {
			wallInfo.state = 3;
			if (startAppType == 0) {
				if (((wallInfo.isDownload != 0) && (wallInfo.isDownload != -1)) || wallInfo.step > 0) {
					OfferRecord cachedOnlineOffer = (OfferRecord) AppSession.cachedOffers
							.get("" + wallInfo.id);

					// Ensures a cached OfferRecord exists, so startScoreService never takes its
					// no-record branch on this path.
					if (cachedOnlineOffer == null) {
						cachedOnlineOffer = new OfferRecord(
								"" + wallInfo.id);

						AppSession.cachedOffers.put(""
								+ wallInfo.id, cachedOnlineOffer);
						cachedOnlineOffer.setState(2);
						cachedOnlineOffer.setStep(2);
						cachedOnlineOffer.setStatus(2);

					}
					// Calling getInstance with a null handler keeps the handler but replaces the
					// singleton's context with this one before the service starts.
					if(wallInfo.delay_time>0){
						DownloadManager.getInstance(context, null).startScoreService(wallInfo);
					}else{
						new Thread(new InstallTask( context,wallInfo)).start();
					}
				}
			}
		} else {
			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	/**
	 * Starts AdScoreService with the WallInfo as a Serializable extra, using the singleton's
	 * stored context. Without a cached OfferRecord for the id, it instead shows a toast saying
	 * activation failed on suspected cheating.
	 */
	public void startScoreService(WallInfo wallInfo) {
		OfferRecord onlineOffer = (OfferRecord) AppSession.cachedOffers
				.get(""
						+ wallInfo.id);
		if (onlineOffer != null) {
			Intent intent = new Intent(context, AdScoreService.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("wallInfo", wallInfo);
			intent.putExtras(bundle);
			context.startService(intent);
		} else {
			Toast.makeText(context, "激活失败，有作弊嫌疑", Toast.LENGTH_SHORT).show();
		}
	}

	public void runPackageCheck(Context context, String packageName) {
		new Thread(new PackageWatchTask(this, packageName, context)).start();
	}

}
