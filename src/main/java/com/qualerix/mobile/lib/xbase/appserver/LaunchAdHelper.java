/*
 * Manages the launch-screen ad. It fetches the latest ad description from the service and
 * downloads its image into the app cache directory. It then keeps the image path, link, name, show
 * time and last-shown timestamp in persistent key-value storage. updateLaunchAdInfo drives the
 * fetch and the download, and only a finished download writes the new ad's fields and zeroes the
 * timestamp, so the new ad becomes eligible at once. Readers use isCanShowAd, getAdImageFile and
 * the saved getters. saveLastShowAdTimestamp records a display so the next one waits a day. An
 * inactive or missing ad, or an invalid image file, wipes most of the stored fields.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.DownloadCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.UrlUtils;
import com.qualerix.mobile.lib.xbase.appserver.bean.LaunchAdBean;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.io.File;

/**
 * App 启动广告页面相关的接口帮助类
 */
public class LaunchAdHelper {

    private static volatile LaunchAdHelper mInstance;

    // 1 day
    private static final long SHOW_AD_INTERVAL = 1000 * 60 * 60 * 24;
    // 5sec
    private static final int MAX_SHOW_TIME = 5 * 1000;
    // 0 sec
    private static final int MIN_SHOW_TIME = 0;

    /**
     * 最后一次展示广告的时间戳
     */
    private static final String KEY_LAUNCH_AD_TIMESTAMP = "LAUNCH_AD_TIMESTAMP";
    /**
     * 保存的广告图片路径
     */
    private static final String KEY_LAUNCH_AD_IMAGE_PATH = "LAUNCH_AD_IMAGE_PATH";
    /**
     * 保存的跳转的连接地址
     */
    private static final String KEY_LAUNCH_AD_LINK_URL = "LAUNCH_AD_LINK_URL";
    /**
     * 保存的广告显示时间
     */
    private static final String KEY_LAUNCH_AD_SHOW_TIME = "LAUNCH_AD_SHOW_TIME";
    /**
     * 保存的广告名称
     */
    private static final String KEY_LAUNCH_AD_NAME = "LAUNCH_AD_NAME";

    private LaunchAdHelper() {
    }

    static LaunchAdHelper getInstance() {
        if (null == mInstance) {
            synchronized (LaunchAdHelper.class) {
                if (null == mInstance) {
                    mInstance = new LaunchAdHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 广告是否可以进行展示
     *
     * @return
     */
    public boolean isCanShowAd() {
        // With no stored timestamp the default 0 makes the gap equal to the whole current epoch
        // time, so the ad is allowed. Example: last shown at 1,000,000 ms and now at 87,400,000 ms
        // gives exactly 86,400,000 ms, which is not greater than the one-day interval, so the ad
        // still waits.
        long lastShowTime = getLastShowAdTimestamp();
        long currentTime = System.currentTimeMillis();
        // 两次显示的广告时间间隔是否满足条件 定为一天
        return (currentTime - lastShowTime) > SHOW_AD_INTERVAL;
    }

    /**
     * 获取需要显示到广告图片对象
     * @return
     */
    public File getAdImageFile() {
        String imagePath = getSavedAdImagePath();
        // A missing path clears the stored info, so the link and show time are not kept without an
        // image.
        if (TextUtils.isEmpty(imagePath)) {
            Logger.w("The saved ad image is empty.");
            removeSavedLaunchAdInfo();
            return null;
        }

        File imageFile = new File(imagePath);
        // A directory, a missing file or an unreadable file all count as invalid, for example
        // after the cache directory has been cleared. The stored info is then dropped and null is
        // returned, so callers must handle null.
        if (imageFile.isDirectory() || !imageFile.exists() || !imageFile.canRead()) {
            Logger.w("The saved ad image is invalid.");
            removeSavedLaunchAdInfo();
            return null;
        }
        return imageFile;
    }

    /**
     * 更新广告页面的信息
     * 包括图片下载，展示时间等
     */
    public void updateLaunchAdInfo() {
        String requestUrl = APPEnv.Companion.getAppServiceUrl() + AppServerConstant.Api.LAUNCH_AD_API;
        HttpRequest.get()
                .url(requestUrl)
                .build()
                .enqueue(LaunchAdBean.class, new HttpCallback<LaunchAdBean>() {
                    @Override
                    public void onSucceed(LaunchAdBean data) {
                        // An ad with no image URL, or one marked inactive, is treated as no ad and
                        // clears what was saved, so the older ad stops showing.
                        if (null == data || TextUtils.isEmpty(data.getImageUrl()) || !data.isActive()) {
                            removeSavedLaunchAdInfo();
                            return;
                        }
                        downloadLaunchAdImage(data);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // A failed fetch only logs, so the previously saved ad stays in place.
                        Logger.d("errorCode: " + errorCode + " ;errorMsg: " + errorMsg);
                    }
                });
    }

    /**
     * 发送 http 请求下载广告图片
     *
     */
    private void downloadLaunchAdImage(@NonNull final LaunchAdBean launchAd) {
        // The directory string ends with "/", so appending the file name taken from the image URL
        // gives a full path of the form cacheDir/launchAd/fileName.
        String savePath = getAdImageSaveDirectory();
        String imageFileName = UrlUtils.getFileName(launchAd.getImageUrl());
        final String savedImagePath = savePath + imageFileName;
        // If the stored path already equals this target, that file was downloaded before. Nothing
        // is fetched or saved again, and the stored timestamp is left as it is.
        if (getSavedAdImagePath().equals(savedImagePath)) {
            Logger.d("The boot ad images have downloaded.");
            return;
        }

        HttpRequest.download().url(launchAd.getImageUrl())
                .savePath(savePath)
                .saveFileName(imageFileName)
                .build()
                .enqueue(new DownloadCallback() {
                    @Override
                    public void onStart() {
                        Logger.d("Start to download the ad image.");
                    }

                    @Override
                    public void onProgress(float progress, long total, long current) {
                        // nothing
                    }

                    @Override
                    public void onComplete(File file) {
                        Logger.d("Download the ad image is complete.");
                        // Fields are saved only in the completion callback, after the file has
                        // been written.
                        saveAdName(launchAd.getName());
                        saveAdImagePath(savedImagePath);
                        saveAdLinkUrl(launchAd.getLinkUrl());
                        // The show time is clamped by saveAdShowTime. The timestamp reset that
                        // follows makes isCanShowAd return true on the next check.
                        saveAdShowTime(launchAd.getShowTime());
                        // 重置最近展示广告时间戳
                        saveLastShowAdTimestamp(0L);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // A failed download writes nothing, so the earlier ad's info stays in
                        // place.
                        Logger.d("Download the ad image is failed");
                    }
                });
    }

    /**
     * 获取保存的广告链接地址
     *
     * @return
     */
    public String getSavedAdLinkUrl() {
        return RKStorageCenter.getInstance().getString(KEY_LAUNCH_AD_LINK_URL, "");
    }

    /**
     * 保存广告的链接地址信息
     */
    private void saveAdLinkUrl(@NonNull String linkUrl) {
        RKStorageCenter.getInstance().save(KEY_LAUNCH_AD_LINK_URL, linkUrl);
    }

    /**
     * 获取保存的广告显示时间（秒）
     *
     * @return
     */
    public int getSavedAdShowTime() {
        // The stored value is in milliseconds and is turned into whole seconds by integer
        // division. For example, 2,500 ms returns 2, and a missing entry returns 0.
        int showTime = RKStorageCenter.getInstance().getInt(KEY_LAUNCH_AD_SHOW_TIME, 0);
        return showTime / 1000;
    }

    /**
     * 保存广告显示时间
     * 0s <= 广告显示时间 <= 5s
     *
     */
    private void saveAdShowTime(int showTime) {
        // Clamps to the range 0 to 5,000 ms before storing. For example, 8,000 becomes 5,000,
        // which reads back as 5 seconds, and -100 becomes 0.
        if (showTime > MAX_SHOW_TIME) {
            showTime = MAX_SHOW_TIME;
        }
        if (showTime < MIN_SHOW_TIME) {
            showTime = MIN_SHOW_TIME;
        }
        RKStorageCenter.getInstance().save(KEY_LAUNCH_AD_SHOW_TIME, showTime);
    }

    /**
     * 保存最近一次展示的时间
     *
     * @param timeStamp
     * @return
     */
    public boolean saveLastShowAdTimestamp(long timeStamp) {
        // Returns the storage's write result. Storing 0 makes isCanShowAd true on the next check.
        return RKStorageCenter.getInstance().save(KEY_LAUNCH_AD_TIMESTAMP, timeStamp);
    }

    /**
     * 获取上一次广告页面显示的时间戳
     *
     * @return
     */
    public long getLastShowAdTimestamp() {
        return RKStorageCenter.getInstance().getLong(KEY_LAUNCH_AD_TIMESTAMP, 0L);
    }

    /**
     * 获取保存的广告图片地址
     *
     * @return
     */
    public String getSavedAdImagePath() {
        return RKStorageCenter.getInstance().getString(KEY_LAUNCH_AD_IMAGE_PATH, "");
    }

    /**
     * 保存广告图片信息
     */
    private void saveAdImagePath(@NonNull String imagePath) {
        RKStorageCenter.getInstance().save(KEY_LAUNCH_AD_IMAGE_PATH, imagePath);
    }

    /**
     * 获得保存的广告名称
     *
     * @return
     */
    public String getSavedAdName() {
        return RKStorageCenter.getInstance().getString(KEY_LAUNCH_AD_NAME, "");
    }

    /**
     * 保存广告名称
     */
    private void saveAdName(@NonNull String name) {
        RKStorageCenter.getInstance().save(KEY_LAUNCH_AD_NAME, name);
    }

    /**
     * 获取下载图片的存储地址
     *
     * @return
     */
    private String getAdImageSaveDirectory() {
        // The directory lies under the app cache directory, whose files may disappear, which is
        // why getAdImageFile checks that the file still exists.
        return BaseLibrary.getInstance().getContext().getCacheDir().getPath() + "/launchAd/";
    }

    /**
     * 移除保存下来的广告信息
     */
    private void removeSavedLaunchAdInfo() {
        // Removes the image path, link, show time and timestamp, but leaves the ad name stored.
        // Once the timestamp is gone, getLastShowAdTimestamp falls back to 0.
        RKStorageCenter.getInstance().remove(KEY_LAUNCH_AD_IMAGE_PATH);
        RKStorageCenter.getInstance().remove(KEY_LAUNCH_AD_LINK_URL);
        RKStorageCenter.getInstance().remove(KEY_LAUNCH_AD_SHOW_TIME);
        RKStorageCenter.getInstance().remove(KEY_LAUNCH_AD_TIMESTAMP);
    }
}
