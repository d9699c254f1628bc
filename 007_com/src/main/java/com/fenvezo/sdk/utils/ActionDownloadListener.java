/*
 * Receives WebView download requests and passes only the URL to SystemUtils.openUrlByType with
 * type 2, which queues it with the system download manager and prompts installation once it
 * completes. The JSON extras given at construction are read for an ad id, package, title and three
 * URL lists, and these are only logged. The user agent, disposition, MIME type and length
 * arguments are ignored.
 */
package com.fenvezo.sdk.utils;

import android.content.Context;
import android.webkit.DownloadListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionDownloadListener implements DownloadListener {

    Context context;
    /**
     * Starts as an empty object, so a null extra passed to the constructor keeps this default and
     * every opt lookup below still returns its fallback.
     */
    JSONObject extra = new JSONObject();
    public ActionDownloadListener(Context context, JSONObject extra) {
        this.context = context;
        if(extra!=null) this.extra = extra; 
    }
    
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        String adid = extra.optString("adid",""),
                pkg = extra.optString("pkg", "");
        String title = extra.optString("title", "");
        // A missing or empty title falls back to the package name. For example, extras holding
        // only "pkg" give that package as the title.
        if (title.equals("")) title = pkg;
        JSONArray dturls = null, iturl = null, aturl = null;
        // Each list is stored as a JSON-array string. A malformed one throws, the exception is
        // swallowed, and the download below still starts.
        try {
            dturls = new JSONArray(extra.optString("durl", "[]"));
            iturl = new JSONArray(extra.optString("iurl", "[]"));
            aturl = new JSONArray(extra.optString("aurl", "[]"));
            Logger.debug("onDownloadStart:", dturls, iturl, aturl);
        } catch (Exception e) {
        }
        SystemUtils.openUrlByType(context,url,2);
    }

}
