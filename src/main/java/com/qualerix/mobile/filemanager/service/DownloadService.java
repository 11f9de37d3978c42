/*
 * Downloads either the thumbnail or the full image of each file item from the FTP server into its
 * local path, chosen by the isThumbs flag. It then reports the result through the default
 * EventBus.
 */
package com.qualerix.mobile.filemanager.service;

import com.qualerix.mobile.filemanager.ftp.FTPManager;
import com.qualerix.mobile.filemanager.model.FileItemBean;
import com.qualerix.mobile.lib.base.util.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DownloadService extends BaseService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void handleFileItemData(ArrayList<FileItemBean> data, boolean isThumbs) {
        if (data.size() == 0) {
            EventBus.getDefault().post("finish");
            Logger.e("QualerixFtp: DownloadService handleFileItemData 数据为空");
            return;
        }

        for (FileItemBean bean : data) {
            downloadFileFromFtpServer(bean, isThumbs);
        }

        // A thumbnail run posts the item list itself, so subscribers receive the beans whose local
        // thumbnail files were just fetched; a full-image run posts only the "download_done"
        // string.
        if (isThumbs) {
            EventBus.getDefault().post(data);
        } else {
            EventBus.getDefault().post("download_done");
        }
    }

    private boolean downloadFileFromFtpServer(FileItemBean bean, boolean isThumbs) {
        boolean isSuccess = false;

        String localName;
        String serverName;
        if (isThumbs) {
            localName = bean.getThumbsLocalPath();
            serverName = bean.getThumbsServerPath();
        } else {
            localName = bean.getImageLocalPath();
            serverName = bean.getImageServerPath();
        }

        // Exceptions are swallowed after the stack trace is printed, so a failed item still leads
        // to the same final event.
        try {
            FTPManager.getInstance().downloadSingleFile(serverName, localName);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

}
