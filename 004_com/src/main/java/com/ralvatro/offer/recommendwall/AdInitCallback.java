/*
 * Connects the SDK initialization result to the recommend-wall list. On success it starts the
 * ad-list fetch through getData; on failure it shows a short error toast.
 */
package com.ralvatro.offer.recommendwall;

import android.widget.Toast;

import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

class AdInitCallback implements UpdateScordNotifier {
	final RecommendAdListSDK sdk;

	AdInitCallback(RecommendAdListSDK sdk_) {
		sdk = sdk_;
	}

	@Override
	public void updateScoreSuccess(int i, int j, int k, String s) {
		sdk.getData();
	}

	@Override
	public void updateScoreFailed(int i, int j, String s) {
		Toast.makeText(sdk.context, "初始化接口调用失败,获取推荐墙数据失败！",
				Toast.LENGTH_SHORT).show();
	}
}
