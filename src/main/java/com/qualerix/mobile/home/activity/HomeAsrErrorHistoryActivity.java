/*
 * Shows the user's saved speech recognition correction records in a paged list and lets them edit
 * or delete each one. The presenter loads pages into setAsrErrorHistoryData and reports back
 * through sendNewAsrSucceed, deleteAsrErrorSucceed and the empty, error and load-more methods.
 * Each row's "more" button opens a popup, which leads to an edit dialog or a delete confirmation,
 * and each of those calls the presenter. The adapter's item list is the shared state. Its
 * emptiness decides whether a page replaces or extends the list, whether the error view shows, and
 * what isFirstLoad reports.
 */
package com.qualerix.mobile.home.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.util.NoDoubleClickUtils;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.home.adapter.empty.AsrErrorHistoryListEmpty;
import com.qualerix.mobile.home.adapter.item.AsrErrorCorrectItem;
import com.qualerix.mobile.home.presenter.HomeAsrErrorHistoryPresenter;
import com.qualerix.mobile.home.view.AsrErrorCorrectDialog;
import com.qualerix.mobile.home.view.AsrErrorCorrectSuccessDialog;
import com.qualerix.mobile.home.view.AsrErrorManagePopupWindow;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.adapter.decoration.MediaListV3Decoration;
import com.qualerix.mobile.rkvui.asr.model.AsrErrorCorrectBean;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改记录.
 */
public class HomeAsrErrorHistoryActivity extends QualerixActivity<HomeAsrErrorHistoryPresenter> {

    /**
     * Filled in by HomeAsrErrorHistoryActivity_ViewBinding from the layout, so it is not null once
     * binding has run.
     */
    @BindView(R.id.home_activity_asr_error_history_titlebar)
    TitleBar titleBar;
    @BindView(R.id.home_activity_asr_error_history_rv)
    RecyclerView asrErrorRv;
    private BaseRVAdapter<AsrErrorCorrectItem> mAdapter;

    /**
     * Kept as a field so that sendNewAsrSucceed can dismiss the edit dialog after the presenter
     * reports success. It is set only in showAsrErrorCorrectDialog.
     */
    private AsrErrorCorrectDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_asr_error_history;
    }

    @Override
    protected HomeAsrErrorHistoryPresenter initPresenter() {
        return new HomeAsrErrorHistoryPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.home_dialog_asr_error_correct_history_title));
        mAdapter = new BaseRVAdapter<>();
        // Turns on the load-more footer, whose listener (set in initListeners) asks the presenter
        // for the next page.
        mAdapter.openLoadMore();
        asrErrorRv.setLayoutManager(new LinearLayoutManager(this));
        asrErrorRv.addItemDecoration(new MediaListV3Decoration());
        asrErrorRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnLoadMoreListener(new BaseRVAdapter.OnLoadMoreListener() {
            @Override
            public void onLoading() {
                getPresenter().getAsrErrorHistoryList();
            }
        });
        // Tapping the error view shows the loading view and retries the same list request.
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                getPresenter().getAsrErrorHistoryList();
            }
        });
    }

    @Override
    public void showErrorView() {
        // The full-screen error view shows only when no rows are loaded yet. A failed later page
        // leaves the rows already shown in place.
        if(CollectionUtils.isEmpty(mAdapter.getItemList())) {
            Logger.d("HomeAsrErrorHistoryActivity item list is empty, so show the error view.");
            super.showErrorView();
        }
    }

    public void showEmptyView() {
        Logger.d("HomeAsrErrorHistoryActivity asrErrorHistoryList is empty,so show empty view");
        AsrErrorHistoryListEmpty asrErrorHistoryListEmpty = new AsrErrorHistoryListEmpty();
        mAdapter.showEmptyView(asrErrorHistoryListEmpty);
    }

    /**
     * 设置纠错记录列表数据.
     */
    public void setAsrErrorHistoryData(List<AsrErrorCorrectBean> asrErrorCorrectBeanList) {
        // Each record is wrapped as a row item, and its "more" click listener is attached before
        // the row goes into the adapter.
        List<AsrErrorCorrectItem> asrErrorCorrectItemList = new ArrayList<>();
        for (AsrErrorCorrectBean asrErrorCorrectBean : asrErrorCorrectBeanList) {
            AsrErrorCorrectItem asrErrorCorrectItem = new AsrErrorCorrectItem(asrErrorCorrectBean);
            asrErrorCorrectItemList.add(asrErrorCorrectItem);
            showMorePopwindow(asrErrorCorrectItem);
        }
        // An empty adapter means this is the first page, so the list is replaced; later pages are
        // added after the existing rows.
        if (CollectionUtils.isEmpty(mAdapter.getItemList())) {
            mAdapter.setItemViewList(asrErrorCorrectItemList);
        } else {
            mAdapter.addItemViewList(asrErrorCorrectItemList);
        }
    }

    private void showMorePopwindow(AsrErrorCorrectItem asrErrorCorrectItem) {
        asrErrorCorrectItem.setMoreClickListener(new AsrErrorCorrectItem.MoreClickListener() {
            @Override
            public void manageAsrErrorHistory(AsrErrorCorrectBean asrErrorCorrectBean) {
                popwindowClick(asrErrorCorrectBean);
            }
        });
    }

    private void popwindowClick(AsrErrorCorrectBean asrErrorCorrectBean) {
        AsrErrorManagePopupWindow.newBuilder(getContext())
                .asrErrorItem(asrErrorCorrectBean)
                .click(new AsrErrorManagePopupWindow.OnClickListener() {
                    @Override
                    public void onModifyClick(AsrErrorCorrectBean asrErrorCorrectBean) {
                        showAsrErrorCorrectDialog(asrErrorCorrectBean);
                        RKUTCenter.appHomeAsrPopAlert(getString(R.string.home_dialog_asr_error_correct_history_modify));
                    }

                    @Override
                    public void onDeleteClick(AsrErrorCorrectBean asrErrorCorrectBean) {
                        showDeleteAsrErrorCorrectDialog(asrErrorCorrectBean);
                        RKUTCenter.appHomeAsrPopAlert(getString(R.string.home_dialog_asr_error_correct_history_delete));
                    }
                }).show().build();

    }




    /**
     * 新纠错后,修改ASR.
     */
    private void showAsrErrorCorrectDialog(AsrErrorCorrectBean asrErrorCorrectBean) {
        // The dialog starts with the record's original and current target text, and the new text
        // comes back through onClick.
        dialog = AsrErrorCorrectDialog.newBuilder()
                .with(getContext())
                .originText(asrErrorCorrectBean.getOriginText())
                .targetText(asrErrorCorrectBean.getTargetText())
                .negativeListener()
                .actionListener(new AsrErrorCorrectDialog.OnClickListener() {
                    @Override
                    public void onClick(String text) {
                        // Empty text and the special value "-1" each show their own length-limit
                        // toast, and nothing is sent. Any other text goes to the presenter.
                        if (TextUtils.isEmpty(text)) {
                            showToastShort(getString(R.string.home_dialog_asr_error_correct_char_limit_chinese));
                        } else if ("-1".equals(text)) {
                            showToastShort(getString(R.string.home_dialog_asr_error_correct_char_limit_qualerix));
                        } else {
                            // Taps that come too quickly after one another are dropped, so the
                            // same correction is not sent twice.
                            if (!NoDoubleClickUtils.isFastDoubleClick()) {
                                getPresenter().sendNewAsrText(asrErrorCorrectBean.getId(), asrErrorCorrectBean.getOriginText(), text);
                            }
                        }
                    }
                }).show().build();
    }

    /**
     * 修改ASR成功.
     */
    public void sendNewAsrSucceed(long id, String originText, String targetText) {
        //更新修改过的列表
        for (int i = 0; i < mAdapter.getItemList().size(); i++) {
            if (mAdapter.getItemList().get(i).getData().getId() == id) {
                Logger.d("HomeAsrErrorHistoryActivity targetText =" + targetText);
                mAdapter.getItemList().get(i).setTargetTxt(targetText);
                break;
            }
        }
        // This needs showAsrErrorCorrectDialog to have run first, since that is the only place the
        // dialog field is set.
        dialog.dismiss();

        // The "neverRemind" storage flag is false by default, so the success dialog shows unless
        // that flag has been stored as true. When it is true, a short toast is shown instead.
        if (!RKStorageCenter.getInstance().getBoolean("neverRemind", false)) {
            AsrErrorCorrectSuccessDialog.newBuilder()
                    .with(getContext())
                    .targetText(targetText)
                    .actionListener(new AsrErrorCorrectSuccessDialog.onShowAgainListener() {
                        @Override
                        public void onClick(boolean isShowAgain) {
                        }
                    }).show().build();
        } else {
            showToastShort(getString(R.string.home_dialog_asr_error_correct_success_toast));
        }
    }

    /**
     * 确认是否删除纠错记录.
     */
    private void showDeleteAsrErrorCorrectDialog(AsrErrorCorrectBean asrErrorCorrectBean) {
        // The cancel button has no listener and only closes the dialog. The confirm button asks
        // the presenter to delete the record by id.
        makeAlertDialog()
                .setTitle(getString(R.string.home_dialog_asr_error_correct_delete_message))
                .setNegativeButton(getString(R.string.home_dialog_asr_error_correct_cancel), null)
                .setPositiveButton(
                        getString(R.string.home_dialog_asr_error_correct_delete_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getPresenter().deleteAsrError(asrErrorCorrectBean.getId());
                            }
                        }
                )
                .show();
    }

    /**
     * 删除ASR成功.
     */
    public void deleteAsrErrorSucceed(long deleteId) {
        // Removes the first row with the deleted id and stops at once, so the loop never goes on
        // over the list it just changed. A success toast shows only when a row was removed.
        for (AsrErrorCorrectItem item : mAdapter.getItemList()) {
            if (item.getData().getId() == deleteId) {
                mAdapter.removeItemView(item);
                mAdapter.notifyDataSetChanged();
                showToastShort(getString(R.string.home_dialog_asr_error_correct_history_delete_success));
                break;
            }
        }
        // Once the last row is gone, the empty view replaces the list.
        if (mAdapter.getItemList().size() == 0) {
            showEmptyView();
        }
    }

    /**
     * The adapter is null until initVariables runs, so these presenter callbacks do nothing before
     * then.
     */
    public void hideLoadMore(){
        if (mAdapter != null) {
            mAdapter.hideLoadMoreView();
        }
    }

    public void endLoadMore() {
        if (mAdapter != null) {
            mAdapter.endLoadMore();
        }
    }

    /**
     * True when the adapter is not yet made or has no rows. This is the same test
     * setAsrErrorHistoryData uses to choose between replacing and adding.
     */
    public boolean isFirstLoad() {
        return mAdapter == null || CollectionUtils.isEmpty(mAdapter.getItemList());
    }

    @Override
    public String moduleTag() {
        return "home";
    }
}
