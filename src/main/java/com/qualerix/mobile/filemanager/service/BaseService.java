/*
 * Base for background file jobs: a caller packs a list of FileItemBean into an intent with
 * startService, and the IntentService machinery later hands that intent to onHandleIntent on its
 * worker thread. onHandleIntent unpacks the list and the thumbnail flag and passes them to the
 * subclass's handleFileItemData. Intents are processed one after another, so jobs queued for the
 * same subclass run in order.
 */
package com.qualerix.mobile.filemanager.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.qualerix.mobile.filemanager.model.FileItemBean;
import com.qualerix.mobile.lib.base.util.Logger;

import java.util.ArrayList;

public abstract class BaseService extends IntentService {

    public BaseService(String name) {
        super(name);
    }

    public static void startService(Context context, Class<?> cls, ArrayList<FileItemBean> fileItems, boolean isThumbs) {
        Intent intent = new Intent(context, cls);
        intent.putParcelableArrayListExtra("data", fileItems);
        intent.putExtra("isThumbs", isThumbs);
        context.startService(intent);
    }

    /**
     * Leaves out the isThumbs extra, so onHandleIntent reads it as false.
     */
    public static void startService(Context context, Class<?> cls, ArrayList<FileItemBean> fileItems) {
        Intent intent = new Intent(context, cls);
        intent.putParcelableArrayListExtra("data", fileItems);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            Logger.e("QualerixFtp: BaseService intent == null");
            return;
        }

        ArrayList<FileItemBean> data = intent.getParcelableArrayListExtra("data");
        boolean isThumbs = intent.getBooleanExtra("isThumbs", false);
        handleFileItemData(data, isThumbs);
    }

    protected abstract void handleFileItemData(ArrayList<FileItemBean> data, boolean isThumbs );
}
