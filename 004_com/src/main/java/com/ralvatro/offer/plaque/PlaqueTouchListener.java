/*
 * Passes each touch to PlaqueModel.gestureDetector and returns its result; when there is no
 * detector, every touch is consumed.
 */
package com.ralvatro.offer.plaque;

import android.view.MotionEvent;
import android.view.View;

class PlaqueTouchListener implements View.OnTouchListener  {
    public boolean onTouch(View v, MotionEvent e) {
    if (PlaqueModel.gestureDetector != null)
       return PlaqueModel.gestureDetector.onTouchEvent(e);
       else
       return true;
    }
}
