/*
 * Passes a page click with its view id to the main handler as message 103, which PlaqueHandler
 * routes to onClickAd.
 */
package com.ralvatro.offer.plaque;

import android.os.Message;

/**
 * 接收webview点击请求
 * 
 */
class ClickBridge{
    @android.webkit.JavascriptInterface
    public void clickView(int viewid){
	    Message msg = new Message();
	    msg.what = 103;
	    msg.arg1 = viewid;
	    PlaqueModel.mainHandler.sendMessage(msg);	    	
    }
}
