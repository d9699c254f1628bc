/*
 * Lets page JavaScript read the ad view parameter string from PlaqueModel.getAdViewParamStr.
 */
package com.ralvatro.offer.plaque;

/**
 * 接收webview请求获取广告视图参数
 * 
 */
class AdViewParamBridge{
    @android.webkit.JavascriptInterface
    public String getAdViewParamStr(){
    	return PlaqueModel.getAdViewParamStr();
    }
}
