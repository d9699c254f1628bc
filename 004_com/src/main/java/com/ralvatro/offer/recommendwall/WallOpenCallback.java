/*
 * Callback for the initialization result. On success it opens WallActivity with the captured URL
 * and page type 1. On failure it passes a fixed 400 error to the SDK's listener when one is set.
 */
package com.ralvatro.offer.recommendwall;

import android.content.Intent;

import com.ralvatro.offer.sdk.view.WallActivity;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

class WallOpenCallback implements UpdateScordNotifier {

	final RecommendWallSDK sdk;
	private final String url;

	WallOpenCallback(RecommendWallSDK wall, String as) {
		sdk = wall;
		url = as;
	}

	@Override
	public void updateScoreSuccess(int i, int j, int k, String s) {
		Intent intent = new Intent(sdk.context, WallActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("pageType", 1);
		sdk.context.startActivity(intent);
	}

	@Override
	public void updateScoreFailed(int i, int j, String s) {
		if (sdk.updateScordNotifier != null) {
			sdk.updateScordNotifier.updateScoreFailed(1, 400, "打开推荐墙墙失败!");
		}
	}
}
