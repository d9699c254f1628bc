package com.ralvatro.offer.sdk.view;

import java.util.ArrayList;
import java.util.List;

import com.ralvatro.offer.sdk.db.InstalledAppDbHelper;
import com.ralvatro.offer.sdk.score.ScoreManager;
import com.ralvatro.offer.sdk.util.InstalledApps;
import com.ralvatro.offer.sdk.widget.AppInfo;

class SaveWallTask implements Runnable {
    final RalvatroReceiver receiver;
    private final String key;

    SaveWallTask(final RalvatroReceiver receiver, final String key) {
        this.receiver = receiver;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            final InstalledAppDbHelper helper = new InstalledAppDbHelper(receiver.context);
            // isNewPackage and savePackage read the static database, so it must be opened before
            // either is called.
            InstalledAppDbHelper.database = helper.getWritableDatabase();
            // Only a new package is saved and then uploaded, as a list holding
            // one AppInfo with just the package name.
            if (InstalledAppDbHelper.isNewPackage(key)) {
                InstalledAppDbHelper.savePackage(helper, "", key);
                final ScoreManager scoreManager = ScoreManager.getInstance();
                final AppInfo appInfo = new AppInfo();
                appInfo.packageName = key;
                final List<AppInfo> appInfos = new ArrayList<AppInfo>();
                appInfos.add(appInfo);
                final String softList = InstalledApps.toJson(appInfos);
                scoreManager.uploadSoftList(receiver.context, softList);
            }
            InstalledAppDbHelper.database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
