/*
 * Renders FileItemBean rows with a thumbnail, a play overlay for type 2 items and a check mark
 * shown only in select mode. Selection is kept in two places that the methods keep in step: each
 * bean's check flag and mCurrentSelectList, which enterSelectMode, setItemSelect, selectAll and
 * exitSelectMode rebuild or update. downloadItem and deleteItem act on that list, handing it to
 * DownloadService or DeleteService. mAllFtpFilesList, given through setAllData, is a second list
 * that deletions also prune by tag, so setAllData must run before either deleteItem.
 */
package com.qualerix.mobile.filemanager.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualerix.mobile.filemanager.R;
import com.qualerix.mobile.filemanager.model.FileItemBean;
import com.qualerix.mobile.filemanager.service.DeleteService;
import com.qualerix.mobile.filemanager.service.DownloadService;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends BaseQuickAdapter<FileItemBean, BaseViewHolder> {

    private boolean mIsSelectMode = false;

    /**
     * Holds the checked beans taken from getData(); it is passed by reference to the services and
     * is not cleared after download or delete.
     */
    private ArrayList<FileItemBean> mCurrentSelectList;

    private ArrayList<FileItemBean> mAllFtpFilesList;

    public FileListAdapter() {
        super(R.layout.activity_filemanager_item);
        mCurrentSelectList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, FileItemBean item) {
        SimpleImageView fileImageView = helper.getView(R.id.filemanager_item_img);

        ImageView checkImageView = helper.getView(R.id.filemanager_item_check_img);

        ImageView playImageView = helper.getView(R.id.filemanager_item_play_img);

        if (item.getType() == 2) {
            playImageView.setVisibility(View.VISIBLE);
        } else {
            playImageView.setVisibility(View.GONE);
        }

        if (mIsSelectMode) {
            checkImageView.setVisibility(View.VISIBLE);
            checkImageView.setImageResource(item.isCheck() ? R.drawable.ic_filemanager_check : R.drawable.ic_filemanager_uncheck);
        } else {
            // Reset to unchecked and kept INVISIBLE rather than GONE, so recycled rows keep their
            // layout size and show no stale mark when select mode is entered again.
            checkImageView.setImageResource(R.drawable.ic_filemanager_uncheck);
            checkImageView.setVisibility(View.INVISIBLE);
        }

        ImageLoad.load(new File(item.getThumbsLocalPath())).into(fileImageView);

    }

    public void setAllData(ArrayList<FileItemBean> itemList) {

        mAllFtpFilesList = itemList;

    }

    public void selectAll(boolean isSelectAll) {
        List<FileItemBean> itemList = getData();
        // The selection is rebuilt from scratch: true selects every row and false leaves it empty;
        // select mode itself is not changed.
        mCurrentSelectList.clear();
        for (int i = 0; i < itemList.size(); i++) {
            if (isSelectAll) {
                itemList.get(i).setCheck(true);
                mCurrentSelectList.add(itemList.get(i));
            } else {
                itemList.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only the long-pressed row starts checked. Example: with 5 rows, position 2 checks row 2 and
     * leaves mCurrentSelectList holding one bean, while a position outside 0..4 leaves nothing
     * checked.
     */
    public void enterSelectMode(int longPressItemPosition) {
        mIsSelectMode = true;
        mCurrentSelectList.clear();
        List<FileItemBean> itemList = getData();
        if (itemList == null || itemList.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            FileItemBean bean = itemList.get(i);
            if (i == longPressItemPosition) {
                itemList.get(longPressItemPosition).setCheck(true);
                mCurrentSelectList.add(bean);
            } else {
                itemList.get(i).setCheck(false);
            }

        }
        notifyDataSetChanged();
    }

    public void exitSelectMode() {
        mIsSelectMode = false;
        mCurrentSelectList.clear();
        List<FileItemBean> itemList = getData();
        if (itemList == null || itemList.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles one row and returns true when no item remains selected, including when the data list
     * is empty. Example: with one row selected, tapping it again removes it and returns true.
     * position must lie inside the data list.
     */
    public boolean setItemSelect(int position) {

        List<FileItemBean> itemList = getData();
        if (itemList == null || itemList.size() == 0) {
            return true;
        }
        FileItemBean bean = itemList.get(position);

        if (bean != null) {
            boolean isCheck = bean.isCheck();
            bean.setCheck(!isCheck);
            notifyItemChanged(position);
            if (!isCheck) {
                mCurrentSelectList.add(bean);
            } else {
                mCurrentSelectList.remove(bean);
            }

        }

        if (mCurrentSelectList.size() == 0) {
            return true;
        } else {
            return false;
        }

    }

    public void downloadItem() {

        // Passes the live selection list itself to the service, not a copy.
        DownloadService.startService(mContext, DownloadService.class, mCurrentSelectList, false);

    }

    public void deleteItem() {

        List<FileItemBean> itemList = getData();
        for (FileItemBean bean : mCurrentSelectList) {
            itemList.remove(bean);
            // The full list is matched by tag rather than by object, and only the first match is
            // removed; breaking right after remove keeps the for-each from iterating a modified
            // list.
            for (FileItemBean dBean : mAllFtpFilesList) {
                if (dBean.getTag() == bean.getTag()) {
                    mAllFtpFilesList.remove(dBean);
                    break;
                }
            }
        }

        notifyDataSetChanged();

        // Only the adapter lists change before this call; the service receives the selection to
        // delete, and mCurrentSelectList is not cleared here.
        DeleteService.startService(mContext, DeleteService.class, mCurrentSelectList);
    }


    public void deleteItem(FileItemBean bean) {

        List<FileItemBean> itemList = getData();

        // Matches by tag, so a bean with the same tag that is a different object, such as one read
        // back from a Parcelable, still removes the shown row.
        for (FileItemBean vBean : itemList) {
            if (vBean.getTag() == bean.getTag()) {
                itemList.remove(vBean);
                break;
            }
        }

        for (FileItemBean dBean : mAllFtpFilesList) {
            if (dBean.getTag() == bean.getTag()) {
                mAllFtpFilesList.remove(dBean);
                break;
            }
        }

        notifyDataSetChanged();

        ArrayList<FileItemBean> deleteList = new ArrayList<>();
        deleteList.add(bean);

        DeleteService.startService(mContext, DeleteService.class, deleteList);
    }

}
