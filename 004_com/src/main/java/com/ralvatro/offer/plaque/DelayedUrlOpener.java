/*
 * Runnable that posts an empty body to the stored url with HttpPostHelper.postWithRetry, after an
 * optional wait in seconds on the thread that runs it.
 */
package com.ralvatro.offer.plaque;

import android.content.Context;

import com.ralvatro.offer.sdk.network.HttpPostHelper;

class DelayedUrlOpener implements Runnable {
    private final int delayTime;
    private final Context context;
    private final String url;

    DelayedUrlOpener(int delayTime, Context context, String url) {
      this.delayTime = delayTime;
      this.context = context;
      this.url = url;
    }

    public void run() {
      try {
        // A delay of zero or less posts at once, while a delay of 3 sleeps 3000 ms first.
        if (this.delayTime > 0) {
          Thread.sleep(1000 * this.delayTime);
        }
        HttpPostHelper.postWithRetry(this.context, this.url, "");
      } catch (InterruptedException e) {
          // If the wait is interrupted, the post is skipped.
          e.printStackTrace();
      }
    }
}
