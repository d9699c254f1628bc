/*
 * Main-thread handler for DetailActivity's load result. Message 0 builds a WallDetailView from the
 * loaded data, puts it in place of the placeholder pager, overlays its download button on the root
 * frame and turns on the install-status refresh. Message 1 shows a failure toast and closes the
 * screen. Exceptions thrown while building are logged and not rethrown.
 */
package com.ralvatro.offer.sdk.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.widget.ErrorMessages;

class DetailUiHandler extends Handler {
    final DetailActivity activity;

    DetailUiHandler(DetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0: // 详情加载成功
                    activity.detailContent = new WallDetailView(activity, activity.wallInfos, activity.wallInfo, activity.detailInfo, activity.detailInfo.detail_picturesUrl, DetailActivity.adType);
                    activity.detailContent.setVerticalScrollBarEnabled(false);//不设置垂直滚动条
                    activity.detailContent.setHorizontalScrollBarEnabled(false);//不设置水平滚动条
                    activity.contentLayout.removeAllViews();
                    activity.contentLayout.addView(activity.detailContent);
                    activity.rootFrame.addView(activity.detailContent.createDownloadButton());
                    // From here on, onResume may use detailContent, which is assigned only in this
                    // handler.
                    activity.showInstallStatus = true;
                    break;
                case 1: // 详情加载失败
                    Toast.makeText(activity, ErrorMessages.loadFailedText, Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.error("[ERR]", e.getLocalizedMessage(), e);
        }
        super.handleMessage(msg);
    }
}
