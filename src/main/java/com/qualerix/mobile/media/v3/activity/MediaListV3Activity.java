/*
 * Shows one media list page by page and leaves fetching and playback to a MediaListV3Presenter.
 * initData shows loading and attaches a load-more BaseRVAdapter to the RecyclerView; initListeners
 * then sends load-more, item taps and empty-view retries to the presenter. The presenter answers
 * through setMediaList, setEmptyInfo, setPageTitle and addLastItemDecoration, and adapter changes
 * are posted with runOnUiThread. Whether the adapter already holds items decides if a batch
 * replaces or appends, and whether error and empty views are shown.
 */
package com.qualerix.mobile.media.v3.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.MediaEmptyBean2;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.activity.MediaBaseActivity;
import com.qualerix.mobile.media.v3.presenter.MediaListV3Presenter;
import com.qualerix.mobile.media.v3.adapter.decoration.ListLastItemDecoration;
import com.qualerix.mobile.media.v3.adapter.decoration.MediaListV3Decoration;
import com.qualerix.mobile.media.v3.adapter.empty.MediaListV3Empty;
import com.qualerix.mobile.media.v3.adapter.item.MediaListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Media List Activity
 */
public class MediaListV3Activity extends MediaBaseActivity {

    @BindView(R.id.media_v3_list_titleBar)
    TitleBar titleBar;
    @BindView(R.id.media_v3_list_rv)
    RecyclerView mediaRv;

    /**
     * Null until initAdapter runs, which is why clearItems, removeEmptyView and isListEmpty test
     * it before use.
     */
    private BaseRVAdapter<MediaListItem> adapter;

    @Override
    protected BasePresenter createPresenter() {
        // Every getPresenter() call below is cast to MediaListV3Presenter, so buildPresenter must
        // return one.
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_activity_list;
    }

    protected MediaListV3Presenter buildPresenter() {
        return new MediaListV3Presenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        showLoading();
        // Must come before initListeners, which puts every listener on this adapter.
        initAdapter();
        initTitleBar();
    }

    @Override
    protected void initListeners() {
        adapter.setOnLoadMoreListener(new BaseRVAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((MediaListV3Presenter) getPresenter()).loadMore();
            }
        });

        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<MediaListItem>() {
            @Override
            public void onItemClick(MediaListItem item, int position, int offset) {
                // Unlike the history page, this passes the presenter's list id; offset selects the
                // start in the play list and is also sent to the tracker as text.
                MediaItem mediaItem = item.getData();
                ((MediaListV3Presenter) getPresenter()).playMedia(((MediaListV3Presenter) getPresenter()).getListId(), mediaItem, offset, ((MediaListV3Presenter) getPresenter()).getPlayList());
                EventTracker.trackItemClick(((MediaListV3Presenter) getPresenter()).getAppId(), ((MediaListV3Presenter) getPresenter()).getPageId(), String.valueOf(offset), mediaItem.getTitle(), titleBar.getTitle().toString());
            }
        });

        addEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing loading first gives feedback while the presenter fetches again.
                showLoading();
                ((MediaListV3Presenter) getPresenter()).reload();
            }
        });
    }

    @Override
    public void showErrorStatus() {
        // The error view appears only over an empty list; a failed later page leaves the earlier
        // rows visible.
        if (CollectionUtils.isEmpty(adapter.getItemList())) {
            LogUtil.debug("MediaListV3Activity item list is empty, so show the error view.");
            super.showErrorStatus();
        }
    }

    public void setEmptyInfo(final MediaEmptyBean2 emptyInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With rows present, the empty view is taken down instead, so a late empty answer
                // never hides loaded data.
                if (CollectionUtils.isNotEmpty(adapter.getItemList())) {
                    LogUtil.debug("MediaListV3Activity the list is not empty, so do nothing.");
                    adapter.removeEmptyView();
                    return;
                }

                // A null emptyInfo is replaced by a default MediaEmptyBean2.
                MediaListV3Empty empty = new MediaListV3Empty(emptyInfo == null ? new MediaEmptyBean2() : emptyInfo);
                adapter.setEmptyView(empty);
            }
        });
    }

    public void setMediaList(List<MediaItem> items) {
        LogUtil.debug("setOrAddCategoryList is called ");
        // Wrapping runs on the calling thread and only the adapter update is posted; a null items
        // list throws before anything is posted.
        final List<MediaListItem> itemList = new ArrayList<>();
        for (MediaItem item : items) {
            itemList.add(new MediaListItem(item));
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty adapter is set and a filled one is appended to: a first page of 15 is
                // set, and a second page of 15 makes 30 rows.
                if (CollectionUtils.isEmpty(adapter.getItemList())) {
                    adapter.setItemList(itemList);
                } else {
                    adapter.addItemList(itemList);
                }
            }
        });
    }

    /**
     * Assigned before the Runnable is posted, so the null check stops repeated calls from adding a
     * second decoration.
     */
    private ListLastItemDecoration lastItemDecoration;

    public void addLastItemDecoration() {
        if (lastItemDecoration == null) {
            lastItemDecoration = new ListLastItemDecoration(25);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mediaRv.addItemDecoration(lastItemDecoration);
                }
            });
        }
    }

    public void setPageTitle(String title) {
        titleBar.setTitle(title);
    }

    public void clearItems() {
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    public void removeEmptyView() {
        if (adapter != null) {
            adapter.removeEmptyView();
        }
    }

    public boolean isListEmpty() {
        // Counts as empty while the adapter is still null, so calls made before initData return
        // true.
        return adapter == null || CollectionUtils.isEmpty(adapter.getItemList());
    }

    private void initAdapter() {
        adapter = new BaseRVAdapter<>();
        mediaRv.setLayoutManager(new LinearLayoutManager(this));
        mediaRv.setAdapter(adapter);
        mediaRv.addItemDecoration(new MediaListV3Decoration());
        adapter.enableLoadMore();
    }

    private void initTitleBar() {
        bindTitleBar(titleBar);
    }
}
