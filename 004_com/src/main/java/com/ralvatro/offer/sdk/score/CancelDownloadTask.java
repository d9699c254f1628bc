/*
 * Runs on its own thread from DownloadManager.cancelDownload to tear down the DownloadThread
 * registered in AppSession.offers under the given id. Setting running to false ends that thread's
 * progress loop. Offers in state 0 or 1 lose their file and download record, and the manager's
 * external handler, if set, receives the offer title. The entry keyed by downloadId is removed
 * last.
 */
package com.ralvatro.offer.sdk.score;

import android.os.Message;

import com.ralvatro.offer.score.AppSession;

class CancelDownloadTask implements Runnable {
    final DownloadManager manager;

    private final int downloadId;

    CancelDownloadTask(DownloadManager manager, int downloadId) {
        this.manager = manager;
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        try {
        	DownloadThread task = (DownloadThread) AppSession.offers
                .get(String.valueOf(downloadId));
        	if (task != null) {
        		task.running=false;
        		int taskState = task.wallInfo.state;
        		// States 0 and 1 get the same cleanup, and state 1 is then reset to 0; other
        		// states, such as 3 after an app launch, skip the cleanup.
        		if(task.wallInfo.state==0){
        			AppSession.offers.remove(String
        	                .valueOf(task.wallInfo.id));
        			DownloadManager.recordDownload(task.wallInfo.downloadInfo);
        		}
        		if(task.wallInfo.state==1){
        			AppSession.offers.remove(String
        	                .valueOf(task.wallInfo.id));
        			DownloadManager.recordDownload(task.wallInfo.downloadInfo);
        			task.wallInfo.state=0;
        		}
        		
                if (manager.handler != null) {
                    Message msg = new Message();
                    msg.obj = task.wallInfo.title;
        			manager.handler.sendMessage(msg);
                }
                AppSession.offers.remove(String
        		                .valueOf(downloadId));
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
