/*
 * Cuts one page out of the full list and hands a copy of it to the view, or reports an error when
 * the page is invalid or past the end.
 */
package com.qualerix.mobile.filemanager.presenter;

import com.qualerix.mobile.filemanager.model.FileItemBean;
import com.qualerix.mobile.filemanager.view.IFileItemView;

import java.util.ArrayList;

/**
 * 从全部文件中取出第 page 页（从 1 开始，每页 pageSize 个），交给界面去下载缩略图；这一页没有文件时界面收到 onError
 */
public class FileItemPresenter {

    private final IFileItemView mView;

    public FileItemPresenter(IFileItemView view) {
        mView = view;
    }

    public void getFileItemData(ArrayList<FileItemBean> allData, int page, int pageSize) {
        // For example, page 2 with pageSize 20 starts at index 20. With 25 files, the page holds
        // indices 20 to 24.
        int from = (page - 1) * pageSize;
        if (allData == null || page < 1 || from >= allData.size()) {
            mView.onError();
            return;
        }
        int to = Math.min(from + pageSize, allData.size());
        // subList is only a view of allData, so it is copied before it is handed over.
        mView.onDownload(new ArrayList<>(allData.subList(from, to)));
    }
}
