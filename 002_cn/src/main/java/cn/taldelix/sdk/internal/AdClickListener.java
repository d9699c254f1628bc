/*
 * Single-method callback the assemblers call when an ad is clicked.
 */
package cn.taldelix.sdk.internal;

/**
 *         广告点击监听
 */
public interface AdClickListener {

    void onAdClicked();
}
