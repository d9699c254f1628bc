/*
 * Install callback shared as one process-wide instance. It logs when an install starts, can cancel
 * a notification when an install is skipped, and posts an "install complete" notification through
 * Notifier. That notification carries the stored notification id, the package name and the apk
 * file. Its three stored fields are supplied through getInstance and read by the callbacks.
 */
package cn.ralrinor.android.install;

import android.content.Context;

import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.util.Notifier;
import cn.ralrinor.android.model.AdInfo;

import java.io.File;
import java.io.Serializable;

/**
 * APK安装通知器(单例实现)
 * 应用安装完成后在通知栏提示用户的回调
 */
public class InstallNotifier implements InstallListener, Serializable {
    /**
     * Used both as the id of the notification to show and as the id to cancel.
     */
    private int notifyId = 0;
    private int notifyMode = 0;
    private File apkFile = null;
    private static InstallNotifier instance = null;

    /**
     * 唯一实例获取
     * @param notifyId 通知栏通知的id
     * @param notifyMode 通知栏模式, 为1时打开应用后取消通知
     * @param apkFile 用于安装的apk文件
     * @return 唯一实例
     */
    public static InstallNotifier getInstance(int notifyId, int notifyMode, File apkFile) {
        if(instance == null) {
            synchronized (InstallNotifier.class) {
                if(instance == null) {
                    instance = new InstallNotifier();
                    instance.notifyId = notifyId;
                    instance.notifyMode = notifyMode;
                    instance.apkFile = apkFile;
                }
            }
        } else {
            // Each later call overwrites the shared instance's fields. Anyone already holding the
            // reference then sees the newest id, mode and file.
            instance.notifyId = notifyId;
            instance.notifyMode = notifyMode;
            instance.apkFile = apkFile;
        }
        return instance;
    }

    @Override
    public void onInstallStart(Context context, AdInfo info) {
        Logger.info("APP_CPAListener-exec_start", info.toString());
    }

    @Override
    public void onInstallSkip(Context context, AdInfo info) {
        // Only mode 1 cancels, and it uses the id stored by the most recent getInstance call.
        if (notifyMode == 1) {
            Notifier.cancel(context, notifyId);
        }
    }

    @Override
    public void showInstallNotification(Context context, AdInfo info, String packageName) {
        // Any failure while posting the notification is swallowed, so this callback never throws
        // to its caller.
        try {
            // 17301569: system notification icon resource id
            Notifier.show(context, 17301569, "安装完成", "安装完成", "点击可以打开使用", notifyId, packageName, apkFile);
        } catch (Exception e) {
            // ignore it
        }
    }

}
