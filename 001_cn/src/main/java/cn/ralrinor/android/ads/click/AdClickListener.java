/*
 * Turns a tap on an ad view into an action chosen by the ad's click URL prefix (web:/scr:, dow:,
 * tel:, wal:) and by the click type fixed at construction. Click type 1 goes through openAd, which
 * launches AdActivity2 with a one-letter action per prefix; types 0, 2 and 3 go through
 * dispatchClick, which picks a handler by the ad's runtime class. Handlers either start an
 * activity with a Bundle of url, rsd and adid, start a download, dial a number, or, for AdItem
 * with type 2, add an ActionOverlay over the container whose button performs the action. Most
 * paths then report the event through AdTaskStarter and notify a listener held in a singleton
 * holder, and they toggle the container's clickable state.
 */
package cn.ralrinor.android.ads.click;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import cn.ralrinor.android.AdActivity;
import cn.ralrinor.android.activity.AdActivity2;
import cn.ralrinor.android.view.activity.BaseAdActivity;
import cn.ralrinor.android.appwall.view.ActionOverlay;
import cn.ralrinor.android.appwall.view.AdDialog;
import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.install.AdCallback;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdItem;
import cn.ralrinor.android.model.IadKItem;
import cn.ralrinor.android.model.VideoAd;
import cn.ralrinor.android.util.AppInstallUtil;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.FileStore;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.util.StringRes;
import cn.ralrinor.android.video.listener.VideoAdListenerHolder;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 广告点击处理
 */
public class AdClickListener implements OnClickListener {
	/**
	 * The ad being clicked; its runtime class (AdItem, IadKItem, AdData or VideoAd) decides which
	 * getters supply the URL, rsd and id, and which handler dispatchClick runs.
	 */
	private AdInfo adData = null;
	/**
	 * Value 1 routes to openAd and 0, 2 or 3 to dispatchClick; any other value makes onClick do
	 * nothing. Inside the AdItem handler, 0 acts at once, 2 shows an overlay and 3 shows a dialog
	 * for dow: only.
	 */
	private int clickType;

	Context context = null;
	/**
	 * Receives the full-size ActionOverlay in the type 2 paths and is marked clickable or not
	 * after direct actions.
	 */
	ViewGroup container;

	/**
	 * Read only by handleAdDataClick, which casts it and publishes it through BaseAdActivity's
	 * static lifecycleListener.
	 */
	private AdCallback callback;

	/**
	 * Only stores references; no ad data is read until a click arrives.
	 */
	public AdClickListener(Context context, ViewGroup container, AdInfo ad,
			int clickType, AdCallback callback) {
		this.adData = ad;
		this.context = context;
		this.clickType = clickType;
		this.container = container;
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		// Any exception from either path is swallowed here, so a failed click shows nothing to the
		// user.
		try {
			if (clickType == 0 || clickType == 2 || clickType == 3) {
				dispatchClick(context, view, clickType);
			}
			if (clickType == 1) {
				openAd(context);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The type checks are independent ifs, so an ad matching several types takes its values from
	 * the last match. An ad of none of these types leaves the URL empty.
	 */
	public void openAd(Context context) {
		try {
			String click_url = "";
			String rsd = "";
			String adid = "";

			if (adData instanceof AdItem) {
				AdItem ad = (AdItem) adData;
				click_url = ad.getClickUrl();
				rsd = ad.getRsd();
				adid = ad.getAdId();
			}
			if (adData instanceof IadKItem) {
				IadKItem ad = (IadKItem) adData;
				click_url = ad.getClickUrl();
				rsd = ad.getRsd();
				adid = ad.getAdId();
			}
			if (adData instanceof AdData) {
				AdData ad = (AdData) adData;
				click_url = ad.getClickUrl();
				rsd = ad.getRsd();
				adid = ad.getAdId();
			}
			if (adData instanceof VideoAd) {
				VideoAd ad = (VideoAd) adData;
				click_url = ad.getOrigin();
				rsd = ad.getRsd();
				adid = ad.getAdId();
			}
			// The intent is started even when no prefix matches, for example with an empty URL,
			// and then carries no action or extras; a null URL throws at startsWith and the catch
			// drops the click.
			Intent intent = AdActivity2.createIntent(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The web:, dow: and tel: branches pass the full URL with its prefix; only wal: strips
			// it, so "wal:abc" is sent as "abc".
			if (click_url.startsWith("web:") || click_url.startsWith("scr:")) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("A");
				Bundle b = new Bundle();
				b.putString("url", click_url);
				b.putString("rsd", rsd);
				b.putString("adid", adid);
				intent.putExtras(b);
			} else if (click_url.startsWith("dow:")) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("B");
				Bundle b = new Bundle();
				b.putString("url", click_url);
				b.putString("rsd", rsd);
				b.putString("adid", adid);
				intent.putExtras(b);
			} else if (click_url.startsWith("tel:")) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("C");
				Bundle b = new Bundle();
				b.putString("url", click_url);
				b.putString("rsd", rsd);
				b.putString("adid", adid);
				intent.putExtras(b);
			} else if (click_url.startsWith("wal:")) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("E");
				Bundle b = new Bundle();
				b.putString("url", click_url.substring(4));
				b.putString("adid", adid);
				b.putString("rsd", rsd);
				intent.putExtras(b);
			}
            context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * For web:/scr:, dow: and tel:, clickType 0 acts immediately and reports event 1, while 2
	 * reports event 2 and builds an overlay. Type 3 is handled only for dow:, and wal: acts for
	 * any type. Other combinations do nothing and report nothing.
	 */
	private void handleIadClick(final AdItem ad) {
	    final String click_url = ad.getClickUrl();
		final String rsd = ad.getRsd();
		final String adid = ad.getAdId();
		if (TextUtils.isEmpty(click_url)) {
			Logger.error("IAD", "no click url");
			return;
		}
		Logger.debug("IAD", "clickurl is:" + click_url);
		if (click_url.startsWith("web:") || click_url.startsWith("scr:")) {
			if (clickType == 2) {
				AdTaskStarter.reportAdEvent(context, ad, 2);
				// substring(4) removes the four-character prefix; the overlay is built only if
				// something remains, so a bare "web:" is reported but shows nothing.
				String targeturl = click_url.substring(4);
				if (!TextUtils.isEmpty(targeturl)) {
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
					final ActionOverlay aov = new ActionOverlay(context);
					aov.getActionButton().setText("访问网页");
					aov.getActionButton().setOnClickListener(
							new WebClickListener(this, ad, click_url, rsd,
									adid));

					// The overlay fills the container; a separate listener is then set on the
					// overlay itself, apart from its action button.
					container.addView(aov, params);

					aov.setOnClickListener(new WebCloseListener(this, aov, ad));
				}

			} else if (clickType == 0) {
				AdTaskStarter.reportAdEvent(context, ad, 1);
				Intent intent = AdActivity2.createIntent(context);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("A");
				Bundle b = new Bundle();
				b.putString("url", click_url);
				b.putString("rsd", rsd);
				b.putString("adid", adid);
				intent.putExtras(b);
				context.startActivity(intent);
			}
		} else if (click_url.startsWith("dow:")) {
			if (clickType == 2) {
				AdTaskStarter.reportAdEvent(context, ad, 2);
				String targeturl = click_url.substring(4);
				if (!TextUtils.isEmpty(targeturl)) {
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
					final ActionOverlay aov = new ActionOverlay(context);
					String fileName = null;
					try {
						fileName = new File(new URL(targeturl).getFile())
								.getName();
					} catch (MalformedURLException e1) {
					}
					File apkfile = null;
					try {
						apkfile = FileStore.getFile(context, fileName);
					} catch (Exception e) {
					}
					// An APK already stored under that name gets the "download_again" label. A
					// missing file, or any exception that left apkfile null, gets the "freedow"
					// label.
					if (apkfile != null && apkfile.exists()) {
						if (apkfile.exists()) {
							aov.getActionButton().setText(
									StringRes.get("download_again"));
						}
					} else {
						aov.getActionButton().setText(StringRes.get("freedow"));
					}
					aov.getActionButton().setOnClickListener(
							new DownloadClickListener(this, ad, targeturl));

					container.addView(aov, params);

					aov.setOnClickListener(new OverlayCloseListener(this, aov,
							ad));
				}
			} else if (clickType == 3) {
				AdTaskStarter.reportAdEvent(context, ad, 2);
				String targeturl = click_url.substring(4);
				// Type 3 shows an AdDialog with the stripped URL instead of an overlay, without
				// the empty check used by the other branches.
				AdDialog dialog = new AdDialog(context, ad, targeturl);
				dialog.show();
			} else if (clickType == 0) {
				AdTaskStarter.reportAdEvent(context, ad, 1);
				String targeturl = click_url.substring(4);
				if (!TextUtils.isEmpty(targeturl)) {
					// The download starts only for a non-empty target, but the container is made
					// unclickable in either case.
					AppInstallUtil.startDownload(context, ad, targeturl);
				}
				container.setClickable(false);
			}
		} else if (click_url.startsWith("tel:")) {
			if (clickType == 2) {
				AdTaskStarter.reportAdEvent(context, ad, 2);
				String target = click_url.substring(4);
				if (!TextUtils.isEmpty(target)) {
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
					final ActionOverlay aov = new ActionOverlay(context);
					aov.getActionButton().setText("拨打");
					aov.getActionButton().setOnClickListener(
							new CallClickListener(this, ad, click_url));
					container.addView(aov, params);
					aov.setOnClickListener(new CallCloseListener(this, aov, ad));
				}
			} else if (clickType == 0) {
				AdTaskStarter.reportAdEvent(context, ad, 1);
				// dial receives the number without "tel:", whereas the overlay path hands
				// CallClickListener the full click URL.
				DensityUtils.dial(context, click_url.substring(4));
				container.setClickable(true);
			}
		} else if (click_url.startsWith("wal:")) {
			AdTaskStarter.reportAdEvent(context, ad, 1);
			// wal: targets AdActivity rather than AdActivity2, built from the application context,
			// and sends the stripped URL without an rsd extra.
			Intent intent = new Intent(context.getApplicationContext(),
					AdActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("E");
			Bundle b = new Bundle();
			b.putString("url", click_url.substring(4));
			b.putString("adid", adid);
			intent.putExtras(b);
			context.startActivity(intent);
			container.setClickable(true);
		}

	}

	/**
	 * The checks are independent ifs, so an ad matching several types runs each matching handler
	 * in turn. Exceptions from any handler end the dispatch silently.
	 */
	private void dispatchClick(final Context context, View view, int clickType) {
		try {

			if (adData instanceof AdItem) {
				AdItem ad = (AdItem) adData;
				handleIadClick(ad);
			}
			if (adData instanceof IadKItem) {
				IadKItem ad = (IadKItem) adData;
				handleIadKClick(ad);
			}
			if (adData instanceof AdData) {
				AdData ad = (AdData) adData;
				handleAdDataClick(ad);
			}
			if (adData instanceof VideoAd) {
				VideoAd ad = (VideoAd) adData;
				handleVideoClick(ad);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Ignores clickType and acts at once for every prefix, reading the URL from getOrigin rather
	 * than a click URL.
	 */
	private void handleVideoClick(VideoAd ad) {
		try {
			final String click_url = ad.getOrigin();
			final String rsd = ad.getRsd();
			final String adid = ad.getAdId();
			if (TextUtils.isEmpty(click_url)) {
				Logger.error("onClickVideoAd", "no click url");
				return;
			}
			Logger.debug("onClickVideoAd", "clickurl is:" + click_url);
			if (click_url.startsWith("web:") || click_url.startsWith("scr:")) {
				Intent intent = AdActivity2.createIntent(context);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("A");
				Bundle b = new Bundle();
				b.putString("url", click_url);
				b.putString("rsd", rsd);
				b.putString("adid", adid);
				intent.putExtras(b);
				context.startActivity(intent);
			} else if (click_url.startsWith("dow:")) {
				String targeturl = click_url.substring(4);
				if (!TextUtils.isEmpty(targeturl)) {
					AppInstallUtil.startDownload(context, ad, targeturl);
				}
				container.setClickable(false);
			} else if (click_url.startsWith("tel:")) {
				DensityUtils.dial(context, click_url.substring(4));
				container.setClickable(true);
			} else if (click_url.startsWith("wal:")) {
				Intent intent = new Intent(context.getApplicationContext(),
						AdActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("E");
				Bundle b = new Bundle();
				b.putString("url", click_url.substring(4));
				b.putString("adid", adid);
				intent.putExtras(b);
				context.startActivity(intent);
				container.setClickable(true);
			}

			// Reached for any non-empty URL, even one with no known prefix. The video listener
			// receives the raw ad id string, not a parsed id.
			AdTaskStarter.reportAdEvent(context, ad, 1);
			if (VideoAdListenerHolder.getInstance().getListener() != null)
				VideoAdListenerHolder.getInstance().getListener()
						.onMessage(ad.getAdId());

		} catch (Exception e) {
		}
	}

	/**
	 * Has no try block of its own, so exceptions propagate to dispatchClick's catch and skip the
	 * report below.
	 */
	private void handleAdDataClick(final AdData ad) {
		final String click_url = ad.getClickUrl();
		final String rsd = ad.getRsd();
		final String adid = ad.getAdId();
		if (TextUtils.isEmpty(click_url)) {
			Logger.error("IAD", "no click url");
			return;
		}
		Logger.debug("IAD", "clickurl is:" + click_url);
		if (click_url.startsWith("web:") || click_url.startsWith("scr:")) {
			// The callback is stored in a static field before the activity starts so that activity
			// can reach it. A null callback stores null. A callback of another type throws
			// ClassCastException, so nothing is launched or reported.
			BaseAdActivity.lifecycleListener = (AdLifecycleListener) callback;
			Intent intent = AdActivity2.createIntent(context);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("A");
			Bundle b = new Bundle();
			b.putString("url", click_url);
			b.putString("rsd", rsd);
			b.putString("adid", adid);
			intent.putExtras(b);
			context.startActivity(intent);
		} else if (click_url.startsWith("dow:")) {
			// dow: acts only for clickType 0; other click types return without reporting the
			// event.
			if (clickType == 0) {
				String targeturl = click_url.substring(4);
				if (!TextUtils.isEmpty(targeturl)) {
					AppInstallUtil.startDownload(context, ad, targeturl);
				}
				container.setClickable(false);
			} else {
				return;
			}
		} else if (click_url.startsWith("tel:")) {
			// Unlike dow:, tel: dials for every click type.
			DensityUtils.dial(context, click_url.substring(4));
			container.setClickable(true);
		} else if (click_url.startsWith("wal:")) {
			BaseAdActivity.lifecycleListener = (AdLifecycleListener) callback;
			Intent intent = new Intent(context.getApplicationContext(),
					AdActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("E");
			Bundle b = new Bundle();
			b.putString("url", click_url.substring(4));
			b.putString("adid", adid);
			intent.putExtras(b);
			context.startActivity(intent);
			container.setClickable(true);
		}

		// Runs for web:, tel: and wal:, for dow: with type 0, and for unknown prefixes. The
		// listener gets the id converted by DensityUtils.parseId.
		AdTaskStarter.reportAdEvent(context, ad, 1);
		if (AdDataListenerHolder.getInstance().getListener() != null)
			AdDataListenerHolder.getInstance().getListener()
					.onAdClick(DensityUtils.parseId(ad.getAdId()));

	}

	/**
	 * Follows the video handler's shape but reads getClickUrl and ignores clickType. A dow: click
	 * starts the download and leaves the container unclickable.
	 */
	private void handleIadKClick(IadKItem ad) {
		try {
			final String click_url = ad.getClickUrl();
			final String rsd = ad.getRsd();
			final String adid = ad.getAdId();
			if (TextUtils.isEmpty(click_url)) {
				Logger.error("IAD", "no click url");
				return;
			}
			Logger.debug("IAD", "clickurl is:" + click_url);
			if (click_url.startsWith("web:") || click_url.startsWith("scr:")) {
				Intent intent = AdActivity2.createIntent(context);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("A");
				Bundle b = new Bundle();
				b.putString("url", click_url);
				b.putString("rsd", rsd);
				b.putString("adid", adid);
				intent.putExtras(b);
				context.startActivity(intent);
			} else if (click_url.startsWith("dow:")) {
				String targeturl = click_url.substring(4);
				if (!TextUtils.isEmpty(targeturl)) {
					AppInstallUtil.startDownload(context, ad, targeturl);
				}
				container.setClickable(false);
			} else if (click_url.startsWith("tel:")) {
				DensityUtils.dial(context, click_url.substring(4));
				container.setClickable(true);
			} else if (click_url.startsWith("wal:")) {
				Intent intent = new Intent(context.getApplicationContext(),
						AdActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("E");
				Bundle b = new Bundle();
				b.putString("url", click_url.substring(4));
				b.putString("adid", adid);
				intent.putExtras(b);
				context.startActivity(intent);
				container.setClickable(true);
			}

			// Reporting and the IadK listener notice happen after any non-empty URL. A missing
			// listener in the holder just skips the notice.
			AdTaskStarter.reportAdEvent(context, ad, 1);
			if (IadKListenerHolder.getInstance().getListener() != null)
				IadKListenerHolder.getInstance().getListener()
						.onAdClick(DensityUtils.parseId(ad.getAdId()));
		} catch (Exception e) {
		}
	}

}
