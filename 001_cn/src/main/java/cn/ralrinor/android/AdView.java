package cn.ralrinor.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.ralrinor.android.adinstall.ZipExtractor;
import cn.ralrinor.android.adtask.AdEventHandler;
import cn.ralrinor.android.container.BannerAdContainer;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdItem;
import cn.ralrinor.android.model.BannerAdInfo;

/**
 * The banner that an app puts in its layout. Once on the screen it loads an ad from the server,
 * keeps its resources and shows it (a web page or bundle, a text, an HTML item, an image, or an
 * app's banner), and turns to a new one every refreshInterval seconds. Its layout attributes (no
 * namespace): animationType (0 none, 1 and 2 slide, 3 fade), textColor, backgroundColor,
 * backgroundAlpha (0 to 255), adSize ("320S50"), refreshInterval.
 */
public class AdView extends RelativeLayout {
	private final int animationType;
	private final String textColor;
	private final String backgroundColor;
	private final String backgroundAlpha;
	private final String adSize;
	private final int refreshInterval;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final BannerAdContainer container;
	private AdListener adListener;
	private boolean running;
	private int generation;

	private final Runnable load = new Runnable() {
		public void run() {
			final int started = generation;
			new Thread(new Runnable() {
				public void run() {
					final Context context = getContext();
					final AdInfo ad = AdEventHandler.getInstance(context).fetchAd(1, adSize);
					if (ad != null && ad.isValid(context)) {
						new ZipExtractor(context).cacheAd(context, ad);
					}
					main.post(new Runnable() {
						public void run() {
							if (started == generation) {
								show(ad);
							}
						}
					});
				}
			}).start();
		}
	};

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		animationType = attrs == null ? 0 : attrs.getAttributeIntValue(null, "animationType", 0);
		textColor = attribute(attrs, "textColor", "#FFFFFF");
		backgroundColor = attribute(attrs, "backgroundColor", "#000000");
		backgroundAlpha = attribute(attrs, "backgroundAlpha", "255");
		adSize = attribute(attrs, "adSize", "320S50");
		refreshInterval = attrs == null ? 30 : attrs.getAttributeIntValue(null, "refreshInterval", 30);
		container = new BannerAdContainer(context, this);
	}

	private static String attribute(AttributeSet attrs, String name, String fallback) {
		String value = attrs == null ? null : attrs.getAttributeValue(null, name);
		return value == null ? fallback : value;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public int getAnimationType() {
		return animationType;
	}

	public String getTextColor() {
		return textColor;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getBackgroundAlpha() {
		return backgroundAlpha;
	}

	public String getAdSize() {
		return adSize;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		running = true;
		main.post(load);
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		generation++;
		main.removeCallbacks(load);
		super.onDetachedFromWindow();
	}

	private void show(AdInfo ad) {
		if (!running) {
			return;
		}
		if (ad == null || !ad.isValid(getContext()) || !ad.isReady(getContext())) {
			if (adListener != null) {
				adListener.onReceiveFail(ad == null ? 2 : 3);
			}
		} else {
			if (adListener != null) {
				adListener.onReceiveSuccess();
			}
			if (ad instanceof BannerAdInfo) {
				container.showRichAd((BannerAdInfo) ad);
			} else if (ad instanceof AdItem && ((AdItem) ad).getUrl() != null && ((AdItem) ad).getUrl().length() > 0) {
				container.showWebAd((AdItem) ad);
			} else if (ad instanceof AdItem && ((AdItem) ad).getText() != null && ((AdItem) ad).getText().length() > 0) {
				container.showTextAd((AdItem) ad);
			} else if (ad instanceof AdItem && ((AdItem) ad).getTitle() != null && ((AdItem) ad).getTitle().length() > 0) {
				container.showHtmlAd(ad);
			} else {
				container.showImageAd(ad);
			}
		}
		main.postDelayed(load, refreshInterval * 1000L);
	}
}
