package com.jd.jdadsdk;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends an ad's request off the main thread and hands the answer back to it on the main thread.
 */
public class JDAdAsyncTask extends AsyncTask<Void, Void, Response> {
    private final BaseAds ads;
    private final String url;

    public JDAdAsyncTask(BaseAds ads) {
        this.ads = ads;
        this.url = ads.requestUrl;
    }

    public void execute() {
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Response doInBackground(Void... params) {
        try {
            String body = get(url);
            return new Response(new JSONObject(body).optInt("code"), body);
        } catch (Exception e) {
            JDLog.error("request failed: " + e);
            return new Response(0, "");
        }
    }

    @Override
    protected void onPostExecute(Response response) {
        ads.setResponse(response);
    }

    static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
