/*
 * Scans device images through a LoaderManager cursor and groups them into per-bucket directories
 * plus one aggregate "all photos" directory. getPhotoDirs registers PhotoDirLoaderCallbacks under
 * loader id 0. The loader framework then calls onCreateLoader to build a PhotoDirectoryLoader, and
 * later onLoadFinished with the cursor. There each valid row is added both to its bucket entry and
 * to the aggregate. Only the aggregate directory is handed to PhotosResultCallback.
 */
package com.qualerix.mobile.settings.app.helper;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.bean.PhotoDirectory;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描组件的数据展示Helper
 */
public class MediaStoreHelper {
    /**
     * 所有图片
     */
    public static final int INDEX_ALL_PHOTOS = 0;
    /**
     * Name and id given to the aggregate directory so callers can tell it apart from real buckets.
     */
    public static final String ALL_PHOTO_NAME = "allPhoto";
    public static final String ALL_BUCKET_ID = "ALL";


    /**
     * 扫描图片，回调包含所有图片的文件夹
     *
     * @param activity {@link QualerixActivity}
     * @param args     参数
     * @param callback 回调
     */
    public static void getPhotoDirs(QualerixActivity activity,
                                    Bundle args,
                                    final PhotosResultCallback callback) {

        // Loader id 0 is fixed, so calling again on the same activity reuses the existing loader
        // rather than creating a new one, per LoaderManager's initLoader contract.
        activity.getSupportLoaderManager()
                .initLoader(0,
                        args,
                        new PhotoDirLoaderCallbacks(activity, callback)
                );
    }


    /**
     * 结果回调
     */
    public interface PhotosResultCallback {
        void onResultCallback(final PhotoDirectory photos);
    }

    /**
     * 创建cursor
     */
    private static class PhotoDirLoaderCallbacks
            implements LoaderManager.LoaderCallbacks<Cursor> {

        private Context context;
        private PhotosResultCallback resultCallback;

        public PhotoDirLoaderCallbacks(Context context, PhotosResultCallback resultCallback) {
            this.context = context;
            this.resultCallback = resultCallback;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The id and args are not used; every loader made here runs the same directory query.
            return new PhotoDirectoryLoader(context);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // With no cursor, the callback is never invoked.
            if (data == null) {
                return;
            }

            List<PhotoDirectory> directories = new ArrayList<>();
            final PhotoDirectory allPhotoDir = new PhotoDirectory();//所有图片
            allPhotoDir.setName(ALL_PHOTO_NAME);
            allPhotoDir.setId(ALL_BUCKET_ID);

            // Rewinds to before the first row so the loop sees every row, even if the cursor was
            // read earlier.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                int imageId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                String bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
                String name = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                String displayName = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));

                // Rows without a file path are logged and left out of every directory, the
                // aggregate included.
                if (TextUtils.isEmpty(path)) {
                    Logger.e("scaner image path is null ignore");
                    continue;
                }

                // Rows whose size is zero or less are skipped without logging.
                if (data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE)) < 1L) {
                    continue;
                }

                PhotoDirectory photoDirectory = new PhotoDirectory();
                photoDirectory.setId(bucketId);
                photoDirectory.setName(name);

                // Matching an existing bucket goes through PhotoDirectory's equals. The first
                // qualifying row of a bucket creates it and supplies its cover path and date
                // added; later rows only add photos.
                if (!directories.contains(photoDirectory)) {//除掉所有图片后的文件夹
                    photoDirectory.setCoverPath(path);
                    photoDirectory.addPhoto(imageId, path, displayName);
                    photoDirectory.setDateAdded(data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)));
                    directories.add(photoDirectory);
                } else {
                    directories.get(directories.indexOf(photoDirectory)).addPhoto(imageId, path, displayName);
                }

                //添加到所有数据下
                allPhotoDir.addPhoto(imageId, path, displayName);
            }

            // The aggregate's cover is the first path in its list; with no qualifying rows it gets
            // no cover.
            if (allPhotoDir.getPhotoPaths().size() > 0) {
                allPhotoDir.setCoverPath(allPhotoDir.getPhotoPaths().get(0));
            }
            // Puts the aggregate at index 0, ahead of the bucket entries.
            directories.add(INDEX_ALL_PHOTOS, allPhotoDir);//最前面插入"所有图片"的文件夹

            // 最后结果回调
            if (resultCallback != null) {
                // Runs on each load delivery, so a reloaded cursor produces and delivers a fresh
                // aggregate.
                resultCallback.onResultCallback(allPhotoDir);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }

    }

}
