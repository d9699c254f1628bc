package cn.ralrinor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import cn.ralrinor.android.adinstall.AdWebHelper;
import cn.ralrinor.android.appwall.ActivityLocator;
import cn.ralrinor.android.install.InstallListener;
import cn.ralrinor.android.install.InstallNotifier;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.IadKItem;
import cn.ralrinor.android.receiver.PackageReceiver;
import cn.ralrinor.android.util.AppInstallUtil;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.FileStore;

/**
 * The first step of the ad activity: an ad's click (extras url, rsd, adid) by the intent's action:
 * "A" its landing page ("web:" or "scr:"), "B" the download of its app ("dow:"), "C" a call
 * ("tel:"), "E" a page of the ad's wall; and "D" the install of a downloaded APK (extras file,
 * install_from, adId, rsd, AD), which stays until the installed app opens. Other actions are the
 * subclasses'.
 */
public class AdActivity2 extends Activity {
	private PackageReceiver receiver;

	/** An intent for the SDK's ad activity. */
	public static Intent createIntent(Context context) {
		return new Intent(context, ActivityLocator.getAdActivityClass());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		String action = intent.getAction();
		String url = intent.getStringExtra("url");
		IadKItem ad = new IadKItem();
		ad.setAdId(intent.getStringExtra("adid"));
		ad.setRsd(intent.getStringExtra("rsd"));
		if ("A".equals(action)) {
			new AdWebHelper(this).showLoadingWebView(ad, url.substring(4), 0);
		} else if ("B".equals(action)) {
			AppInstallUtil.startDownload(this, ad, url.substring(4));
			finish();
		} else if ("C".equals(action)) {
			DensityUtils.dial(this, url.substring(4));
			finish();
		} else if ("E".equals(action)) {
			new AdWebHelper(this).showWebView(url);
		} else if ("D".equals(action)) {
			AdInfo installed = (AdInfo) intent.getSerializableExtra("AD");
			final InstallNotifier notifier = InstallNotifier.getInstance(DensityUtils.parseId(installed.getAdId()), 1,
					FileStore.getFile(this, intent.getStringExtra("file")));
			receiver = new PackageReceiver(new Handler(), null, notifier, installed);
			new AdWebHelper(this).installApkAndRun(null, intent, new Handler(), receiver, new InstallListener() {
				public void onInstallStart(Context context, AdInfo info) {
					notifier.onInstallStart(context, info);
				}

				/** The app was there already, and has been opened, or the file is gone: nothing stays to show. */
				public void onInstallSkip(Context context, AdInfo info) {
					notifier.onInstallSkip(context, info);
					finish();
				}

				public void showInstallNotification(Context context, AdInfo info, String packageName) {
					notifier.showInstallNotification(context, info, packageName);
				}
			}, installed);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			// it was not registered: the app was installed already, or there was no file
		}
		super.onDestroy();
	}
}
