/*
 * Browses, downloads, deletes and uploads media files on the current device over FTP, shown as a
 * paged three-column grid. Startup asks the device through the channel to start its FTP server.
 * The FTPServerBean that comes back on the event bus configures FTPManager, starts loading the
 * full file list and builds the grid, after which onReady stores the list and requests pages from
 * FileItemPresenter. Pages and action results come back as event-bus posts handled on the main
 * thread. mActionStatus tracks whether the screen is idle, selecting items or uploading.
 */
package com.qualerix.mobile.filemanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qualerix.mobile.core.channel.ChannelCenter;
import com.qualerix.mobile.core.channel.model.ChannelPublishBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.filemanager.adapter.FileListAdapter;
import com.qualerix.mobile.filemanager.ftp.Config;
import com.qualerix.mobile.filemanager.ftp.FTPManager;
import com.qualerix.mobile.filemanager.ftp.MediaUtils;
import com.qualerix.mobile.filemanager.model.FileItemBean;
import com.qualerix.mobile.filemanager.presenter.FileItemPresenter;
import com.qualerix.mobile.filemanager.presenter.FileListPresenter;
import com.qualerix.mobile.filemanager.service.DownloadService;
import com.qualerix.mobile.filemanager.service.UploadService;
import com.qualerix.mobile.filemanager.view.ActionPopWindow;
import com.qualerix.mobile.filemanager.view.IActionPopWindlowListen;
import com.qualerix.mobile.filemanager.view.IFileItemView;
import com.qualerix.mobile.lib.base.util.FileUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.ftp.FTPServerBean;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileManagerActivity extends QualerixActivity implements IFileItemView, SwipeRefreshLayout.OnRefreshListener, IActionPopWindlowListen {

    /**
     * These codes let onActivityResult tell the file picker's result from the file viewer's
     * result.
     */
    private final static int REQUEST_CODE_SELECT_FILE = 0x10;
    private final static int REQUEST_CODE_SHOW_FILE = 0x11;

    @BindView(R.id.filemanager_main_titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.filemanager_main_sLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filemanager_main_rv)
    RecyclerView mRecyclerView;

    private FileListAdapter mAdapter;
    /**
     * The full file list from the server; the pages shown in the grid are cut from it, and a newly
     * uploaded item is inserted at its head.
     */
    private ArrayList<FileItemBean> mAllFtpFilesList;
    private RKDevice mCurrentDevice;
    /**
     * isLoadMore tells setData and onError whether the pending request appends or reloads.
     * isItemDeleted makes the scroll listener redraw the grid once the list is back at its top
     * after a delete.
     */
    private boolean isLoadMore, isItemDeleted = false;
    /**
     * PAGE_COUNT is the page last requested, and mTempPageCount is the next one, advanced only
     * when a load-more returns data. Example: starting at 1 and 2, a load-more requests page 2,
     * data arrives and the next page becomes 3.
     */
    private int PAGE_COUNT = 1;
    private int mTempPageCount = 2;
    private final int PAGE_SIZE = 15;
    /**
     * 0x00 is idle, 0x01 is selecting items with the action popup shown, and 0x02 is waiting for a
     * picked file or its upload result.
     */
    private int mActionStatus = 0x00;
    private ActionPopWindow mActionPopWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filemanager_main;
    }


    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // openFTP uses mSwipeRefreshLayout, so the views must already be bound when this runs.
        openFTP();
    }


    private void openFTP() {
        // Registered before the request is published so that the FTPServerBean reply reaches
        // openFTPEvent.
        EventBus.getDefault().register(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.colorPrimaryDark);
        // Posted to the view's queue so the refresh indicator is switched on once the layout is
        // attached.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });


        mCurrentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (mCurrentDevice != null) {
            Logger.d("QualerixFtp: openFTP() getId=" + mCurrentDevice.getId() + ", isOnline=" + RKDeviceExtensionsKt.isOnline(mCurrentDevice));
        }
        // A missing or offline device ends the screen before any FTP request is sent.
        if (mCurrentDevice == null || RKDeviceExtensionsKt.isOffline(mCurrentDevice)) {
            showToastShort(R.string.action_item_device_offline);
            finish();
            return;
        }
        ChannelPublishBean channelPublishBean = ChannelPublishBean.Companion.builder()
                .deviceId(mCurrentDevice.getId())
                .deviceTypeId(mCurrentDevice.getDeviceTypeId())
                .msgTopic("ftp_server")
                .msgText("{ftp:on}")
                .build();
        ChannelCenter.Companion.getInstance().publish(channelPublishBean, null);
    }

    private void closeFTP() {
        Logger.d("QualerixFtp: closeFTP()");
        if (mCurrentDevice == null) return;
        ChannelPublishBean channelPublishBean = ChannelPublishBean.Companion.builder()
                .deviceId(mCurrentDevice.getId())
                .deviceTypeId(mCurrentDevice.getDeviceTypeId())
                .msgTopic("ftp_server")
                .msgText("{ftp:off}")
                .build();
        ChannelCenter.Companion.getInstance().publish(channelPublishBean, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closing the connection does network I/O, so it runs on its own thread instead of the
        // main thread.
        new Thread("closeFTP") {
            @Override
            public void run() {
                super.run();
                try {
                    FTPManager.getInstance().closeConnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // Asks the device to stop the FTP server it was asked to start in openFTP.
        closeFTP();
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // There is no activity presenter; this screen creates FileListPresenter and
        // FileItemPresenter directly.
        return null;
    }

    @Override
    protected void initListeners() {
        mTitleBar.setTitle(getString(R.string.fliemanager_main_title));
        mTitleBar.setRightText(R.string.fliemanager_main_right_upload);
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightBtnClick();
            }
        });
    }

    /**
     * Called only from openFTPEvent, so the adapter, the listeners and the popup do not exist
     * until the server info has arrived.
     */
    private void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new FileListAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more starts when 3 items remain before the end of the grid.
        mAdapter.setPreLoadNumber(3);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skipped when the next page equals the current one. That happens after a
                // load-more returned no data, and it lasts until onRefresh resets the counters.
                if (PAGE_COUNT == mTempPageCount) return;
                isLoadMore = true;
                PAGE_COUNT = mTempPageCount;
                requireFiles();
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press enters selection mode only from the idle state.
                if (mActionStatus == 0x00) {
                    handleAction(0x01, position);
                }
                return true;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mActionStatus == 0x01) {
                    // When the adapter returns true for this tap, the screen leaves selection
                    // mode.
                    if (mAdapter.setItemSelect(position)) {
                        handleAction(0x00, -1);
                    }
                } else if (mActionStatus == 0x00) {
                    // When idle, a tap opens the file in FileShowActivity; a deletion made there
                    // comes back through onActivityResult.
                    FileItemBean data = (FileItemBean) mAdapter.getItem(position);
                    Intent intent = new Intent(FileManagerActivity.this, FileShowActivity.class);
                    intent.putExtra("data", data);
                    startActivityForResult(intent, REQUEST_CODE_SHOW_FILE);
                }
            }
        });
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After a delete, the full redraw waits until the grid's first item is visible
                // again.
                if (isItemDeleted) {
                    if (((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                        if (mAdapter != null) {
                            isItemDeleted = false;
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mActionPopWindow = new ActionPopWindow(this);
        mActionPopWindow.setActionListen(this);

    }

    private void onRightBtnClick() {
        // In selection mode the right button acts as Cancel; in state 0x02 it does nothing.
        if (mActionStatus == 0x00) {
            handleAction(0x02,-1);
        } else if (mActionStatus == 0x01) {
            handleAction(0x00, -1);
        }
    }

    /**
     * Applies the UI for the new state and then records it. Only action 0x01 uses selectPosition.
     */
    private void handleAction(int action, int selectPosition) {
        if (action == 0x01) {
            mTitleBar.setRightText(R.string.fliemanager_main_right_cancel);
            mAdapter.enterSelectMode(selectPosition);
            // Pull-to-refresh and paging are off while selecting, so the list does not change
            // under the selection.
            mSwipeRefreshLayout.setEnabled(false);
            mAdapter.setEnableLoadMore(false);
            if (!mActionPopWindow.isShowing()) {
                mActionPopWindow.show();
            }

        } else if (action == 0x02) {
            Intent intent = new Intent(
                    Intent.ACTION_GET_CONTENT);
            /* 取得相片后返回本画面 */
            intent.setType("image/*;video/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
        } else if (action == 0x00) {
            mTitleBar.setRightText(R.string.fliemanager_main_right_upload);
            mAdapter.exitSelectMode();
            mSwipeRefreshLayout.setEnabled(true);
            mAdapter.setEnableLoadMore(true);
            mActionPopWindow.dismiss();
        }
        // Stored last, so the branches above still see the previous state.
        mActionStatus = action;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openFTPEvent(FTPServerBean ftpInfo) {
        Logger.d("QualerixFtp: openFTPEvent ftpInfo=" + ftpInfo);
        FTPManager.getInstance().initFtpServer(ftpInfo);
        // The list load starts before initView creates mAdapter, so onReady must not be reached
        // until this method has returned.
        initAllFileList();
        initView();
    }

    private void initAllFileList() {
        FileListPresenter presenter = new FileListPresenter(this);
        presenter.getFileListFromFtp();
    }

    @Override
    public void onReady(ArrayList<FileItemBean> data) {
        Logger.d("QualerixFtp: onReady data.size=" + data.size());
        mAllFtpFilesList = data;
        mAdapter.setAllData(mAllFtpFilesList);
        requireFiles();
    }

    private void requireFiles() {
        FileItemPresenter loadPresenter = new FileItemPresenter(this);
        // Asks for page PAGE_COUNT of PAGE_SIZE items; setData then either replaces the grid or
        // appends, depending on isLoadMore.
        loadPresenter.getFileItemData(mAllFtpFilesList, PAGE_COUNT, PAGE_SIZE);
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1 with next page 2, which also lets load-more run again after it
        // stopped.
        isLoadMore = false;
        PAGE_COUNT = 1;
        mTempPageCount = 2;
        requireFiles();
    }

    @Override
    public void onDownload(ArrayList<FileItemBean> filesBeans) {
        DownloadService.startService(this, DownloadService.class, filesBeans, true);
    }

    @Override
    public void onError() {
        // A failed append marks the load-more footer as failed; a failed reload only stops the
        // spinner.
        if (isLoadMore) {
            mAdapter.loadMoreFail();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataEvent(List<FileItemBean> data) {
        Logger.d("QualerixFtp: dataEvent: dataEvent data=" + data);
        setData(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void actionEvent(String data) {
        Logger.d("QualerixFtp:  actionEvent result=" + data);
        hideLoadingDialog();
        if (data.equalsIgnoreCase("download_done")) {
            showToastShort(R.string.fliemanager_action_download_done);
            // Selection mode is left only if it is still active.
            if(mActionStatus == 0x01){
                handleAction(0x00, -1);
            }
        } else if (data.equalsIgnoreCase("delete_done")) {
            showToastShort(R.string.fliemanager_action_delete_done);
            if(mActionStatus == 0x01){
                handleAction(0x00, -1);
            }
        } else if (data.equalsIgnoreCase("upload_done")) {
            showToastShort(R.string.fliemanager_action_upload_done);
            // Upload results reset only the 0x02 state that the file picker set.
            if(mActionStatus == 0x02){
                handleAction(0x00, -1);
            }
        } else if (data.equalsIgnoreCase("upload_failed")) {
            showToastShort(R.string.fliemanager_action_upload_failed);
            if(mActionStatus == 0x02){
                handleAction(0x00, -1);
            }
        } else if (data.equalsIgnoreCase("finish")) {
            Logger.d("QualerixFtp: finish load complete");
            mAdapter.loadMoreEnd();
        }
    }


    /**
     * Applies one page. An append adds it and advances the next page; a reload replaces the grid
     * and stops the spinner. The page's size then decides whether paging ends.
     */
    private void setData(List<FileItemBean> data) {
        int size = data.size();
        if (isLoadMore) {
            // An empty append leaves mTempPageCount unchanged, so later load-more requests are
            // skipped until a refresh.
            if (data.size() == 0) {
                mAdapter.loadMoreFail();
            } else {
                mTempPageCount++;
                mAdapter.addData(data);
            }
        } else {
            mAdapter.setNewData(data);
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // With PAGE_SIZE 15, a page of 13 items ends paging, while a page of 14 or 15 leaves
        // load-more open. loadMoreEnd gets true on a reload and false on an append.
        if (size < PAGE_SIZE-1) {
            mAdapter.loadMoreEnd(!isLoadMore);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onActionSelectAll(boolean isSelectAll) {
        mAdapter.selectAll(isSelectAll);
        // Clearing select-all while idle also runs the idle reset, which hides the popup.
        if(!isSelectAll && mActionStatus == 0x00){
            handleAction(0x00, -1);
        }
    }

    @Override
    public void onActionDownload() {
        // The download starts only after confirmation; setCancelable(false) keeps the back key
        // from dismissing the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.fliemanager_cofirm_download)
                .setCancelable(false)
                .setPositiveButton(R.string.fliemanager_confirm_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        showLoadingDialog(true);
                        mAdapter.downloadItem();
                    }
                })
                .setNegativeButton(R.string.fliemanager_confirm_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onActionDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.fliemanager_cofirm_delete)
                .setCancelable(false)
                .setPositiveButton(R.string.fliemanager_confirm_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        showLoadingDialog(true);
                        // Set before deleting, so the scroll listener redraws the grid once the
                        // list is at its top again.
                        isItemDeleted = true;
                        mAdapter.deleteItem();
                    }
                })
                .setNegativeButton(R.string.fliemanager_confirm_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SHOW_FILE) {
            // The viewer may finish without a result intent; otherwise the returned "delete_item"
            // is removed from the adapter.
            if (data == null) return;
            FileItemBean item = data.getParcelableExtra("delete_item");
            mAdapter.deleteItem(item);
        } else if (requestCode == REQUEST_CODE_SELECT_FILE) {
            // Only a successful pick starts an upload. A cancelled pick sets the state from 0x02
            // straight back to idle, since the 0x02 branch of handleAction changed nothing else.
            if (resultCode == RESULT_OK) {
                showLoadingDialog(true);
                // The server path is the upload directory plus the file name, and the local file
                // also serves as its own thumbnail. The tag is the full list size before
                // insertion, for example 20 for a list of 20.
                FileItemBean addItem = new FileItemBean();
                Uri selectedFileUri = data.getData();
                String selectedFilePath = MediaUtils.getPath(this, selectedFileUri);
                String fileName = FileUtils.getFileName(selectedFilePath);
                int fileType = MediaUtils.getFileType(fileName);
                addItem.setCheck(false).setTag(mAllFtpFilesList.size()).setType(fileType)
                        .setImageServerPath(Config.FTP_UPLOAD_FILE_PATH + fileName)
                        .setImageName(fileName)
                        .setImageLocalPath(selectedFilePath)
                        .setThumbsServerPath("")
                        .setThumbsLocalPath(selectedFilePath)
                        .setThumbsName(fileName);
                Logger.d("QualerixFtp: onActivityResult add Item path=" + selectedFilePath + ", addItem=" + selectedFilePath);
                // The new item goes to the head of both the full list and the adapter so they stay
                // in the same order. "upload_done" or "upload_failed" later clears the dialog.
                mAllFtpFilesList.add(0, addItem);
                mAdapter.addData(0,addItem);
                mAdapter.notifyDataSetChanged();
                ArrayList<FileItemBean> list = new ArrayList<>();
                list.add(addItem);
                // Only the new item is uploaded; actionEvent handles its "upload_done" or
                // "upload_failed" result.
                UploadService.startService(this, UploadService.class, list);
            } else if (mActionStatus == 0x02) {
                mActionStatus = 0x00;
            }
        }

    }


    @Override
    public String moduleTag() {
        return "settings";
    }
}
