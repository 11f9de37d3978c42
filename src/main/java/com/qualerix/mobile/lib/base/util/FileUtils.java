/*
 * Static file helpers: an existence check, a recursive delete, taking the name from a path, and
 * reading a whole stream into a UTF-8 string. Bad input gives false, an empty string or null
 * instead of throwing.
 */
package com.qualerix.mobile.lib.base.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 文件是否存在
     */
    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 删除文件，目录连同其内容一起删除
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first because File.delete fails on a non-empty directory; listFiles
        // returns null on an I/O error, and that case is skipped.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // Only this file's result is returned, so a child that could not be deleted leaves the
        // directory non-empty and this returns false.
        return file.delete();
    }

    /**
     * 路径中最后一个"/"之后的文件名
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // With no slash, lastIndexOf gives -1 and the whole path comes back; a trailing slash
        // gives an empty string.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 读出输入流的全部内容（UTF-8），读完关闭流；读取失败返回null
     */
    public static String readInputStream(InputStream is) {
        if (is == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.e("readInputStream failed: " + e.getMessage());
            return null;
        } finally {
            // The stream is closed in finally on both success and failure, so callers must not
            // reuse it; close errors are ignored.
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
