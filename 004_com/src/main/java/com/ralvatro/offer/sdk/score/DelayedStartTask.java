/*
 * Runnable that DownloadHandler starts on a new thread for a delayed what=1 message; it claims
 * score for the given offer through ScoreManager, using the context currently held by the owning
 * DownloadManager.
 */
package com.ralvatro.offer.sdk.score;

import com.ralvatro.offer.sdk.widget.WallInfo;

class DelayedStartTask implements Runnable {
    final DownloadHandler owner;

    private final WallInfo wallInfo;
    
    DelayedStartTask(DownloadHandler owner, WallInfo wallInfo) {
        this.owner = owner;
        this.wallInfo = wallInfo;
    }

    @Override
    public void run() {
    	ScoreManager.getInstance().claimScore(owner.manager.context,wallInfo);
    }
}
