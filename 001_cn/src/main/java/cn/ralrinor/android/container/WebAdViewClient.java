package cn.ralrinor.android.container;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.ralrinor.android.model.AdItem;

/**
 * The client of a banner's web ad: once its page has loaded, the page's layout takes the banner's
 * place (PresentAdTask), with the close button when featureSwitch is 0. Links stay in the page.
 */
class WebAdViewClient extends WebViewClient {
	final BannerAdContainer adContainer;
	private final RelativeLayout layout;
	private final int featureSwitch;
	private final AdItem adItem;
	private boolean presented;

	WebAdViewClient(BannerAdContainer adContainer, Context context, AdItem ad, int mode, RelativeLayout layout, int featureSwitch, AdItem adItem) {
		this.adContainer = adContainer;
		this.layout = layout;
		this.featureSwitch = featureSwitch;
		this.adItem = adItem;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (!presented) {
			presented = true;
			new Handler(Looper.getMainLooper()).post(new PresentAdTask(this, layout, featureSwitch, adItem));
		}
	}
}
