package com.ralvatro.offer.sdk.widget;

/**
 * What the app hears of the SDK, by type: 1 the wall, 3 a score, 4 the banner, 5 the interstitial.
 */
public interface UpdateScordNotifier {
	void updateScoreSuccess(int type, int code, int point, String msg);

	void updateScoreFailed(int type, int code, String msg);
}
