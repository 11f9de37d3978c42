/*
 * Shows a media list screen whose rows come from MediaListV3Presenter page by page. The presenter
 * pushes items through setOrAddCategoryList, and the load-more, item-click and error-retry
 * callbacks set in initListeners call back into it. Whether the adapter's item list is empty
 * decides much of the behaviour. While it is empty, new data replaces the list and the error or
 * empty page may show; once rows exist, pages are appended, error pages are suppressed and empty
 * results only close load-more. The listeners need the adapter built in initRv, so initVariables
 * has to run before initListeners.
 */
package com.qualerix.mobile.media.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.media.app.adapter.decoration.ListLastItemDecoration;
import com.qualerix.mobile.media.app.adapter.decoration.MediaListV3Decoration;
import com.qualerix.mobile.media.app.adapter.empty.MediaListV3Empty;
import com.qualerix.mobile.media.app.adapter.item.MediaListItem;
import com.qualerix.mobile.media.app.presenter.MediaListV3Presenter;
import com.qualerix.mobile.skill.media.model.CommonEmptyBean;
import com.qualerix.mobile.skill.media.model.MediaAuthBean;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MediaListV3Activity extends MediaBaseActivity<MediaListV3Presenter> {
    @BindView(R2.id.media_v3_list_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.media_v3_list_rv)
    RecyclerView mediaRv;
    private BaseRVAdapter<MediaListItem> mAdapter;

    private ListLastItemDecoration mLastItemDecoration;

    /**
     * Row last marked as playing, kept so it can be reset to default when another row is marked;
     * stays null until a first match.
     */
    private BaseItem lastPlayingItem;

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_activity_list;
    }

    @Override
    protected MediaListV3Presenter initPresenter() {
        return new MediaListV3Presenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        showLoadingView();
        initRv();
        initTitleBar();
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnLoadMoreListener(() -> getPresenter().onUpwardLoadMore());
        // The row is cast to MediaListItem because the adapter only ever holds that type; the
        // tapped item goes to the presenter with its position, the current group id and the full
        // media list, then two analytics events record it with the title bar's current text.
        mAdapter.setOnItemViewClickListener((baseItem, viewType, position) -> {
            MediaItem item = ((MediaListItem) baseItem).getData();
            getPresenter().onMediaItemClick(getPresenter().getCurrentGroupId(), item, position, getPresenter().getMediaItems());
            RKUTCenter.mediaV3ListClick(getPresenter().getAppId(), getPresenter().getDataType(),
                    String.valueOf(position), item.getTitle(), titleBar.getTitle().toString());
            RKUTCenter.cloudMediaListClick(getUriSite(), getPresenter().getAppId(), item.getTitle());
        });
        // Retry shows the loading view again and re-requests the whole list from the presenter.
        setOnErrorViewClick(v -> {
            showLoadingView();
            getPresenter().getV3MediaListData();
        });
    }

    @Override
    public void showErrorView() {
        // The error page replaces the screen only while nothing has loaded; a failure on a later
        // page leaves the rows already shown untouched.
        if (CollectionUtils.isEmpty(mAdapter.getItemList())) {
            Logger.d("MediaListV3Activity item list is empty, so show the error view.");
            super.showErrorView();
        }
    }

    @Override
    public void showAuth(MediaAuthBean auth) {
        super.showAuth(auth);
        // After the base handling, the title takes the presenter's item title if it is present and
        // non-empty; otherwise the current title is kept.
        MediaItem item = getPresenter().getItem();
        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            titleBar.setTitle(item.getTitle());
        }
    }

    @Override
    public BaseRVAdapter getRvAdapter() {
        return mAdapter;
    }

    /**
     * 展示空数据页
     */
    public void showEmptyView(CommonEmptyBean emptyBean) {
        // Posted with runOnUiThread so it can be called from any thread; if rows already exist, an
        // empty result only closes load-more, and a null bean is replaced by a default
        // CommonEmptyBean.
        runOnUiThread(() -> {
            if (CollectionUtils.isNotEmpty(mAdapter.getItemList())) {
                Logger.d("MediaListV3Activity the list is not empty, so do nothing.");
                mAdapter.closeLoadMore();
                return;
            }
            MediaListV3Empty empty = new MediaListV3Empty(emptyBean == null ? new CommonEmptyBean() : emptyBean);
            mAdapter.showEmptyView(empty);
        });

    }


    public void setOrAddCategoryList(List<MediaItem> mediaItems) {
        Logger.d("setOrAddCategoryList is called ");
        // Rows are wrapped on the calling thread and only the adapter change is posted; with an
        // empty adapter 20 items replace the list as 20 rows, while a later page of 20 is appended
        // to give 40.
        List<MediaListItem> categoryList = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            categoryList.add(new MediaListItem(item));
        }
        runOnUiThread(() -> {
            if (CollectionUtils.isEmpty(mAdapter.getItemList())) {
                mAdapter.setItemViewList(categoryList);
            } else {
                mAdapter.addItemViewList(categoryList);
            }
        });
    }


    public void setLastItemDecoration() {
        // The field guards against adding the decoration twice; it is set at once on the calling
        // thread, so repeated calls add nothing even before the posted add runs.
        if (mLastItemDecoration == null) {
            mLastItemDecoration = new ListLastItemDecoration(25);
            runOnUiThread(() -> mediaRv.addItemDecoration(mLastItemDecoration));
        }
    }


    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public void hideLoadMore() {
        if (mAdapter != null) {
            mAdapter.hideLoadMoreView();
        }
    }

    public void closeLoadMore() {
        if (mAdapter != null) {
            mAdapter.closeLoadMore();
        }
    }

    public void endLoadMore() {
        if (mAdapter != null) {
            mAdapter.endLoadMore();
        }
    }

    public boolean isFirstLoad() {
        // A missing adapter counts as a first load as well as an empty list.
        return mAdapter == null || CollectionUtils.isEmpty(mAdapter.getItemList());
    }


    private void initRv() {
        mAdapter = new BaseRVAdapter<>();
        mediaRv.setLayoutManager(new LinearLayoutManager(this));
        mediaRv.setAdapter(mAdapter);
        mediaRv.addItemDecoration(new MediaListV3Decoration());
        // Load-more is switched on before any data arrives; hideLoadMore, closeLoadMore and
        // endLoadMore control it afterwards, each skipping the call while the adapter is null.
        mAdapter.openLoadMore();
    }


    private void initTitleBar() {
        buildTitlebarRightLayer(titleBar);
    }


    public void changeItemToPlayingState(MediaItem item) {
        if (mAdapter == null || CollectionUtils.isEmpty(mAdapter.getItemList())) {
            return;
        }
        // The previous playing row is reset before searching, even if no row matches the new item;
        // rows match by title, so the first row with an equal title is marked, e.g. after A
        // played, marking B resets A and marks B.
        if (lastPlayingItem != null) {
            ((MediaListItem) lastPlayingItem).changeItemStateToDefault();
        }
        for (MediaListItem listItem : mAdapter.getItemList()) {
            if (listItem.getData().getTitle().equals(item.getTitle())) {
                listItem.changeItemStateToPlaying();
                lastPlayingItem = listItem;
                return;
            }
        }
    }

}
