/*
 * Logs action 0 for the thread's offer on its own thread; DownloadThread.cancel starts it so that
 * cancel does not wait on ActionLogger.
 */
package com.ralvatro.offer.sdk.score;

class DownloadThreadStopTask implements Runnable {
    final DownloadThread downloadThread;

    DownloadThreadStopTask(DownloadThread downloadThread) {
        this.downloadThread = downloadThread;
    }

    @Override
    public void run() {
    	ActionLogger.handleAction(downloadThread.context, 0,
				downloadThread.wallInfo.id,downloadThread.wallInfo.page_type,downloadThread.wallInfo.bannerTag, downloadThread.wallInfo.id+"",
				downloadThread.wallInfo.ad_type,downloadThread.wallInfo.resType);
    }
}
