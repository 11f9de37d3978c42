/*
 * Deletes each given file item both locally and on the FTP server on the service's worker thread.
 * It then reports completion through the default EventBus as a plain string event: "finish" for an
 * empty list and "delete_done" otherwise.
 */
package com.qualerix.mobile.filemanager.service;

import com.qualerix.mobile.filemanager.ftp.FTPManager;
import com.qualerix.mobile.filemanager.model.FileItemBean;
import com.qualerix.mobile.lib.base.util.FileUtils;
import com.qualerix.mobile.lib.base.util.Logger;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DeleteService extends BaseService {

    public DeleteService() {
        super("DeleteService");
    }

    @Override
    protected void handleFileItemData(ArrayList<FileItemBean> data, boolean isThumbs) {
        if (data.size() == 0) {
            EventBus.getDefault().post("finish");
            Logger.e("QualerixFtp: handleFileItemData 数据为空");
            return;
        }

        // Every item is attempted. A failure for one item is logged inside deleteFileFromFtpServer
        // and does not stop the loop, and "delete_done" is posted regardless.
        for (FileItemBean bean : data) {
            deleteFileFromFtpServer(bean);
        }

        EventBus.getDefault().post("delete_done");
    }

    private boolean deleteFileFromFtpServer(FileItemBean bean) {
        boolean isSuccess = false;

        String imageLocalPath = bean.getImageLocalPath();
        String thumbsLocalPath = bean.getThumbsLocalPath();
        String imageServerPath = bean.getImageServerPath();
        String thumbsServerPath = bean.getThumbsServerPath();

        // The steps run as local image, local thumbnail, server image, then server thumbnail; an
        // exception at any step skips the remaining steps for this item only.
        try {
            FileUtils.deleteFile(new File(imageLocalPath));
            FileUtils.deleteFile(new File(thumbsLocalPath));
            FTPManager.getInstance().deleteSingleFile(imageServerPath);
            FTPManager.getInstance().deleteSingleFile(thumbsServerPath);
            isSuccess = true;
        } catch (Exception e) {
            Logger.e("QualerixFtp: 删除失败 imageServerPath=" + imageServerPath + ", thumbsServerPath=" + thumbsServerPath);
            e.printStackTrace();
        }

        return isSuccess;
    }
}
