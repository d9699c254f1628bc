package com.jd.jdadsdk;

import android.app.Activity;

/**
 * One native ad of a NativeAdList.
 */
public class NativeAdRef {
    private int id;
    private String title;
    private String imgUrl;
    private String trackUrl;
    private String url;
    private String desc;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /** Tells the ad server that this ad was shown, through its track URL, off the main thread. */
    public void doShowReport(Activity activity) {
        new Thread() {
            @Override
            public void run() {
                try {
                    JDAdAsyncTask.get(trackUrl);
                } catch (Exception e) {
                    JDLog.error("show report of ad " + id + " failed: " + e);
                }
            }
        }.start();
    }
}
