/*
 * Gesture callbacks that treat a single tap as a click on the web view by calling
 * PlaqueModel.onClickWebView. Every other gesture is ignored and returns false.
 */
package com.ralvatro.offer.plaque;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WebViewGestureListener implements GestureDetector.OnGestureListener {
   public boolean onDown(MotionEvent e) {
      return false;
   }

   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return false;
   }

   public void onLongPress(MotionEvent e) {
   }

   public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      return false;
   }

   public void onShowPress(MotionEvent e) {
   }

   /**
    * It returns false even after handling the tap, so the tap is reported as unconsumed to
    * whatever invoked this callback.
    */
   public boolean onSingleTapUp(MotionEvent e) {
	  PlaqueModel.onClickWebView();
      return false;
   }
}
