/*
 * Adds two callbacks to the error callback, each delivering a list of FileItemBean items.
 */
package com.qualerix.mobile.filemanager.view;

import com.qualerix.mobile.filemanager.model.FileItemBean;

import java.util.ArrayList;

public interface IFileItemView extends IBaseView {
    void onReady(ArrayList<FileItemBean> dataList);

    void onDownload(ArrayList<FileItemBean> fileItems);
}
