/*
 * Provides static helpers called by the SDK's ad code: HTTP GET and POST that return body strings
 * or fallback markers instead of throwing, image downloads, and APK downloads through the system
 * download manager followed by an install prompt. handleActionUrl dispatches an ad click to a
 * landing-page activity, a download, the dialer, SMS or mail. Its download case goes through a
 * hidden WebView whose ActionDownloadListener calls back into openUrlByType. Other helpers list
 * installed non-system packages with their times, check permissions and packages, and produce MD5
 * hex and a Base64 string over a custom alphabet. The one mutable value read across calls is the
 * hasAppActivity cache.
 */
package com.fenvezo.sdk.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.AppActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SystemUtils {

    /**
     * Holds only a positive result of checkAppActivity. A false result is not treated as final, so
     * the manifest lookup repeats on each call until the activity is found.
     */
    private static boolean hasAppActivity = false;
    private static boolean sdkInitialized = false;
    private static Object lock = new Object();
    /**
     * The 64 characters are indexed by 6-bit values in encodeBase64. Reordering or replacing any
     * of them changes every encoded string, and whatever decodes them must use the same table.
     */
    private static char[] base64Alphabet = "0Ge5Q6wnuBML3Wg-8s7kAjOr2xohRHif1CczEXDKq_VaUPJdYpy9TSNvIFmbZ4tl"
            .toCharArray();

    // 使用自定义字母表的 Base64 编码
    public static String encodeBase64(byte[] source) {
        // Encodes each full 3-byte group into four table characters, then pads the tail like
        // standard Base64: one leftover byte gives two characters plus "==", and two give three
        // plus "=". For 5 input bytes, one group yields 4 characters and the 2-byte rest yields 3
        // plus "=", 8 in total. Empty input returns "".
        StringBuilder sb = new StringBuilder();

        int length = source.length;
        int groups = length / 3;
        for (int i = 0; i < groups; i++) {
            sb.append(base64Alphabet[source[i * 3] >> 2 & 0x3f]);
            sb.append(base64Alphabet[(source[i * 3] << 4 & 0x3f) + (source[i * 3 + 1] >> 4) & 0x3f]);
            sb.append(base64Alphabet[(source[i * 3 + 1] << 2 & 0x3c) + (source[i * 3 + 2] >> 6) & 0x3f]);
            sb.append(base64Alphabet[source[i * 3 + 2] & 0x3f]);
        }

        // The remainder decides the tail. For example, 7 bytes form 2 groups plus 1 leftover byte,
        // so the output is 8 + 2 characters followed by "==".
        int rest = length % 3;
        if (rest == 1) {
            sb.append(base64Alphabet[source[groups * 3] >> 2 & 0x3f]);
            sb.append(base64Alphabet[source[groups * 3] << 4 & 0x30 & 0x3f]);
            sb.append("==");
        } else if (rest == 2) {
            sb.append(base64Alphabet[source[groups * 3] >> 2 & 0x3f]);
            sb.append(base64Alphabet[(source[groups * 3] << 4 & 0x30) + (source[groups * 3 + 1] >> 4) & 0x3f]);
            sb.append(base64Alphabet[source[groups * 3 + 1] << 2 & 0x3c & 0x3f]);
            sb.append("=");
        }

        return sb.toString();
    }
    
    public static Bitmap downloadBitmap(String url) {
        // Uses a 6000 ms connect timeout. This path sets no read timeout.
        return downloadBitmap(url, 6000);
    }
    
    
    public static Bitmap downloadBitmap(String url, int timeOut) {
        // Returns null on any exception or when BitmapFactory cannot decode the stream. The
        // finally block closes the stream and disconnects in both the success and failure cases.
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeOut);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.debug(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.debug(e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;

    }
    

    public static boolean checkAppActivity(Context context) {
        if (hasAppActivity) return hasAppActivity;
        try {
            // Searches the activities declared in this app's own manifest for AppActivity by fully
            // qualified class name. An exception leaves the earlier value, which is false whenever
            // this code runs, and is logged only at debug level, which is filtered out.
            ActivityInfo[] infoA = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities;
            String clsName = AppActivity.class.getName();
            boolean result = false;
            for (int i = 0; i < infoA.length; i++) {
                if (infoA[i].name.equals(clsName)) {
                    result = true;
                    break;
                }
            }
            hasAppActivity = result;
        } catch (Exception e) {
            Logger.debug(e);
        }
        // Logged at error level, so this line reaches Logcat even though the debug lines above are
        // dropped.
        Logger.error("hasAppActivity:" + hasAppActivity);
        return hasAppActivity;
    }
   
    public static boolean deleteExternalFile(String filepath) {
        // The path is relative to the external storage root. The method returns false when storage
        // is not mounted, the file does not exist, or the delete fails.
        Logger.debug("AdUtil.deleteExt", filepath);
        String sdcard = Environment.MEDIA_MOUNTED;
        String extState = Environment.getExternalStorageState();
        if (!sdcard.equals(extState))
            return false;
        File exFile = Environment.getExternalStorageDirectory();
        File f = new File(exFile + File.separator + filepath);
        boolean success = false;
        if (f.exists()) {
            success = f.delete();
        }
        return success;
    }

    /**
     * Proxy used for mobile APNs whose lowercased name starts with cmwap, uniwap or 3gwap.
     */
    private final static Proxy wapProxy = new Proxy(Proxy.Type.HTTP,
            new InetSocketAddress("10.0.0.172", 80));// cmwap/uniwap/3gwap 代理
    /**
     * Proxy used for mobile APNs whose lowercased name starts with ctwap.
     */
    private final static Proxy ctwapProxy = new Proxy(Proxy.Type.HTTP,
            new InetSocketAddress("10.0.0.200", 80));// 电信

    public static HttpURLConnection openConnection(Context context, String reqUrl, int connTimeout, int readTimeout)
            throws MalformedURLException, IOException {
        // Chooses the route in this order: available Wi-Fi connects directly; otherwise an
        // available mobile network picks a proxy by APN name; with neither available it also
        // connects directly. For example, APN "CMWAP" lowercases to "cmwap" and goes through
        // wapProxy. The connection is returned unconnected, with both timeouts set in
        // milliseconds.
        HttpURLConnection httpUrlConn = null;
        URL url = new URL(reqUrl);
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifiInfo != null && wifiInfo.isAvailable()) {
            // 使用 WIFI
            Logger.debug("", "WIFI is available");
            httpUrlConn = (HttpURLConnection) url.openConnection();// 不使用代理；
        } else if (mobileInfo != null && mobileInfo.isAvailable()) {
            // 使用 APN
            String net = mobileInfo.getExtraInfo();
            // A null APN name becomes "", which matches no prefix and falls through to a direct
            // connection.
            net = net != null ? net.toLowerCase() : "";
            Logger.debug("current APN", net);

            if (net.startsWith("cmwap") || net.startsWith("uniwap") || net.startsWith("3gwap")) {
                httpUrlConn = (HttpURLConnection) url.openConnection(wapProxy);
            } else if (net.startsWith("ctwap")) {
                httpUrlConn = (HttpURLConnection) url.openConnection(ctwapProxy);
            } else {
                httpUrlConn = (HttpURLConnection) url.openConnection();
            }
        } else {
            // 无可用网络时直接连接
            httpUrlConn = (HttpURLConnection) url.openConnection();
        }
        
        httpUrlConn.setConnectTimeout(connTimeout);
        httpUrlConn.setReadTimeout(readTimeout);
        return httpUrlConn;
    }

    public static String httpGet(Context context, String reqUrl) {
        // Reads the whole body with a 40 s connect timeout and a 60 s read timeout. Line breaks
        // are removed, because readLine strips them and nothing adds them back. Failures are not
        // thrown: any exception returns "{}".
        HttpURLConnection httpUrlConn = null;
        BufferedReader br = null;
        try {
            Logger.debug("AdUtil.httpGet  reqUrl=" + reqUrl);
            StringBuilder resp = new StringBuilder();
            httpUrlConn = openConnection(context, reqUrl, 40000, 60000);
            httpUrlConn.connect();
            br = new BufferedReader(new InputStreamReader(
                    httpUrlConn.getInputStream()));

            String line = null;
            while ((line = br.readLine()) != null) {
                resp.append(line);
            }
            Logger.debug("AdUtil.get",
                    String.format("Header: %d/%d %d %s \t%s", resp.length(),
                            httpUrlConn.getContentLength(), httpUrlConn.getResponseCode(),
                            httpUrlConn.getResponseMessage(), resp));
            // The reader is also closed in finally, where the second close has no effect. The same
            // applies to the second disconnect.
            if (br != null) {
                br.close();
            }
            // An empty body with unknown length (-1, meaning no Content-Length header) returns
            // "{error}", which differs from the "{}" of an exception. An empty body with
            // Content-Length 0 returns "".
            if (httpUrlConn.getContentLength() < 0 && resp.length() == 0) {
                resp = new StringBuilder("{error}");
            }
            httpUrlConn.disconnect();
            return resp.toString();
        } catch (Exception e) {
            Logger.debug(e);
            return "{}";
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Logger.debug(e);
                }
            }
            if (httpUrlConn != null) {
                httpUrlConn.disconnect();
            }
        }
    }
    
    public static String httpPost(Context context, String reqUrl, String postData) {

        // Sends postData with the Apache client's default entity content type and charset. It
        // returns the response body only for status 200; any other status or an exception returns
        // "{}". The context parameter is not read.
        HttpPost httpPost = new HttpPost(reqUrl);        
        String errorStr = "{}";
        try {
            StringEntity ent = new StringEntity(postData);
            httpPost.setEntity(ent);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(httpPost);
            int code = response.getStatusLine().getStatusCode();
            if(code == HttpStatus.SC_OK){
                errorStr = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorStr;
    }
    
    public static String httpPostJson(Context context, String reqUrl, JSONObject json) {

        // Works like httpPost, but serializes json as UTF-8 with the header Content-Type:
        // application/json. A non-200 status or any exception likewise returns "{}".
        HttpPost httpPost = new HttpPost(reqUrl);     
        httpPost.addHeader("Content-Type", "application/json");
        
        String errorStr = "{}";
        try {
            StringEntity postData = new StringEntity(json.toString(), "UTF-8");
            
            httpPost.setEntity(postData);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            
            HttpResponse response = httpClient.execute(httpPost);
            int code = response.getStatusLine().getStatusCode();
            if(code == HttpStatus.SC_OK){
                errorStr = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return errorStr;
    }

    public static boolean hasPermission(Context context, String permission) {
        // Any result other than PERMISSION_DENIED counts as granted. The check applies to the
        // calling process or, when there is none, to this app.
        boolean result = false;
        int checkCallingOrSelfPermission = context.checkCallingOrSelfPermission(permission);

        if (checkCallingOrSelfPermission != PackageManager.PERMISSION_DENIED) {
            result = true;
        }
        
        Logger.debug("hasPermission ", String.format("%s | %s", result, permission));
        return result;
    }
    
    public static JSONArray toJsonArray(List<String[]> points) {

        // Copies each String[] into a nested array: rows {"a","b"} and {"c"} become
        // [["a","b"],["c"]]. An exception stops the copy and returns the rows already added, so a
        // null list yields [].
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < points.size(); i++) {
                JSONArray eArray = new JSONArray();
                for (int j = 0; j < points.get(i).length; j++) {
                    eArray.put(points.get(i)[j]);
                }
                array.put(eArray);
            }
        } catch (Exception e) {
            Logger.debug(e);
        }
        return array;
    }

    /**
     * 判断包名为pkg的应用是否安装
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        // NameNotFoundException is the normal not-installed path. The packageName comparison also
        // gives false if a null info comes back.
        boolean result;
        try {
            // 检查该包名是否存在，不存在则抛出异常
            ApplicationInfo packageInfo = context.getPackageManager()
            .getApplicationInfo(pkg, 0);
            result = packageInfo != null && pkg.equals(packageInfo.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }
    
    public static String md5(String s) {
        // Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
        // characters, two per digest byte. It returns null only when MD5 is unavailable.
        byte[] btInput = s.getBytes();
        // 获得MD5摘要算法的 MessageDigest 对象
        MessageDigest mdInst = null;
        
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
                'e', 'f' };
        byte[] md;
        try {
            mdInst = MessageDigest.getInstance("MD5");
        
        
        // 使用指定的字节更新摘要
        mdInst.update(btInput);
        // 获得摘要
        md = mdInst.digest();
        // 把摘要转换成十六进制的字符串形式
        int j = md.length;
        char str[] = new char[j * 2];
        int k = 0;
        // The fixed count of 16 equals the MD5 digest length, so it covers the str buffer exactly.
        for (int i = 0; i < 16; i++) {
            byte byte0 = md[i];
            // A negative byte widens to an int with sign bits set, so the & 0xf mask keeps each
            // index in 0..15. For example, byte 0xA5 writes 'a' then '5'.
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
    

    /**
     * @param url
     *            下载链接
     * @param type
     *            1代表通过浏览器打开链接，2代表通过下载器打开链接
     */
    public static void openUrlByType(final Context context, String url, int type) {
        // Type 2 downloads through the download manager and type 1 opens a browser. Any other
        // value does nothing.
        if (type == 2) { // 通过下载器下载
            try {
                final DownloadManager downloadManager = (DownloadManager) context
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // Naming the file by the MD5 of the URL gives each URL one fixed file name, so the
                // polling thread below can rebuild the same path.
                final String fileName = md5(url)+".apk";
                // The app's own external folder: a public folder of another name is refused from Android 10 on.
                request.setDestinationInExternalFilesDir(context, "fenvezo", fileName);
                request.setVisibleInDownloadsUi(true);
                final long downloadId = downloadManager.enqueue(request);
                // Polls once a second off the caller's thread while the download is pending or
                // running. It exits when the status is failed, when the row is gone, on any
                // exception including interruption, or right after launching the installer.
                new Thread() {
                    @Override
                    public void run() {
                        while (true) {
                            Cursor mCursor = null;
                            try {
                                sleep(1000);
                                DownloadManager.Query mQuery = new DownloadManager.Query();
                                mQuery.setFilterById(downloadId);
                                mCursor = downloadManager.query(mQuery);
                                if (mCursor.moveToFirst()) {
                                    int status = mCursor.getInt(mCursor
                                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                                    int fileSizeIdx = mCursor
                                            .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                                    long totalSize = mCursor.getLong(fileSizeIdx);
                                    
                                    File apkFile = new File(context.getExternalFilesDir("fenvezo"), fileName);
                                    // Until the download has written its file, the poll goes on.
                                    if (status == DownloadManager.STATUS_FAILED) {
                                        return;
                                    }
                                    long length = apkFile.length();
                                    // Installs only when the file on disk has the full reported
                                    // size and the status is successful. A total of -1 means the
                                    // size is not known yet. For example, 2 MB written of 5 MB
                                    // keeps the loop polling.
                                    if (length == totalSize && totalSize != -1
                                            && status == DownloadManager.STATUS_SUCCESSFUL) {
                                        // A content URI that the download manager lets the installer read.
                                        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                                        Intent localIntent = new Intent("android.intent.action.VIEW");
                                        localIntent.addCategory("android.intent.category.DEFAULT");
                                        // NEW_TASK allows starting from a context that is not an
                                        // Activity. The read grant lets the installer open the
                                        // download manager's content URI.
                                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        localIntent.setDataAndType(uri,
                                                "application/vnd.android.package-archive");
                                        context.startActivity(localIntent);
                                        break;
                                    }
                                } else {
                                    // The download has been removed.
                                    return;
                                }
                            } catch (Exception e) {
                                Logger.debug(e);
                                return;
                            } finally {
                                if (mCursor != null) {
                                    mCursor.close();
                                }
                            }
                        }
                    }
                }.start();

            } catch (Exception ee) {
                // 保底方案通过浏览器打开
                openUrlByType(context, url, 1);
                // This catch covers only building the request, the enqueue and starting the
                // thread. Failures inside the thread end the thread there and never reach this
                // browser fallback.
                Logger.debug("AdUtil:" + ee);
            }

        } else if (type == 1) { // 通过浏览器打开
            Intent browserIntent;
            browserIntent = new Intent();
            // Prefers the two browser packages in this order. When neither is installed, the blank
            // Intent carries only ACTION_VIEW and the URL, and the system picks a handler.
            if (isPackageInstalled(context, "com.google.android.browser")) {
                browserIntent = context.getPackageManager().getLaunchIntentForPackage(
                        "com.google.android.browser");

            } else if (isPackageInstalled(context, "com.android.browser")) {
                browserIntent = context.getPackageManager().getLaunchIntentForPackage(
                        "com.android.browser");
            }
            browserIntent.setData(Uri.parse(url));
            browserIntent.setAction(Intent.ACTION_VIEW);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);
        }
    }

    public static JSONObject handleActionUrl(final Context context, AdView adView,
            JSONObject actionJson) {
        // Reads "url", and the "extra" string parsed as JSON, from actionJson, then switches on
        // extra's "act": 0 or 1 opens a landing page, 2 downloads, 3 dials, 4 sends SMS and 5
        // sends mail. "actOk" is set true up front and set false when a case fails. A "reason" is
        // added for an unknown act and for exceptions that reach the outer catch.
        JSONObject resInfo = new JSONObject();

        try {
            String url = actionJson.optString("url");
            JSONObject extra = new JSONObject(actionJson.optString("extra", "{}"));

            Logger.debug("handleActionUrl extra:" + extra + " actionJson:" + actionJson);
            resInfo.put("actOk", true);

            // A missing "act" reads as 0, so an extra of "{}" opens the URL as a landing page. A
            // non-JSON "extra" string throws before the switch and ends in the outer catch.
            int code = extra.optInt("act");
            boolean isInApp = extra.optBoolean("inapp", true);
            switch (code) {
            case 0:
            case 1:// 打开落地页
                try {
                    Logger.debug("handleActionUrl LP");
                    if (SystemUtils.checkAppActivity(context)) {
                        Intent intent = new Intent(context, AppActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", url);
                        intent.putExtra("extra", extra.toString());
                        // Set in a static field before startActivity, so it is in place when the
                        // activity is launched. Each call overwrites the previous value.
                        AppActivity.adView = adView;
                        context.startActivity(intent);
                    } else {
                        // Without AppActivity the page opens in the browser.
                        openUrlByType(context, url, 1);
                    }

                } catch (Exception ee) {
                    openUrlByType(context, url, 1);
                    resInfo.put("actOk", false);
                }
                break;
            case 2: { // 下载
                Logger.debug("handleActionUrl DL");
                // The toast is shown before the attempt, so it appears even when the steps below
                // fail.
                Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                try {
                    WebView view = new WebView(context);
                    view.getSettings().setJavaScriptEnabled(true);
                    // The hidden WebView follows each redirect itself, and any download response
                    // it meets goes to ActionDownloadListener with this extra.
                    view.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            Logger.debug("handleActionUrl,startToDownload：" + url);
                            view.loadUrl(url);
                            return true;
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode,
                                String description, final String failingUrl) {
                            Toast.makeText(view.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                    view.setDownloadListener(new ActionDownloadListener(context, extra));
                    view.setVisibility(View.INVISIBLE);
                    view.loadUrl(url);
                    // The context must be an Activity. Otherwise this cast throws after the load
                    // has already started, and the catch below marks actOk false.
                    ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow()
                            .getDecorView();
                    rootView.addView(view, new RelativeLayout.LayoutParams(1, 1));
                    rootView.removeView(view);
                    
                } catch (Exception ee) {
                    Logger.debug("AdUtil:" + ee);
                    resInfo.put("actOk", false);

                }
                break;
            }
            case 3: { // 拨号
                // The URL is used as given, so its scheme decides which app receives the intent.
                Intent phoneIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(phoneIntent);
                break;
            }
            case 4: { // 短信
                Uri smsToUri = Uri.parse(url);
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                // A missing "sms_body" becomes "".
                intent.putExtra("sms_body", extra.optString("sms_body"));
                context.startActivity(intent);
                break;
            }
            case 5: { // 邮件
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(url));// "mailto:"
                // getString throws JSONException when "subject" or "text" is absent. The outer
                // catch then sets actOk false with the reason "action failed:" followed by the
                // URL.
                intent.putExtra(Intent.EXTRA_SUBJECT, extra.getString("subject")); // 主题
                intent.putExtra(Intent.EXTRA_TEXT, extra.getString("text")); // 正文

                context.startActivity(intent);
                break;
            }
            default:
                Logger.error("no action found");
                resInfo.put("reason", "no action found");
                resInfo.put("actOk", false);
                break;
            }

        } catch (Exception e) {
            Logger.debug("handleActionUrl exception:" + e);
            try {
                resInfo.put("actOk", false);
                resInfo.put("reason", "action failed:" + actionJson.optString("url"));
            } catch (Exception e2) {
                Logger.debug(e2);
            }
        }
        return resInfo;
    }

    private static boolean isSystemApp(PackageInfo pInfo) {
        // True when the FLAG_SYSTEM bit is set in the package's application flags.
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }
    
    public static JSONArray getInstalledAppsInfo(Context ctx) {
        // Lists each non-system package as {p, t1, t2, t3, v}: the package name, the first install
        // and last update times in milliseconds (0 when unreadable), the source file's
        // modification time, and the version name. An exception partway through returns the
        // entries collected so far.
        List<PackageInfo> res = null;   
        JSONArray installedApps = new JSONArray();
        
        try {
            res = ctx.getPackageManager().getInstalledPackages(0); 
            for (PackageInfo pi : res) {   
                if(isSystemApp(pi)) continue;
                
                JSONObject app = new JSONObject();
                app.put("p", pi.packageName);
                app.put("t1", getFirstInstallTime(ctx, pi.packageName));
                app.put("t2", getLastUpdateTime(ctx, pi.packageName));
                app.put("t3", new File(pi.applicationInfo.sourceDir).lastModified());
                app.put("v", pi.versionName);
                installedApps.put(app);
            }   
        } catch (Exception e) {   
            Logger.debug(e);
        }   
        return installedApps;
    }   


    
    public static long getFirstInstallTime(Context context, String packageName) {
        // Reads firstInstallTime by reflection when the SDK level, parsed from the string
        // Build.VERSION.SDK, is 9 or more. Below that, or on any failure, it returns 0.
        long firstInstallTime = 0;
        try {
            if ( Integer.parseInt(android.os.Build.VERSION.SDK) >= 9) {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                Field field = PackageInfo.class.getField("firstInstallTime");
                field.setAccessible(true);
                firstInstallTime = (Long) field.get(packageInfo);
            }
        } catch (Exception e) {
            Logger.debug("获取 " + packageName + "的最早安装时间失败");
        }
        return firstInstallTime;
    }
    
    /**
     * 获取应用程序最后一次更新时间
     */
    public static long getLastUpdateTime(Context context, String packageName) {
        // Same reflection approach as getFirstInstallTime, reading lastUpdateTime instead, with 0
        // on older levels or on failure.
        long lastUpdateTime = 0;
        try {
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= java.lang.Integer.valueOf(9)) {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                Field field = PackageInfo.class.getField("lastUpdateTime");
                field.setAccessible(true);
                lastUpdateTime = (Long) field.get(packageInfo);
            }
        } catch (Exception e) {
            Logger.debug("获取 " + packageName + "的最后更新时间失败");
        }
        return lastUpdateTime;
    }
    
    public static Bitmap loadResourceBitmap(String srcName) {
        // Loads from the classpath path "/res/" + srcName through the class loader, not from
        // Android resources. The stream is closed after decoding when it was found.
        InputStream is = null;
        
        Bitmap bitmap = BitmapFactory.decodeStream(is = SystemUtils.class.getResourceAsStream("/res/"+srcName));
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                Logger.debug(e);
            }
        }
        Logger.debug("  bitmap    " + bitmap);
        return bitmap;
    }
}
