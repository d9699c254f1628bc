/*
 * Page callback for load results: msg 0 sends failure message 104 and any other value sends
 * success 102. The result argument is not read.
 */
package com.ralvatro.offer.plaque;

/**
 * 接收webview加载状态
 * 
 */
class ViewLoadBridge{
    @android.webkit.JavascriptInterface
    public void loadViewResult(int result, int msg){
    	if (msg==0){
    		PlaqueModel.mainHandler.sendEmptyMessage(104);
    	}else
    		PlaqueModel.mainHandler.sendEmptyMessage(102);
    }
}
