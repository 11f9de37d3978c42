/*
 * Maps a picked file to what the file manager needs: a type code taken from its extension and a
 * local file path for a picker Uri. The path comes straight from a file Uri, or from the media
 * store's DATA column for content Uris and media-document Uris. Any other Uri yields null.
 */
package com.qualerix.mobile.filemanager.ftp;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 选中文件的本地路径和文件类型
 */
public class MediaUtils {

    public static final int TYPE_OTHER = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Extensions are compared in lowercase, so the entries in both lists must be lowercase.
     */
    private static final List<String> IMAGE_SUFFIX = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_SUFFIX = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "ts", "webm");

    private MediaUtils() {
    }

    /**
     * 按扩展名：图片 1，视频 2，其它 0
     */
    public static int getFileType(String fileName) {
        if (TextUtils.isEmpty(fileName) || !fileName.contains(".")) {
            return TYPE_OTHER;
        }
        // Only the part after the last dot counts. For example, clip.backup.MP4 gives mp4 and
        // therefore TYPE_VIDEO, while a name ending in a dot gives an empty suffix and TYPE_OTHER.
        String suffix = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (IMAGE_SUFFIX.contains(suffix)) {
            return TYPE_IMAGE;
        }
        if (VIDEO_SUFFIX.contains(suffix)) {
            return TYPE_VIDEO;
        }
        return TYPE_OTHER;
    }

    /**
     * 选择器返回的 Uri 对应的本地文件路径：file 直接取路径，content 从媒体库查 _data
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // A media document carries a type and a row id rather than a path, so the id is looked up
        // in the matching media store table.
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // 形如 image:12 的文档 id
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Any type other than video or audio falls back to the images table.
            Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // For image:12 this queries row 12 of the external images table.
            return getDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(split[1])));
        }
        // Checked after the document case, so media documents use their own row lookup instead of
        // a direct query on the document Uri.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor. A null cursor or an empty result falls through and
        // returns null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }
}
