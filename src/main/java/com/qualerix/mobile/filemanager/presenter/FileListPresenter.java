/*
 * Builds the file manager's list from two FTP listings: the file folder and its thumbnail folder.
 * The work runs on a pool thread, and the list or the error is posted back through runOnUiThread.
 * Files are sorted newest first, then by name. Each file becomes a FileItemBean whose tag is its
 * position in that order and whose thumbnail path depends on what the server holds.
 */
package com.qualerix.mobile.filemanager.presenter;

import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.filemanager.ftp.Config;
import com.qualerix.mobile.filemanager.ftp.FTPManager;
import com.qualerix.mobile.filemanager.ftp.MediaUtils;
import com.qualerix.mobile.filemanager.model.FileItemBean;
import com.qualerix.mobile.filemanager.view.IFileItemView;
import com.qualerix.mobile.lib.base.util.Logger;

import org.apache.commons.net.ftp.FTPFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 在后台线程读出设备FTP上的全部文件（新的在前），回到主线程交给界面；失败时界面收到 onError
 */
public class FileListPresenter {

    private final IFileItemView mView;

    public FileListPresenter(IFileItemView view) {
        mView = view;
    }

    public void getFileListFromFtp() {
        ThreadPoolHelper.INSTANCE.threadExecute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<FileItemBean> list;
                try {
                    // Any exception ends in onError, including a missing server or a refused
                    // listing from FTPManager, and no partial list is delivered.
                    list = readFileList();
                } catch (Exception e) {
                    Logger.e("QualerixFtp: 读取文件列表失败 " + e);
                    ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onError();
                        }
                    });
                    return;
                }
                ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onReady(list);
                    }
                });
            }
        });
    }

    private ArrayList<FileItemBean> readFileList() throws Exception {
        FTPManager ftp = FTPManager.getInstance();
        List<FTPFile> files = new ArrayList<>();
        for (FTPFile file : ftp.listFiles(Config.FTP_UPLOAD_FILE_PATH)) {
            // Only plain files are kept; subfolders, including the thumbnail folder if it is
            // listed, are skipped.
            if (file.isFile()) {
                files.add(file);
            }
        }
        // Only names are kept, so matching each file to its thumbnail below is a set lookup.
        Set<String> thumbs = new HashSet<>();
        for (FTPFile thumb : ftp.listFiles(Config.FTP_THUMBS_FILE_PATH)) {
            if (thumb.isFile()) {
                thumbs.add(thumb.getName());
            }
        }
        Collections.sort(files, new Comparator<FTPFile>() {
            @Override
            public int compare(FTPFile a, FTPFile b) {
                // Comparing b before a puts the newest first. Equal times, including files that
                // have no timestamp, are ordered by name, so the order and the tags stay the same
                // between loads.
                int byTime = Long.compare(time(b), time(a));
                return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
            }
        });

        // Computed once for the whole list. Each path ends with a separator, so names are appended
        // directly.
        String localPath = Config.getLocalFilePath();
        String localThumbsPath = Config.getLocalThumbsPath();
        ArrayList<FileItemBean> list = new ArrayList<>();
        for (FTPFile file : files) {
            String name = file.getName();
            int type = MediaUtils.getFileType(name);
            // 图片的缩略图同名，其它文件名后加 .jpg；设备没有缩略图时图片用原图，其它不显示
            String thumbsName = type == MediaUtils.TYPE_IMAGE ? name : name + ".jpg";
            String thumbsServerPath;
            // For example, video.mp4 expects video.mp4.jpg in .thumbs and gets an empty thumbnail
            // path if that file is absent, while photo.jpg without a thumbnail points at the
            // original /album/photo.jpg.
            if (thumbs.contains(thumbsName)) {
                thumbsServerPath = Config.FTP_THUMBS_FILE_PATH + thumbsName;
            } else if (type == MediaUtils.TYPE_IMAGE) {
                thumbsServerPath = Config.FTP_UPLOAD_FILE_PATH + name;
            } else {
                thumbsServerPath = "";
            }
            // list.size() is read before the bean is added, so the tags run 0, 1, 2 and so on in
            // sorted order.
            list.add(new FileItemBean()
                    .setCheck(false)
                    .setTag(list.size())
                    .setType(type)
                    .setImageServerPath(Config.FTP_UPLOAD_FILE_PATH + name)
                    .setImageName(name)
                    .setImageLocalPath(localPath + name)
                    .setThumbsServerPath(thumbsServerPath)
                    .setThumbsLocalPath(localThumbsPath + thumbsName)
                    .setThumbsName(thumbsName));
        }
        return list;
    }

    /**
     * A file without a timestamp counts as time 0 and so sorts after every dated file.
     */
    private static long time(FTPFile file) {
        Calendar timestamp = file.getTimestamp();
        return timestamp == null ? 0 : timestamp.getTimeInMillis();
    }
}
