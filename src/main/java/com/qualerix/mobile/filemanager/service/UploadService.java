/*
 * Uploads the local full-size image of each file item to the fixed FTP folder
 * Config.FTP_UPLOAD_FILE_PATH on the worker thread. It then reports the overall outcome as a
 * string event on the default EventBus.
 */
package com.qualerix.mobile.filemanager.service;

import com.qualerix.mobile.filemanager.ftp.Config;
import com.qualerix.mobile.filemanager.ftp.FTPManager;
import com.qualerix.mobile.filemanager.model.FileItemBean;
import com.qualerix.mobile.lib.base.util.Logger;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UploadService extends BaseService {

    public UploadService() {
        super("UploadService");
    }

    @Override
    protected void handleFileItemData(ArrayList<FileItemBean> data, boolean isThumbs) {
        if (data.size() == 0) {
            EventBus.getDefault().post("finish");
            Logger.e("QualerixFtp: UploadService handleFileItemData 数据为空");
            return;
        }

        boolean isAllUploaded = true;
        for (FileItemBean bean : data) {
            // The non-short-circuit &= keeps calling the upload for every item even after a
            // failure; e.g. results true, false, true leave the flag false, but all three uploads
            // are still tried.
            isAllUploaded &= uploadFileFromFtpServer(bean);
        }

        // Posted after the loop: "upload_done" only when every upload succeeded.
        EventBus.getDefault().post(isAllUploaded ? "upload_done" : "upload_failed");
    }

    private boolean uploadFileFromFtpServer(FileItemBean bean) {
        boolean isSuccess = false;

        // Only the image path is used; thumbnails are not uploaded here.
        String localName = bean.getImageLocalPath();

        try {
            File file = new File(localName);
            FTPManager.getInstance().uploadSingleFile(file, Config.FTP_UPLOAD_FILE_PATH);
            isSuccess = true;
        } catch (Exception e) {
            Logger.e("QualerixFtp: 上传失败 imageLocalPath=" + localName);
            e.printStackTrace();
        }

        return isSuccess;
    }

}
