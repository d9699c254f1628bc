/*
 * Turns a WebView into an ad slot. The constructor loads an HTML shell once. Each ad is shown by
 * running a script that writes the ad's markup into the shell's inner iframe. The shell's click
 * handler turns a click inside the iframe into JSON and passes it to the JsInterface registered on
 * this view, which handles the action through the AdView's handler and listener. setLogo runs a
 * second script function to show a small image in the lower-left corner. Both showAd and setLogo
 * call functions that exist only in the shell the constructor loads.
 */
package com.fenvezo.sdk.core;

import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvezo.sdk.AdSize;
import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.utils.Logger;

final class AdContainer extends WebView {

	//html 模版
	private String htmlTemplate = "<!doctype html> <html style='width:100%;height:100%;padding:0;margin:0;overflow:hidden'> <head>"
			+ "     <meta charset='utf-8'>"
			+ "     <meta name='viewport' content='initial-scale=1.0, user-scalable=no,target-densitydpi=device-dpi' />"
			+ "    <title></title>" +

			"     <script type='text/javascript'>" +
			"\t\tfunction refreshIframe(data){" +
			"    \t\tvar s = document.getElementById('ad_frame').contentDocument;" +
			"   \t\ts.write(data);" +
			"    \t\ts.close();" +
			"\t\t\t\t\t" +
			"s.addEventListener('click',function(evt){" +
			"\t\t\t\tevt.preventDefault();" +
			"\t\t\t\tvar target = evt.target;" +
			"\t\t\t\tvar maxDepth = s.getElementsByTagName('*').length;" +
			"        \t\twhile(maxDepth && target.nodeType !== 9 && target.tagName.toLowerCase() !== 'a'){" +
			"            \t\ttarget = target.parentNode;" +
			"           \t\tmaxDepth--;" +
			"        \t\t}" +
			"\t\t\t\tif(window.JesgooSDK && window.JesgooSDK.doAction){" +
			"\t\t\t\t\tvar actionParams = {};" +
			"\t\t\t\t\tactionParams.url = target.href;" +
			"\t\t\t\t\tactionParams.extra = target.getAttribute(\"extra\") || \"{}\";" +
			"\t\t\t\t\twindow.JesgooSDK.doAction(JSON.stringify(actionParams));" +
			"\t\t\t\t}" +
			"\t\t\t});" +
			"  \t\t}" +
            "        function setImg(path){" +
            "    var skin_container = document.getElementById('logo');" +
			"\t\tskin_container.setAttribute('src', path);" +
			"\t                skin_container.style.display='block';" +
			"\t\t\t}" +

			"</script>" +
			"</head>" +
            "<body style='width:100%;height:100%;margin: auto;overflow:hidden'>" +
			"    <iframe id='ad_frame' frameborder='no' border='0' style='width:100%;height:100%;display:block' ></iframe>"
            + "    \t\t<img id='logo' style='position: absolute;left: 0;bottom: 0;z-index:99;width:6%;display: none;'/>"
			+ "</body></html>";


	/**
	 * Kept as a field and registered under the bridge name that the template's click handler
	 * checks for before it calls doAction.
	 */
	private final JsInterface jsInterface;

	// js 刷新脚本
	private String refreshScript ="javascript:refreshIframe(\"%s\")";
    /**
     * Both strings become javascript: URLs that loadUrl runs in the current page. One calls
     * refreshIframe with the ad HTML, the other calls setImg with the logo URL.
     */
    private String logoScript = "javascript:setImg(\"%s\")";
	// adcontent for view
	AdContent adContent = null;

	/**
	 * Supplies the size form, the handler and the listener. showAd calls its listener's onAdShow
	 * directly, and JsInterface reads it through this field.
	 */
	AdView adView ;

    /**
     * Static, so the last path given to setLogo is shared by every AdContainer instance.
     */
    private static String logoPath = null;


    /**
     * Null content and content whose HTML is null or empty are ignored, and no callback fires for
     * them. A show time of 0 means the ad has not been shown yet, so only the first showing stamps
     * the time, and a redisplayed ad keeps it. onAdShow is called as soon as loadUrl returns.
     */
    public void showAd(AdContent content) {

		if (content != null && content.getHtml()!=null && !content.getHtml().equals("")) {

			if(content.getShowTime()==0){
				content.setShowTime(System.currentTimeMillis());
			}

			// 重新加载
			Logger.debug("AdContainer,refresh html: " + content.getHtml());

			loadUrl(String.format(refreshScript, content.getHtml()));
			this.adView.listener.onAdShow();
		}
		
	}

    public void setLogo(String Path){
        logoPath=Path;
        logoPath="file://"+logoPath;
        loadUrl(String.format(logoScript,logoPath));
    }

	

	/**
	 * The settings, the bridge and the WebViewClient are all set before loadDataWithBaseURL. The
	 * bridge must be added before the template loads, or the template's click handler would find
	 * no doAction to call.
	 */
	public AdContainer(Context context,AdView adView) {
		super(context);

		this.adView = adView;
		// 设置透明
		setBackgroundColor(Color.TRANSPARENT);
		
		
		// Only non-banner forms take focus and request it downward; a banner is made unfocusable.
		if(adView.adSize.getForm() != AdSize.Banner){
		    setFocusable(true);
	        requestFocus(View.FOCUS_DOWN);
		}else{
		    setFocusable(false);
		}
		 setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

		WebSettings ws = getSettings();



		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setNeedInitialFocus(false);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		ws.setAllowFileAccess(true);
		ws.setLoadWithOverviewMode(false);
		ws.setUseWideViewPort(true);

		// One private app directory serves as the database, app cache and geolocation database
		// path.
		String dbPath = context.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		ws.setDomStorageEnabled(true);
		ws.setDatabasePath(dbPath);
		ws.setDatabaseEnabled(true);
		ws.setAppCacheEnabled(true);
		ws.setAppCachePath(dbPath);
		// The cap is 1024 * 1024 * 5 = 5,242,880 bytes, that is 5 MB.
		ws.setAppCacheMaxSize(1024 * 1024 * 5);
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath(dbPath);

		setVerticalScrollBarEnabled(false);
		setWebChromeClient(new WebChromeClient());

		Logger.debug("AdContainer.type="+adView.adSize);

		
		// The bridge gets adView.handler, so click actions run on that handler's thread rather
		// than on the thread that calls doAction.
		jsInterface = new JsInterface(this, adView.handler);
		addJavascriptInterface(jsInterface, "JesgooSDK");
		
		Logger.debug("AdContainer.constructor threadid:"+Thread.currentThread().getId());

		
		// web view client
		setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {

				Logger.debug("onLoadResource:", url);

				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			// Defers to the default, so the WebView loads the URL itself. Clicks inside the ad
			// iframe normally never reach here, because the template's handler calls
			// preventDefault on them.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Logger.debug("AdContainer shouldOverrideUrlLoading", url);

				return super.shouldOverrideUrlLoading(view, url);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				Logger.debug("AdContainer onReceivedError", errorCode, description,
						failingUrl);
				super.onReceivedError(view, errorCode, description, failingUrl);

			}
			
			// Any certificate error cancels the load rather than proceeding.
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// 证书无效时中止加载
				handler.cancel();
				Logger.debug("AdContainer ssl error & cancel!");
			}
		});
		// A null base URL loads the template from the string. It defines refreshIframe and setImg,
		// which showAd and setLogo call later.
		loadDataWithBaseURL(null, htmlTemplate,
				"text/html", "UTF-8", null);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		}

	}

	// true if any ancestor view is GONE
	private boolean hasGoneParent(){
	    boolean hasParentGone = false;
	    
        // Walks getParent() up toward the root. A parent that isn't a View makes the cast throw;
        // that is caught here, and the method then returns false.
        try {
            
            View parent = (View) getParent();
            
            while (parent != null) {
                
                if (parent.getVisibility() == View.GONE) {
                    return true;
                }
                parent = (View) parent.getParent();
                
            }
            
        } catch (Exception e) {
            Logger.debug("hasParentGoneSetting","AdContainer没有设置为Gone的父控件");
        }
        
        return hasParentGone;
        
	}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Once htmlLoaded is set, later attachments skip the check. If an ancestor is GONE at
        // attach time the flag is set here; otherwise the first onLayout sets it.
        if(htmlLoaded){
            return;
        }

        boolean hasParentGone = hasGoneParent();
        Logger.debug("AdContainer.onAttachedToWindow:" + hasParentGone);

        if(hasParentGone){
            htmlLoaded = true;
            Logger.debug("AdContainer.Constructor.onAttachedToWindow Load from", htmlTemplate);
        }
    }
	
	/**
	 * Read and written only by onAttachedToWindow and onLayout. After it becomes true, neither
	 * callback does anything more.
	 */
	private boolean htmlLoaded = false;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        Logger.debug(this+" AdContainer.Constructor.onLayout", changed, left, top, right, bottom, htmlLoaded);
        
        // Only the first layout pass sets the flag; later passes return early.
        if(htmlLoaded){
            return;
        }
        
        htmlLoaded = true;
    }
    
}
