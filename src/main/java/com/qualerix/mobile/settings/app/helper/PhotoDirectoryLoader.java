/*
 * Queries MediaStore for every image on external storage. It returns only the columns that
 * grouping photos by folder needs, newest first, through the support CursorLoader.
 */
package com.qualerix.mobile.settings.app.helper;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

/**
 * 扫描手机相册图片的Loader：查出MediaStoreHelper按目录归类时读取的列，最新的图片在前
 */
public class PhotoDirectoryLoader extends CursorLoader {

    /**
     * Besides the row id and file path, BUCKET_ID and BUCKET_DISPLAY_NAME identify the folder each
     * image belongs to, and DISPLAY_NAME, DATE_ADDED and SIZE describe the file.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.SIZE
    };

    public PhotoDirectoryLoader(Context context) {
        // With null selection and selection arguments, no image is filtered out. DATE_ADDED DESC
        // puts the most recently added image in the first cursor row.
        super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
    }
}
