/*
 * Intercepts every navigation in the plaque web view and returns true, so the web view never loads
 * the link itself.
 */
package com.ralvatro.offer.plaque;

import com.ralvatro.offer.sdk.SdkConfig;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PlaqueWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String ad_url) {
		// Only for ads with resType 3, and only for links other than the plaque view URL and the
		// dsppage.html page, is the link saved as the ad's ad_url and opened through
		// gotoWebActivity. Every other link is dropped.
		if (!PlaqueModel.isPlaqueViewUrl(ad_url) && PlaqueModel.currentWallInfo != null && PlaqueModel.currentWallInfo.resType == 3 && ad_url != null && !ad_url.equals(SdkConfig.serverUrl + "/vm1/dsppage.html")) {
			PlaqueModel.currentWallInfo.ad_url = ad_url;
            PlaqueModel.gotoWebActivity(PlaqueModel.appContext, PlaqueModel.currentWallInfo);
		}
		return true;
	}
}
