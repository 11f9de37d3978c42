/*
 * Defines where files live on both sides. Server paths are fixed constants, while local paths are
 * built at call time from the app's external DCIM folder. On each side the thumbnail folder is the
 * hidden .thumbs subfolder of the file folder.
 */
package com.qualerix.mobile.filemanager.ftp;

import android.os.Environment;

import com.qualerix.mobile.base.utils.AppUtils;

import java.io.File;

/**
 * 文件管理的路径：设备FTP上的文件目录（上传也放在这里）和缩略图目录，手机上的下载目录和缩略图目录
 */
public class Config {

    /**
     * 设备上的文件目录，上传的文件也放在这里
     */
    public static final String FTP_UPLOAD_FILE_PATH = "/album/";

    /**
     * 设备为文件生成的缩略图：图片同名，其它文件名后加 .jpg
     */
    public static final String FTP_THUMBS_FILE_PATH = FTP_UPLOAD_FILE_PATH + ".thumbs/";

    /**
     * Private constructor: only static members are used.
     */
    private Config() {
    }

    /**
     * 下载的原文件放在应用自己的相册目录下（不需要存储权限）
     */
    public static String getLocalFilePath() {
        // The context is queried on each call. The result always ends with a separator, so file
        // names can be appended directly.
        return AppUtils.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath()
                + File.separator + "Qualerix" + File.separator;
    }

    public static String getLocalThumbsPath() {
        return getLocalFilePath() + ".thumbs" + File.separator;
    }
}
