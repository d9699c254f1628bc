package com.talrelor.ad;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talrelor.ad.storage.StorageDirs;
import com.talrelor.ad.dialog.BaseAdView;
import com.talrelor.ad.model.AppDownloadInfo;
import com.talrelor.ad.util.DebugLog;
import com.talrelor.ad.util.PrefsStore;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.UUID;

/** web view controller */
public final class AdWebViewClient extends WebViewClient {
    Activity activity;
    BaseAdView adHost;
    /**
     * The marker for commands from the page; also checked in onPageStarted.
     */
    private static String schemePrefix = "o2o://";

    public AdWebViewClient(Activity activityArg, BaseAdView adHostArg) {
        activity = activityArg;
        adHost = adHostArg;
    }

    /**
     * Returning true tells the WebView to take no further action for this URL. Only URLs that
     * match no branch, such as "gmsg" links or other schemes, return false so the WebView handles
     * them itself.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        DebugLog.info("Override URL loading in landing page:" + url);
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith(schemePrefix)) {
            // Stops any load already begun, so the command URL is never shown as a page.
            view.stopLoading();
            String scheme = url.substring(schemePrefix.length(), url.length());
            // parse JS scheme
            if (scheme.equals("") || scheme.length() <= 0) {
                return true;
            }
            String[] args = scheme.split(":/");
            String functionName = args[0];
            DebugLog.info("functionName--" + functionName);

            if ("callWithPhone:".equals(functionName)) {
                String phoneNo = getArg(1, args);
                String posX = getArg(2, args);
                String posY = getArg(3, args);
                reportClick(posX, posY);
                dialPhone(phoneNo);
            } else if ("shoot".equals(functionName)) {
                String posX = getArg(1, args);
                String posY = getArg(2, args);
                reportClick(posX, posY);
                capturePhoto();
            } else if ("smsWithPhone:text:".equals(functionName)) {
                String phoneNo = getArg(1, args);
                String text = getArg(2, args);
                String posX = getArg(3, args);
                String posY = getArg(4, args);

                reportClick(posX, posY);
                sendSms(phoneNo, text);

            } else if ("downloadWithAddress:".equals(functionName)) {
                String url_1 = getArg(1, args);
                // The second argument is read and its value dropped; the positions of the later
                // arguments still count it.
                getArg(2, args);
                String posX = getArg(3, args);
                String posY = getArg(4, args);
                String json = getArg(5, args);
                // The JSON is logged, then passed to downloadFile, where it becomes part of the
                // download's tracking description.
                if (!TextUtils.isEmpty(json)) {
                    DebugLog.error("overload json:" + json);
                }

                reportClick(posX, posY);
                downloadFile(url_1, "", json);

            } else if ("openOutsideWithAddress:".equals(functionName)) {
                String url_2 = getArg(1, args);
                String posX = getArg(2, args);
                String posY = getArg(3, args);

                reportClick(posX, posY);
                openInBrowser(url_2);

            } else if ("openInsideWithAddress:".equals(functionName)) {
                String url_3 = getArg(1, args);
                String posX = getArg(2, args);
                String posY = getArg(3, args);

                reportClick(posX, posY);
                openInAdActivity(url_3);
            } else if ("mapWithAddress:".equals(functionName)) {
                String address = getArg(1, args);
                String posX = getArg(2, args);
                String posY = getArg(3, args);

                reportClick(posX, posY);
                openInAdActivity(address);

            } else if ("openShakeWithStatus:".equals(functionName)) {
                // "1" turns the shake and blow detection on; anything else turns it off.
                boolean on = "1".equals(getArg(1, args));
                adHost.toggleShake(on);
                adHost.toggleBlow(on);

            } else if ("hideToolsBar:".equals(functionName)) { // hide the bottom tools bar
                // For an AdBrowserView this hides the bottom toolbar.
                if(adHost != null) {
                    adHost.onStart(); 
                }
            } else if(functionName.startsWith("special")) {
				if ("specialSendRequestAndShowLog:".equals(functionName)) { // 发送请求日志和显示日志
					String requestLog = getArg(1, args);
					String displayLog = getArg(2, args);
					// Runs on its own thread because it sleeps between its two reports.
					LogSendThread logSendThread = new LogSendThread(this, requestLog,
							displayLog);
					logSendThread.start();
				} else if ("specialCallWithPhone:".equals(functionName)) {

					String phoneNo = getArg(1, args);
					String posX = getArg(2, args);
					String posY = getArg(3, args);
					String logRequest = getArg(4, args);

					// The shared click list is replaced rather than appended to. If no URL is
					// given it is left empty, and it stays changed for every later click on this
					// ad.
					adHost.getAdConfig().getClickUrls().clear();
					if (!TextUtils.isEmpty(logRequest)) {
						adHost.getAdConfig().getClickUrls().add(logRequest);
					}

					reportClick(posX, posY);
					dialPhone(phoneNo);

				} else if ("specialShoot".equals(functionName)) {

					String posX = getArg(1, args);
					String posY = getArg(2, args);
					String logRequest = getArg(3, args);

					adHost.getAdConfig().getClickUrls().clear();
					if (!TextUtils.isEmpty(logRequest)) {
						adHost.getAdConfig().getClickUrls().add(logRequest);
					}

					reportClick(posX, posY);
					capturePhoto();

				} else if ("specialSmsWithPhone:text:".equals(functionName)) {
					String phoneNo = getArg(1, args);
					String text = getArg(2, args);
					String posX = getArg(3, args);
					String posY = getArg(4, args);
					String logRequest = getArg(5, args);

					adHost.getAdConfig().getClickUrls().clear();
					if (!TextUtils.isEmpty(logRequest)) {
						adHost.getAdConfig().getClickUrls().add(logRequest);
					}

					reportClick(posX, posY);
					sendSms(phoneNo, text);
				} else if ("specialDownloadWithAddress:".equals(functionName)) {
					String targetUrl = getArg(1, args);
					getArg(2, args);
					String posX = getArg(3, args);
					String posY = getArg(4, args);
					String json = getArg(5, args);

					if (!TextUtils.isEmpty(json)) {
						DebugLog.error("overload json:" + json);
					}
					// Extra argument 6 replaces the click URLs, and argument 7 replaces the
					// download URLs that downloadFile reports to and embeds.
					String logRequest = getArg(6, args);
					adHost.getAdConfig().getClickUrls().clear();
					if (!TextUtils.isEmpty(logRequest)) {
						adHost.getAdConfig().getClickUrls().add(logRequest);
					}

					String logClick = getArg(7, args);
					adHost.getAdConfig().getDownloadUrls().clear();
					if (!TextUtils.isEmpty(logClick)) {
						adHost.getAdConfig().getDownloadUrls().add(logClick);
					}

					reportClick(posX, posY);
					downloadFile(targetUrl, "", json);
				} else if ("specialOpenOutsideWithAddress:".equals(functionName)) {
					String targetUrl = getArg(1, args);
					String posX = getArg(2, args);
					String posY = getArg(3, args);
					String logRequest = getArg(4, args);
					
					adHost.getAdConfig().getClickUrls().clear();
					if (!TextUtils.isEmpty(logRequest)) {
						adHost.getAdConfig().getClickUrls().add(logRequest);
					}			
					reportClick(posX, posY);
					openInBrowser(targetUrl);

				} else if ("specialOpenInsideWithAddress:".equals(functionName)) {
					
					String targetUrl = getArg(1, args);
					String posX = getArg(2, args);
					String posY = getArg(3, args);
					String logRequest = getArg(4, args);

					adHost.getAdConfig().getClickUrls().clear();
					if (!TextUtils.isEmpty(logRequest)) {
						adHost.getAdConfig().getClickUrls().add(logRequest);
					}				
					
					String logOpen = getArg(5, args);
					// The close URLs set here are passed to AdActivity by openInAdActivity as
					// "clz_callback".
					adHost.getAdConfig().getCloseUrls().clear();
					if (!TextUtils.isEmpty(logOpen)) {
						adHost.getAdConfig().getCloseUrls().add(logOpen);
					}
					
					String logClick = getArg(6, args);
					adHost.getAdConfig().getDownloadUrls().clear();
					if (!TextUtils.isEmpty(logClick)) {
						adHost.getAdConfig().getDownloadUrls().add(logClick);
					}
					
					reportClick(posX, posY);
					openInAdActivity(targetUrl);

				} else if ("specialMapWithAddress:".equals(functionName)) {
					String address = getArg(1, args);
					String posX = getArg(2, args);
					String posY = getArg(3, args);
					String logRequest = getArg(4, args);
					
					adHost.getAdConfig().getClickUrls().clear();
					if (!TextUtils.isEmpty(logRequest)) {
						adHost.getAdConfig().getClickUrls().add(logRequest);
					}
					
					reportClick(posX, posY);
					openInAdActivity(address);
				} else {
					// An unknown "special" name is consumed with no action.
					return true;
				}
				
			}else {
                return true;
            }
            // Every recognised command consumes the URL, so the WebView never navigates to it.
            return true;

        } else if (!url.startsWith("gmsg") && url.startsWith("http")) {
            // Loaded here, so the WebView must not load it a second time.
            view.loadUrl(url);
            return true;
        }
        return false;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url.startsWith(schemePrefix)) {
            view.stopLoading();
        }
    }

    /**
     * Does nothing when the host has no tracker. Otherwise it records the click, and if there is
     * an ad config it sends the config's click URLs with the ad size, user agent and click
     * position.
     */
    private void reportClick(String posX, String posY) {
        DebugLog.error("posX=" + posX);
        DebugLog.error("posY=" + posY);
        if (adHost.getAdTracker() != null) {
            adHost.getAdTracker().recordClick();
            if (adHost.getAdConfig() != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                // For example, a 320 by 50 ad is sent as "320*50".
                params.put("advert_size", adHost.getAdWidth() + "*" + adHost.getAdHeight());
                params.put("user_agent", adHost.getUserAgent());
                // Null or empty positions are sent as "" so the map never holds null.
                if (TextUtils.isEmpty(posX)) {
                    posX = "";
                }
                params.put("clk_pos_x", posX);
                if (TextUtils.isEmpty(posY)) {
                    posY = "";
                }
                params.put("clk_pos_y", posY);
                new CallbackSender(activity, adHost.getAdConfig().getClickUrls(), params);
            }
        }
    }

    /**
     * Returns null when index n is past the end. For example, with three parts getArg(3) is null.
     * The one-argument URLDecoder.decode uses the platform charset and turns '+' into a space.
     */
    private static String getArg(int n, String... args) {
        if (args.length <= n) {
            return null;
        } else {
            return URLDecoder.decode(args[n]);
        }
    }

    private void dialPhone(String phoneno) {
        // Any failure to start the dialer, such as no app handling ACTION_DIAL, is printed and
        // ignored.
        try {
            Uri dialuri = Uri.parse("tel:" + phoneno);
            Intent dialIt = new Intent(Intent.ACTION_DIAL, dialuri);
            activity.startActivity(dialIt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void capturePhoto() {
        // A random UUID gives each photo a new file name.
        String uuid = UUID.randomUUID().toString();
        // The path is kept in the static StorageDirs.capturePath, and each capture overwrites it,
        // so only the latest path is held.
        StorageDirs.capturePath = StorageDirs.getStorageDir() + File.separator + "OTOSDK" + File.separator
                + uuid + ".jpg";
        File outputFile = new File(StorageDirs.capturePath);
        // Creates the OTOSDK folder if needed before the camera app writes into it.
        outputFile.getParentFile().mkdirs();
        if (outputFile.exists()) {
            outputFile.delete();
        }
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
        // Request code 101 identifies this capture in the hosting activity's onActivityResult.
        activity.startActivityForResult(it, 101);
    }

    // sms
    private void sendSms(String smsto, String body) {
        try {
            Uri uri = Uri.parse("smsto:" + smsto);
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            // "sms_body" prefills the message text; the user still sends it from the SMS app.
            it.putExtra("sms_body", body);
            activity.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // url,title,json
    @TargetApi(9)
    private void downloadFile(String url, String description, String json) {
        try {
            // DownloadManager arrived in API 9 (Gingerbread). Earlier releases hand the URL to a
            // browser instead.
            boolean isDownloadVer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
			if (!isDownloadVer) {
                // Native Browser download mode
                Uri dialuri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, dialuri);
                activity.startActivity(it);
            } else {
                // system download mode
                DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                Request dmRequest = new Request(Uri.parse(url));
                dmRequest.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
                dmRequest.setShowRunningNotification(true);
                dmRequest.setVisibleInDownloadsUi(false);
                // extract filename and title
                String filename = url.substring(url.lastIndexOf("/") + 1);
                if (TextUtils.isEmpty(description)) {
                    dmRequest.setTitle(filename);
                } else {
                    dmRequest.setTitle(description);
                }

                // top is only used for the toast path and mkdirs; the file's real location is set
                // by setDestinationInExternalFilesDir below.
                File top = new File(StorageDirs.getDownloadDir(activity), filename);

                Toast.makeText(activity, "开始下载,保存目录:" + top.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                top.getParentFile().mkdirs();
                // The app's own external folder: a public folder of another name is refused from
                // Android 10 on.
                dmRequest.setDestinationInExternalFilesDir(activity, "OTOSDK", filename);
                if (adHost != null && adHost.getAdConfig().getDownloadUrls() != null
                        && adHost.getAdConfig().getDownloadUrls().size() > 0
                        && !TextUtils.isEmpty(json)) {
                    String trackDescription = "o2o://||" + adHost.getAdConfig().getDownloadUrls().get(0) + "||" + json;
                    dmRequest.setDescription(trackDescription);
                    // APPReceiver finds the install's callbacks under the app's package.
                    AppDownloadInfo appInfo = AppDownloadInfo.fromJson(json);
                    if (appInfo != null && !TextUtils.isEmpty(appInfo.packageName)) {
                        // The description is also stored under the app's package name plus "_ad",
                        // so it can be found later by package.
                        PrefsStore.putString(activity, appInfo.packageName + "_ad", trackDescription);
                    }
                }
                // enqueue throws IllegalArgumentException in some cases, such as when the download
                // manager is disabled. That case is caught here so the toast can ask the user to
                // enable it.
                try {
                    dm.enqueue(dmRequest);

                    // The download is reported only after enqueue succeeds, and only when there
                    // are download URLs.
                    if (adHost != null && adHost.getAdConfig().getDownloadUrls() != null
                            && adHost.getAdConfig().getDownloadUrls().size() > 0) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("act_type", "128");
                        new CallbackSender(activity, adHost.getAdConfig().getDownloadUrls(), params);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "请到应用列表开启下载管理器", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any other failure, including a URL that cannot be parsed, is printed and the
            // download is dropped.
            e.printStackTrace();
        }
    }

    private void openInBrowser(String url) {
        try {
            Uri dialuri = Uri.parse(url);
            // ACTION_VIEW lets the system choose an outside app, usually a browser; failures are
            // printed and ignored.
            Intent it = new Intent(Intent.ACTION_VIEW, dialuri);
            activity.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openInAdActivity(String url) {
        try {
            // Starts AdActivity with the ad config, its advert id, its close URLs and the target
            // URL. Both the inside-page and map commands use this path.
            Intent intent = new Intent();
            intent.setClass(activity, AdActivity.class);
            intent.putExtra("advertObj", adHost.getAdConfig());
            intent.putExtra("advertId", adHost.getAdConfig().getAdvertId());
            intent.putExtra("clz_callback", adHost.getAdConfig().getCloseUrls());
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
