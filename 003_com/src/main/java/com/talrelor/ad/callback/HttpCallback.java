package com.talrelor.ad.callback;

/**
 * The outcome of a post: code 100 with the body, or 101 with the reason.
 */
public interface HttpCallback {
    void onResult(int code, String msg, String body);
}
