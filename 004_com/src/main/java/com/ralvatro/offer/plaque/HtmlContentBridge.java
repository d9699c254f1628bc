/*
 * Serves one ad's dspHtmlContent to page JavaScript, and returns an empty string when built
 * without an ad.
 */
package com.ralvatro.offer.plaque;

import com.ralvatro.offer.sdk.widget.WallInfo;

/**
 * 接收webview请求获取HTML内容，并加载
 * 
 */
class HtmlContentBridge{
	/**
	 * Fixed at construction, so PlaqueLoadTask registers a new bridge whenever the current ad
	 * changes.
	 */
	private final WallInfo wallInfo;

    HtmlContentBridge(WallInfo wallInfo) {
        this.wallInfo = wallInfo;
    }
	
    @android.webkit.JavascriptInterface
    public String getHTMLContent(){
    	if (wallInfo == null)
    		return "";
    	return wallInfo.dspHtmlContent;
    }
}
