/*
 * Shows the video call history as a list and reacts to taps on its rows. The presenter, created in
 * initPresenter, passes records in through bindCallHistoryData. A non-empty list replaces the
 * adapter items and removes the empty footer, while an empty list adds a new footer. initListeners
 * relies on the adapter that initAdapter creates in initVariables, so it must not run before it.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.empty.VideoCallHistoryEmpty;
import com.qualerix.mobile.settings.app.adatper.item.VideoCallHistoryItem;
import com.qualerix.mobile.settings.app.presenter.VideoCallHistoryPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

public class VideoCallHistoryActivity extends QualerixActivity<VideoCallHistoryPresenter> {

    @BindView(R2.id.settings_callhistory_bar)
    TitleBar titleBar;
    @BindView(R2.id.settings_callhistory_rv)
    RecyclerView detailRv;
    /**
     * Footer shown while there are no records; null when no footer is attached.
     */
    VideoCallHistoryEmpty emptyView;

    private BaseRVAdapter<VideoCallHistoryItem> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_call_history;
    }

    @Override
    protected VideoCallHistoryPresenter initPresenter() {
        return new VideoCallHistoryPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        initTitleBar();
        initAdapter();
    }

    public void initTitleBar() {
        titleBar.setTitle(R.string.title_call_history);
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        // Pull-to-load is turned off and no load listener is kept, so the list only changes
        // through bindCallHistoryData.
        mAdapter.closePullLoad();
        mAdapter.setOnPullLoadListener(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        detailRv.setLayoutManager(manager);
        detailRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemViewClickListener((item, position, index) -> {
            // Records that are not from a device only get a hint toast. A device record opens a
            // video chat with its stored contact when it is a contact; otherwise a different toast
            // explains why no call starts.
            if (item != null && item.getData() != null) {
                VideoCallHistoryItem.CallHistory history = item.getData();
                if (!history.isDevice()) {
                    showToastShort(getString(R.string.setting_call_history_iphone_tips));
                } else {
                    if (history.isContact()) {
                        Router("qualerix://videochat/device/videochat")
                                .putExtra("contacts", history.getContact())
                                .start();
                    } else {
                        showToastShort(getString(R.string.setting_call_history_notcontact_tips));
                    }
                }
            }
        });
    }

    public void bindCallHistoryData(List<VideoCallHistoryItem> records){
        if (!CollectionUtils.isEmpty(records)){
            mAdapter.setItemViewList(records);
            hideEmptyView();
        } else{
            Logger.d("notifyCallHistory:-> item records is empty");
            showEmptyView("");
        }
    }

    private void hideEmptyView() {
        // Nothing to remove when no footer was added, for example after two non-empty loads in a
        // row.
        if (emptyView == null) {
            return;
        }
        mAdapter.removeFootView(emptyView);
        emptyView = null;
    }

    /**
     * Each call builds a new footer and keeps a reference to it, and hideEmptyView removes only
     * the footer referenced here.
     */
    public void showEmptyView(String message) {
        emptyView = new VideoCallHistoryEmpty(message);
        mAdapter.addFootView(emptyView);
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
