/*
 * Shows the play history as a paged list and passes user actions to its presenter. initVariables
 * shows the loading view, creates the adapter with load-more turned on, then builds the title bar.
 * initListeners uses mAdapter and therefore relies on initVariables having run first. The
 * presenter delivers pages through setOrAddCategoryList and uses the empty, error and load-more
 * methods to set the footer state. changeItemToPlayingState highlights the row whose title matches
 * the playing media and remembers it so the highlight can move later.
 */
package com.qualerix.mobile.media.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.media.app.adapter.decoration.MediaListV3Decoration;
import com.qualerix.mobile.media.app.adapter.empty.MediaListV3Empty;
import com.qualerix.mobile.media.app.adapter.item.MediaInfoPlanAItem;
import com.qualerix.mobile.media.app.adapter.item.MediaListItem;
import com.qualerix.mobile.media.app.presenter.MediaHistoryV3Presenter;
import com.qualerix.mobile.skill.media.model.CommonEmptyBean;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录页
 */
public class MediaHistoryV3Activity extends MediaBaseActivity<MediaHistoryV3Presenter> {

    @BindView(R2.id.media_v3_history_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.media_v3_history_rv)
    RecyclerView mediaRv;
    /**
     * Created in initRv; the footer methods null-check it, while listener setup and the posted UI
     * callbacks assume it already exists.
     */
    private BaseRVAdapter<BaseItem> mAdapter;
    private BaseItem lastPlayingItem; //用来记录上一次正常播放的音频

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_activity_history;
    }

    @Override
    protected MediaHistoryV3Presenter initPresenter() {
        return new MediaHistoryV3Presenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle bundle) {
        showLoadingView();
        initRv();
        initTitleBar();
    }

    @Override
    protected void initListeners() {
        // Each load-more trigger from the adapter footer is forwarded to the presenter's
        // onUpwardLoadMore.
        mAdapter.setOnLoadMoreListener(() -> {
            getPresenter().onUpwardLoadMore();
        });

        mAdapter.setOnItemViewClickListener((baseItem, viewType, position) -> {
            // Rows built in setOrAddCategoryList wrap a MediaItem, and this cast depends on that.
            MediaItem data = ((MediaItem) baseItem.getData());
            getPresenter().onMediaItemClick("", data, position, getPresenter().getMediaItems());
            // Reports the click with app id, data type, the position as text, the item title and
            // the current title bar text.
            RKUTCenter.mediaV3ListClick(getPresenter().getAppId(), getPresenter().getDataType(), String.valueOf(position),
                    data.getTitle(), titleBar.getTitle().toString());
        });

        // Retrying from the error view shows loading again and asks the presenter for the history
        // data.
        setOnErrorViewClick(view -> {
            showLoadingView();
            getPresenter().getV3MediaHistoryData();
        });
    }

    /**
     * When rows are already shown, a later failure leaves them on screen and nothing is displayed.
     */
    @Override
    public void showErrorView() {
        //只有列表为空时才显示errorView
        if (CollectionUtils.isEmpty(mAdapter.getItemList())) {
            Logger.d("MediaHistoryV3Activity item list is empty, so show the error view.");
            super.showErrorView();
        }
    }

    /**
     * 列表为空时显示空页面，否则移除加载更多的view
     */
    public void showEmptyView(CommonEmptyBean data) {
        // Runs on the UI thread, where the adapter list is read and changed; a null data still
        // produces a placeholder, built from a new CommonEmptyBean.
        runOnUiThread(() -> {
            //有数据，不处理
            if (CollectionUtils.isNotEmpty(mAdapter.getItemList())) {
                Logger.d("MediaHistoryV3Activity the list is not empty, so do nothing.");
                mAdapter.closeLoadMore();  //移除加载更多的view
                return;
            }

            MediaListV3Empty mEmptyView = new MediaListV3Empty(data == null ? new CommonEmptyBean() : data);
            mAdapter.showEmptyView(mEmptyView);
        });
    }

    /**
     * 添加列表数据
     */
    public void setOrAddCategoryList(List<MediaItem> mediaItems) {
        Logger.d("setOrAddCategoryList is called ");

        // Rows are built on the calling thread. For each item the style is read from the
        // presenter: "planHistory" gives a MediaListItem and any other value gives a
        // MediaInfoPlanAItem. A null list throws in the loop.
        List<BaseItem> items = new ArrayList<>();
        for (MediaItem mediaItem : mediaItems) {
            items.add("planHistory".equals(getPresenter().getItemStyle()) ? new MediaListItem(mediaItem) : new MediaInfoPlanAItem(mediaItem));
        }

        runOnUiThread(() -> {
            // Decided on the UI thread when the update runs: an empty list means a first page,
            // which replaces the items; otherwise the new page is appended.
            if (CollectionUtils.isEmpty(mAdapter.getItemList())) {
                mAdapter.setItemViewList(items);
            } else {
                mAdapter.addItemViewList(items);
            }
        });
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    /**
     * 隐藏底部的上拉加载布局
     */
    public void hideLoadMore() {
        if (mAdapter != null) {
            mAdapter.hideLoadMoreView();
        }
    }

    /**
     * 底部刷新更多的View 移除
     */
    public void closeLoadMore() {
        if (mAdapter != null) {
            mAdapter.closeLoadMore();
        }
    }

    /**
     * 直接加载完成
     */
    public void endLoadMore() {
        if (mAdapter != null) {
            mAdapter.endLoadMore();
        }
    }


    /**
     * True when there is no adapter or no rows, for example before the first page arrives.
     */
    public boolean isFirstLoad() {
        return mAdapter == null || CollectionUtils.isEmpty(mAdapter.getItemList());
    }

    /**
     * init recyclerview
     */
    private void initRv() {
        mAdapter = new BaseRVAdapter<>();
        mediaRv.setLayoutManager(new LinearLayoutManager(this));
        mediaRv.setAdapter(mAdapter);
        mediaRv.addItemDecoration(new MediaListV3Decoration());
        // Load-more is turned on once here; closeLoadMore, hideLoadMore and endLoadMore change the
        // footer later.
        mAdapter.openLoadMore();
    }

    /**
     * init titlebar
     */
    private void initTitleBar() {
        buildTitlebarRightLayer(titleBar);
    }

    public void changeItemToPlayingState(MediaItem mediaItem) {
        // With no rows there is nothing to mark, and lastPlayingItem is left untouched.
        if (mAdapter == null || CollectionUtils.isEmpty(mAdapter.getItemList())) {
            return;
        }
        // Only the previous playing item is reset, so at most one item shows the playing state.
        // Rows are MediaListItem for the "planHistory" style, MediaInfoPlanAItem for the others.
        if (lastPlayingItem instanceof MediaListItem) {
            ((MediaListItem) lastPlayingItem).changeItemStateToDefault();
        } else if (lastPlayingItem != null) {
            ((MediaInfoPlanAItem) lastPlayingItem).changeItemStateToDefault();
        }
        // Linear scan that stops at the first match, so with duplicate titles only the earliest
        // row is marked.
        for (BaseItem playingItem : mAdapter.getItemList()) {
            String title = ((MediaItem) playingItem.getData()).getTitle();
            // A row matches when its title equals the media title, or equals the subtitle and
            // title joined by a hyphen; for example, subtitle "A" and title "B" also match a row
            // titled "A-B".
            if (title.equals(mediaItem.getTitle())
                    || title.equals(mediaItem.getSubtitle() + "-" + mediaItem.getTitle())) {
                if (playingItem instanceof MediaListItem) {
                    ((MediaListItem) playingItem).changeItemStateToPlaying();
                } else {
                    ((MediaInfoPlanAItem) playingItem).changeItemStateToPlaying();
                }
                // When no row matches, the previous row has already been reset and lastPlayingItem
                // still refers to it.
                lastPlayingItem = playingItem;
                break;
            }
        }
    }

}
