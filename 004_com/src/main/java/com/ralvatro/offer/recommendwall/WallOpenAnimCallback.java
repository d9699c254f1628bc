/*
 * Callback for the initialization result. On success it opens WallActivity as a page-type-1 wall
 * at the captured URL and applies the given enter and exit animations. On failure it forwards a
 * fixed 400 error to the SDK's listener, if one is set.
 */
package com.ralvatro.offer.recommendwall;

import android.app.Activity;
import android.content.Intent;

import com.ralvatro.offer.sdk.view.WallActivity;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

class WallOpenAnimCallback implements UpdateScordNotifier {

	final RecommendWallSDK sdk;
	private final String url;
	private final int animIn;
	private final int animOut;

	WallOpenAnimCallback(RecommendWallSDK wall, String as, int in, int out) {
		sdk = wall;
		url = as;
		animIn = in;
		animOut = out;
	}

	@Override
	public void updateScoreSuccess(int i, int j, int k, String s) {
		Intent intent = new Intent(sdk.context, WallActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("pageType", 1);
		sdk.context.startActivity(intent);
		// sdk.context must be an Activity, or this cast throws.
		Activity activity = (Activity) sdk.context;
		activity.overridePendingTransition(animIn, animOut);
	}

	@Override
	public void updateScoreFailed(int i, int j, String s) {
		if (sdk.updateScordNotifier != null) {
			sdk.updateScordNotifier.updateScoreFailed(1, 400, "打开推荐墙墙失败!");
		}
	}
}
