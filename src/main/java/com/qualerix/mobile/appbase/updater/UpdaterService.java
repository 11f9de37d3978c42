/*
 * Handles app updates. checkUpdate posts a newer release on the default EventBus when the stored
 * version reply has one. The two startDownload methods fetch something: one opens the app's store
 * page, and the other queues a file with the system DownloadManager. The methods keep no state.
 */
package com.qualerix.mobile.appbase.updater;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.lib.xbase.appserver.bean.UpdateInfoBean;
import com.qualerix.mobile.viewcomponent.mvp.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用更新下载
 */
public class UpdaterService {

    /**
     * 检查更新：应用服务端的版本回复（AppUpdateHelper 所存）带有新版本(release)时发出它，
     * RKActivityManager 收到后弹出更新提示
     */
    public static void checkUpdate(@NonNull Activity activity) {
        // Reads the reply that is already stored and makes no request. A null release means no
        // newer version, and nothing is posted.
        UpdateInfoBean release = RKAppServerManager.appUpdate().getAppVersioInfo().getRelease();
        if (null == release) {
            return;
        }
        Logger.i(activity.getClass().getSimpleName() + " ,New version: " + release.getVersionName());
        // Posts the UpdateInfoBean itself, so subscribers receive it by its type.
        EventBus.getDefault().post(release);
    }

    /**
     * 下载新版本：打开应用市场中本应用的页面
     */
    public static void startDownload(@NonNull BaseActivity activity) {
        Logger.i("Start to download the new version.");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // Needed when the store app is started as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The loading dialog is hidden before the store opens, and also when it fails to open.
        activity.hideLoadingDialog();
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.e("No market app to download the new version.");
            activity.showToastLong("下载失败");
        }
    }

    /**
     * 通过系统下载管理器下载文件到应用的下载目录
     */
    public static void startDownload(@NonNull BaseActivity activity, String url, String name) {
        Logger.i("Start to download url: " + url + ", name: " + name);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Queues the download and returns at once. The returned id is not kept, so nothing here
        // follows its progress.
        manager.enqueue(request);
    }
}
