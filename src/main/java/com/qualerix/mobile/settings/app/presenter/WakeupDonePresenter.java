/*
 * onLoadData reads the recording and device details from the intent and creates the audio player,
 * so play works only after it. Saving is a chain: upload the file to OSS under buildOssFileKey,
 * then store the returned URL with saveUserWakeupInfo, then delete the file behind originalUrl.
 * Any failed step ends in saveFailed, which hides the loading dialog and shows a toast. onDestroy
 * stops playback.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.WakeUpSoundBeanV2;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.audio.EasyAuditionHelper;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.storage.oss.IOSSCompletedCallback;
import com.qualerix.mobile.lib.xbase.storage.oss.OssEngine;
import com.qualerix.mobile.settings.app.activity.WakeupDoneActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

/**
 * 唤醒应答声音录制结果页：试听录音，保存时先把录音传到 OSS，再把地址存为用户的唤醒应答声音；
 * 重新录制（带 wakeupId）时替换原声音的地址并删掉原来的文件
 */
public class WakeupDonePresenter extends QualerixActivityPresenter<WakeupDoneActivity> {

    private String deviceId;
    private String deviceTypeId;
    private String fileName;
    private String filePath;
    private String wakeupId;
    private String originalUrl;
    private EasyAuditionHelper mEasyAuditionHelper;

    public WakeupDonePresenter(WakeupDoneActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        deviceId = getIntent().getStringExtra("deviceId");
        deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        fileName = getIntent().getStringExtra("fileName");
        filePath = getIntent().getStringExtra("filePath");
        wakeupId = getIntent().getStringExtra("wakeupId");
        originalUrl = getIntent().getStringExtra("record_url");

        // Playback ending normally and playback failing both stop the screen's animation.
        mEasyAuditionHelper = new EasyAuditionHelper();
        mEasyAuditionHelper.setMediaListener(new EasyAuditionHelper.MediaListener() {
            @Override
            public void onCompleted() {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().stopAnimation();
            }

            @Override
            public void onError() {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().stopAnimation();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The player is created in onLoadData, so it can still be null if the screen is destroyed
        // before loading.
        if (mEasyAuditionHelper != null) {
            mEasyAuditionHelper.stop();
        }
        super.onDestroy();
    }

    public String getDeviceType() {
        RKDevice device = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
        // An uncached device gives an empty type name instead of null.
        return device == null ? "" : device.getTypeName();
    }

    /**
     * 试听刚录的声音
     */
    public void play() {
        mEasyAuditionHelper.play(filePath, false);
    }

    /**
     * 上传录音，成功后保存为唤醒应答声音
     */
    public void upLoadRecord2Oss() {
        // A missing name or path fails at once, with no upload attempt.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
            Logger.e("WakeupDonePresenter record file is empty");
            saveFailed();
            return;
        }
        RKStorageCenter.oss().upload()
                .fileKey(buildOssFileKey(fileName))
                .filePath(filePath)
                .build()
                .execute(new IOSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSucceed(String url, PutObjectRequest request, PutObjectResult result) {
                        Logger.d("WakeupDonePresenter upload record success url=" + url);
                        saveWakeupInfo(url);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("WakeupDonePresenter upload record failed errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                        saveFailed();
                    }
                });
    }

    private void saveWakeupInfo(final String url) {
        WakeUpSoundBeanV2 wakeUpSoundBean = new WakeUpSoundBeanV2();
        wakeUpSoundBean.setWakeupUrl(url);
        // 重新录制时带上原声音的id，只替换地址
        wakeUpSoundBean.setWakeupId(TextUtils.isEmpty(wakeupId) ? null : wakeupId);
        RKDeviceCenterExt.saveUserWakeupInfo(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, wakeUpSoundBean, new RKCallback<String>() {
            @Override
            public void onSucceed(String id) {
                Logger.d("WakeupDonePresenter saveUserWakeupInfo success wakeupId=" + id);
                // Called before the binding check, so the old file is deleted even if the screen
                // has already closed.
                delOriginalRecord();
                if (!isActivityBind()) {
                    return;
                }
                getActivity().hideLoadingDialog();
                getActivity().routerToIndex();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("WakeupDonePresenter saveUserWakeupInfo failed errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                saveFailed();
            }
        });
    }

    private void saveFailed() {
        if (!isActivityBind()) {
            return;
        }
        getActivity().hideLoadingDialog();
        getActivity().showToastShort("保存失败，请重试");
    }

    /**
     * 重新录制成功后删除 OSS 上原来的录音，结果只记日志
     */
    private void delOriginalRecord() {
        // When no key can be taken from originalUrl, nothing is deleted. A deletion failure is
        // only logged and does not undo the save.
        String fileKey = OssEngine.getAppStorageFileKey(originalUrl);
        if (TextUtils.isEmpty(fileKey)) {
            return;
        }
        RKStorageCenter.oss().del().fileKey(fileKey).build()
                .execute(new IOSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                    @Override
                    public void onSucceed(String method, DeleteObjectRequest request, DeleteObjectResult result) {
                        Logger.d("WakeupDonePresenter delete original record success");
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        Logger.e("WakeupDonePresenter delete original record failed");
                    }
                });
    }

    /**
     * 形如 app_storage/wakeup/<用户名>/<文件名>，与删除时 OssEngine.getAppStorageFileKey 取出的 key 一致
     */
    private String buildOssFileKey(String fileName) {
        // The user name is placed in the path, so each user's recordings sit under their own
        // folder. For example, file a.wav for user u1 becomes app_storage/wakeup/u1/a.wav.
        return "app_storage/wakeup/" + RKAccountCenter.Companion.getInstance().getUserName() + "/" + fileName;
    }
}
