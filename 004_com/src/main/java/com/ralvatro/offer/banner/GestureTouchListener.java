/*
 * Touch listener that feeds every event to the given GestureDetector and returns its result. A
 * touch counts as consumed only when the detector says so.
 */
package com.ralvatro.offer.banner;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener
  implements View.OnTouchListener
{
  private final GestureDetector detector;

  GestureTouchListener(GestureDetector detector)
  {
    this.detector = detector;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    return this.detector.onTouchEvent(event);
  }
}
