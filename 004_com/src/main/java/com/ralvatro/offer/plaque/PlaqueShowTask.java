/*
 * Shows the prepared PlaqueModel.dialog, resets loadState to 0, and reports code 1001 to the
 * notifier if one is set.
 */
package com.ralvatro.offer.plaque;

import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

/**
 * 显示插屏
 * 
 */
class PlaqueShowTask implements Runnable {
	private final UpdateScordNotifier updateScordNotifier;

    PlaqueShowTask(UpdateScordNotifier updateScordNotifier) {
       this.updateScordNotifier = updateScordNotifier;
    }

    public void run() {
    	// Needs the dialog that PlaqueLoadTask built, and must run on the UI thread because it
    	// shows a view.
    	PlaqueModel.dialog.show();
      	PlaqueModel.loadState = 0;
    	if (updateScordNotifier != null) {
    		updateScordNotifier.updateScoreSuccess(5, 1001, 0, "插屏加载成功!");
        }
    }
}
