/*
 * Gesture listener for the banner that acts only on single taps, passing each one to
 * BannerModel.onClickWebView. Every boolean callback returns false.
 */
package com.ralvatro.offer.banner;

import android.view.GestureDetector;
import android.view.MotionEvent;

class BannerGestureListener
  implements GestureDetector.OnGestureListener
{
  public boolean onDown(MotionEvent event)
  {
    return false;
  }

  public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float x, float y) {
    return false;
  }

  public void onLongPress(MotionEvent event) {
  }

  public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float x, float y) {
    return false;
  }

  public void onShowPress(MotionEvent event) {
  }

  public boolean onSingleTapUp(MotionEvent event) {
    BannerModel.onClickWebView();

    return false;
  }
}
