package cn.ralrinor.android.ui;

import android.content.Context;
import android.widget.RelativeLayout;

import cn.ralrinor.android.AdListener;
import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.appwall.view.AdImageContainer;
import cn.ralrinor.android.appwall.view.AdItemView;
import cn.ralrinor.android.appwall.view.InterstitialAppAdContainer;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.BannerAdInfo;
import cn.ralrinor.android.model.ImageAdItem;

/**
 * The popup's ad, width x height dp: an app's card (BannerAdInfo), an image item with its title
 * (ImageAdItem), or an image. featureSwitch is the interstitial's size name. Its showing is
 * reported and told to the listener.
 */
public class InterstitialAdView extends RelativeLayout {
	private final AdInfo ad;
	private final AdListener listener;

	public InterstitialAdView(Context context, AdInfo ad, int width, int height, String featureSwitch, AdListener listener) {
		super(context);
		this.ad = ad;
		this.listener = listener;
		if (ad instanceof BannerAdInfo) {
			addView(new InterstitialAppAdContainer(context, (BannerAdInfo) ad, width, height), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else if (ad instanceof ImageAdItem) {
			AdItemView item = new AdItemView(context, ad, width, height);
			item.render();
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			AdImageContainer image = new AdImageContainer(context, ad, width, height);
			image.show();
			addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		AdTaskStarter.showAd(getContext(), ad);
		if (listener != null) {
			listener.onPresentScreen();
		}
	}
}
