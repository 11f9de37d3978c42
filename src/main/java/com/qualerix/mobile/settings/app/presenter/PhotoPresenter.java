/*
 * Lets the user pick local photos and sets them as a device's screensaver. It lists photos from
 * the media store, downscales the chosen ones and saves them again as JPEG files, uploads them one
 * at a time to OSS, and then sends the collected URLs to the device center. onLoadData must run
 * first, because it reads deviceId and deviceTypeId from the intent and the final screensaver
 * calls use them. photoBeanQueue and upLoadSuccessList are shared between the background
 * preparation loop and the chained upload callbacks. The queue is drained by uploadPhoto2Oss
 * calling itself after each upload ends.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.lib.annotation.NeedPermission;
import com.qualerix.mobile.lib.annotation.PermissionCanceled;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.storage.oss.IOSSCompletedCallback;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.PhotoActivity;
import com.qualerix.mobile.settings.app.adatper.item.SettingsPhotoItem;
import com.qualerix.mobile.settings.app.bean.PhotoBean;
import com.qualerix.mobile.settings.bean.PhotoDirectory;
import com.qualerix.mobile.settings.app.helper.MediaStoreHelper;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import static android.os.Environment.MEDIA_MOUNTED;

public class PhotoPresenter extends QualerixActivityPresenter<PhotoActivity> {

    private String deviceId;
    private String deviceTypeId;
    /**
     * Pending uploads, filled by upLoadPhotoList and drained one item per uploadPhoto2Oss call.
     */
    private Queue<PhotoBean> photoBeanQueue = new LinkedList<>();

    /**
     * URLs of uploads that returned a non-empty URL. Failed uploads are left out, and this list is
     * what setScreenSaver receives.
     */
    private List<String> upLoadSuccessList = new ArrayList<>();
    /**
     * Target folder when external storage is mounted. Otherwise saveBitmap and
     * deleteCompressedImages use a folder under the app's files dir.
     */
    private static final String SAVE_PATCH = "/sdcard/qualerix/screensaver/";


    public PhotoPresenter(PhotoActivity photoActivity) {
        super(photoActivity);
    }


    @Override
    public void onLoadData() {
        super.onLoadData();
        // Both ids are needed by the final screensaver calls, so the screen closes at once when
        // either one is missing.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            Logger.e("DeviceId or deviceTypeId is empty finish");
            getActivity().finish();
            return;
        }
        scanLocalPhoto();

    }


    /**
     * Relies on the NeedPermission annotation for the two storage permissions, with onGrantFailed
     * as the PermissionCanceled handler.
     */
    @NeedPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode = 1)
    private void scanLocalPhoto() {
        MediaStoreHelper.getPhotoDirs(getActivity(), new Bundle(), new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(PhotoDirectory photoDirectory) {
                // A null directory only logs and leaves the screen as it is, while an empty photo
                // list switches to the empty view.
                if (photoDirectory == null) {
                    Logger.e("photo directory is empty !!!");
                    return;
                }
                List<PhotoBean> photoList = photoDirectory.getPhotoBeen();
                if (photoList == null || photoList.isEmpty()) {
                    Logger.e("photoList is empty !!");
                    getActivity().showEmptyView();
                    return;
                }
                ArrayList<SettingsPhotoItem> itemList = new ArrayList<>();
                for (PhotoBean photoBean : photoList) {
                    itemList.add(new SettingsPhotoItem(photoBean));
                    Logger.d("fileName=" + photoBean.getFileName());
                }
                getActivity().setAdapterData(itemList);
            }
        });


    }


    @PermissionCanceled
    private void onGrantFailed(int requestCode) {
        getActivity().showToastShort("读取相册权限获取失败");
    }


    /**
     * Returns quietly on a null or empty list. Otherwise it shows the upload view and does all
     * compressing and saving off the main thread before starting the upload chain.
     */
    public void upLoadPhotoList(final List<PhotoBean> photoBeanList) {
        Logger.d("upLoadPhotoList is called ");
        if (photoBeanList == null || photoBeanList.isEmpty()) {
            Logger.e("uploadFile to ossClient FileList is empty ");
            return;
        }
        getActivity().showUpLoadView();
        ThreadPoolHelper.INSTANCE.threadExecute(new Runnable() {
            @Override
            public void run() {

                for (PhotoBean photoBean : photoBeanList) {
                    String imagePath = photoBean.getPath();
                    Bitmap bitmap = compress(imagePath);
                    // The name is the current millisecond time plus the photo's index in the list,
                    // so two photos handled in the same millisecond still get different names. For
                    // example, time 5000 and index 2 give 5002.jpg.
                    long fileName = System.currentTimeMillis();
                    String imageSavePath = saveBitmap(bitmap, "" + (fileName + photoBeanList.indexOf(photoBean)));
                    photoBean.setFileName(fileName + photoBeanList.indexOf(photoBean) + ".jpg");
                    // The bean's path now points at the compressed copy, which is the file that is
                    // uploaded and later deleted.
                    photoBean.setPath(imageSavePath);
                    photoBeanQueue.add(photoBean);
                }

                // Started once the whole list is queued. From here the chain continues only from
                // the upload callbacks.
                uploadPhoto2Oss();
            }
        });

    }


    /**
     * Each call takes one queued photo, and the success and failure callbacks both call it again,
     * so one failed upload does not stop the rest. When the queue is empty it deletes the
     * compressed copies and hides the upload view. It then shows save-failed if no URL was
     * collected, or otherwise calls updateScreenSaverInfo followed by setScreenSaver with all
     * collected URLs.
     */
    private void uploadPhoto2Oss() {
        if (photoBeanQueue.isEmpty()) {
            Logger.d("upload file is finish ------------");
            deleteCompressedImages();
            getActivity().hideUploadView();
            if (upLoadSuccessList.size() <= 0) {
                getActivity().showToastLong(R.string.settings_save_failed);
                return;
            }
            RKDeviceCenterExt.updateScreenSaverInfo(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId);
            RKDeviceCenterExt.setScreenSaver(RKDeviceCenter.Companion.getInstance(), upLoadSuccessList, deviceId, deviceTypeId, new VoidCallback() {
                @Override
                public void onSucceed() {
                    if (!isActivityBind()) {
                        return;
                    }
                    getActivity().showToastLong(R.string.settings_save_success);
                    getActivity().finish();
                }


                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    if (!isActivityBind()) {
                        return;
                    }
                    getActivity().showToastLong(R.string.settings_save_failed);

                }
            });
            return;
        }

        PhotoBean photoBean = photoBeanQueue.remove();
        // Null entries are skipped by recursing straight to the next item.
        if (photoBean == null) {
            Logger.e("photoBean is null continue");
            uploadPhoto2Oss();
            return;
        }

        String filePath = photoBean.getPath();
        String fileKey = buildOssFileKey(photoBean.getFileName());
        // An empty filePath here means saveBitmap failed for that photo, so the photo is skipped
        // and never reaches upLoadSuccessList.
        if (TextUtils.isEmpty(fileKey) || TextUtils.isEmpty(filePath)) {
            Logger.e("fileKey or filePath is empty upload continue");
            uploadPhoto2Oss();
            return;
        }
        Logger.d("upload single file task is called  fileKey=" + fileKey);
        RKStorageCenter.oss().upload()
                .fileKey(fileKey)
                .filePath(filePath)
                .build()
                .execute(new IOSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSucceed(String url, PutObjectRequest request, PutObjectResult result) {
                        // A successful upload with an empty URL is not added to the list, so it
                        // counts the same as a failure.
                        if (!TextUtils.isEmpty(url)) {
                            upLoadSuccessList.add(url);
                        }
                        Logger.d("Upload onSuccess photo url=" + url);
                        uploadPhoto2Oss();
                    }


                    @Override
                    public void onFailed(String error, String message) {
                        Logger.w("Upload oss failed ");
                        uploadPhoto2Oss();
                    }
                });
    }


    private String buildOssFileKey(String fileName) {

        StringBuffer fileKey = new StringBuffer();
        fileKey.append("app_storage").append("/").append("album").append("/");
        fileKey.append(RKAccountCenter.Companion.getInstance().getUserName())
                .append("/").append(fileName);
        return fileKey.toString();
    }


    /**
     * The first decode reads only the bounds. The sample size is the shorter side divided by 100
     * and truncated, so a 3000x4000 image gives 30 and a 150-pixel short side gives 1, while short
     * sides of 100 or less use 2. The second decode returns the subsampled bitmap, or null if the
     * file cannot be decoded.
     */
    private static Bitmap compress(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int originHeight = opts.outHeight;
        int originWidth = opts.outWidth;
        int originSize = originHeight < originWidth ? originHeight : originWidth;
        int ratio = 100;
        int inSampleSize = originSize > ratio ? (int) (originSize / (float) ratio) : 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, opts);
    }


    private String saveBitmap(Bitmap sourceBitmap, String picName) {
        if (sourceBitmap == null || TextUtils.isEmpty(picName)) {
            return null;
        }

        // Uses the same folder choice as deleteCompressedImages, so cleanup finds the files
        // written here.
        String path = Environment.getExternalStorageState().equals(MEDIA_MOUNTED) ?
                SAVE_PATCH
                : getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/qualerix/screensaver/";
        try {
            File file = new File(path + picName + ".jpg");
            // Parent folders are created on first use. An existing file with the same name is
            // overwritten by the stream.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // Encodes again at JPEG quality 100, so the size reduction comes only from the
            // sampling in compress.
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Logger.d("save compressed screen image, path:", file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null on an IOException or bad input, and uploadPhoto2Oss then skips that photo.
        return null;
    }


    /**
     * Removes the whole screensaver folder, not just this run's files, once the upload chain is
     * done.
     */
    private void deleteCompressedImages() {
        String path = Environment.getExternalStorageState().equals(MEDIA_MOUNTED) ?
                SAVE_PATCH
                : getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/qualerix/screensaver";
        deleteFolderFile(path, true);
    }


    /**
     * Recurses depth-first. A directory is removed only when it is empty after its children are
     * handled. Any exception, such as listFiles returning null, is printed and ends that branch.
     */
    private void deleteFolderFile(String filePath, boolean isDeleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    int length = files.length;
                    for (int i = 0; i < length; i++) {
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                }
                if (isDeleteThisPath) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        if (file.listFiles().length == 0) file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
