/*
 * Runnable that waits the given number of seconds, then posts an empty body to the URL with
 * retries.
 */
package com.ralvatro.offer.banner;

import android.content.Context;

import com.ralvatro.offer.sdk.network.HttpPostHelper;

class DelayedUrlTask
  implements Runnable
{
  private final int delayTime;
  private final Context context;
  private final String url;

  DelayedUrlTask(int delayTime, Context context, String url)
  {
    this.delayTime = delayTime;
    this.context = context;
    this.url = url;
  }

  public void run()
  {
    try {
      // A zero or negative delay posts at once. An interrupted sleep skips the post.
      if (this.delayTime > 0) {
        Thread.sleep(this.delayTime * 1000);
      }

      HttpPostHelper.postWithRetry(this.context, this.url, "");
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
}
