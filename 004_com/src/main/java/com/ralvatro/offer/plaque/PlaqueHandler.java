/*
 * Main-thread dispatcher for codes from the page bridges and the load task: 101 refreshes the
 * HTML, 102 marks load success, 103 handles an ad click using arg1 as the view id, and 104 reports
 * preload failure 1006 if a notifier is set. Any other code only reaches super.
 */
package com.ralvatro.offer.plaque;

import android.os.Handler;
import android.os.Message;

/**
 * 接收来自webview的消息，更新界面
 * 
 */
class PlaqueHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
			//预加载
			case 101:
				PlaqueModel.refreshPlaqueHTML();
				break;
			//加载成功	
			case 102:
				PlaqueModel.onPlaqueViewLoadSuccess();
				break;
			//点击广告	
			case 103:
				PlaqueModel.onClickAd(msg.arg1);
				break;
			//加载失败	
			case 104:
				if (PlaqueModel.updateNotifier != null) 
					PlaqueModel.updateNotifier.updateScoreFailed(5, 1006, "插屏预加载失败!");
				break;
		}
    	super.handleMessage(msg);
    }
}
