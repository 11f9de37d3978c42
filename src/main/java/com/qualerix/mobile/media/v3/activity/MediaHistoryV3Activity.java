/*
 * Shows a paged, vertically scrolling list of media items and leaves loading and playback to a
 * MediaHistoryV3Presenter. initData shows the loading state and attaches a BaseRVAdapter to the
 * bound RecyclerView, then initListeners connects load-more, item taps and the empty-view retry to
 * the presenter. The presenter sends results back through setMediaList, setEmptyInfo,
 * addLastItemDecoration and setPageTitle, and those methods post their adapter changes with
 * runOnUiThread. The adapter's item list is the shared state: it decides whether an error or empty
 * view may appear and whether a new batch replaces the list or is appended to it.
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
import com.qualerix.mobile.media.v3.presenter.MediaHistoryV3Presenter;
import com.qualerix.mobile.media.v3.adapter.decoration.ListLastItemDecoration;
import com.qualerix.mobile.media.v3.adapter.decoration.MediaListV3Decoration;
import com.qualerix.mobile.media.v3.adapter.empty.MediaListV3Empty;
import com.qualerix.mobile.media.v3.adapter.item.MediaInfoPlanAItem;

import java.util.ArrayList;
import java.util.List;

public class MediaHistoryV3Activity extends MediaBaseActivity {

    @BindView(R.id.media_v3_history_titleBar)
    TitleBar titleBar;
    @BindView(R.id.media_v3_history_rv)
    RecyclerView mediaRv;

    /**
     * Created in initAdapter and null until initData runs, which is why clearItems,
     * removeEmptyView and isListEmpty check it first.
     */
    private BaseRVAdapter<MediaInfoPlanAItem> adapter;
    private ListLastItemDecoration lastItemDecoration;

    @Override
    protected BasePresenter createPresenter() {
        // Every getPresenter() call below is cast to MediaHistoryV3Presenter, so buildPresenter must
        // return one.
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_activity_history;
    }

    /**
     * createPresenter returns whatever this factory gives, so an override still has to produce a
     * MediaHistoryV3Presenter.
     */
    protected MediaHistoryV3Presenter buildPresenter() {
        return new MediaHistoryV3Presenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        showLoading();
        // This has to run here because initListeners attaches every one of its listeners to the
        // adapter created in this call.
        initAdapter();
        initTitleBar();
    }

    @Override
    protected void initListeners() {
        adapter.setOnLoadMoreListener(new BaseRVAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((MediaHistoryV3Presenter) getPresenter()).loadMore();
            }
        });

        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<MediaInfoPlanAItem>() {
            @Override
            public void onItemClick(MediaInfoPlanAItem item, int position, int offset) {
                // Playback starts at offset within the presenter's play list, with an empty string
                // as the list id; the same offset, as text, is sent to the click tracker.
                MediaItem mediaItem = item.getData();
                ((MediaHistoryV3Presenter) getPresenter()).playMedia("", mediaItem, offset, ((MediaHistoryV3Presenter) getPresenter()).getPlayList());
                EventTracker.trackItemClick(((MediaHistoryV3Presenter) getPresenter()).getAppId(), ((MediaHistoryV3Presenter) getPresenter()).getPageId(), String.valueOf(offset), mediaItem.getTitle(), titleBar.getTitle().toString());
            }
        });

        addEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown first so the screen shows progress while the presenter fetches
                // again.
                showLoading();
                ((MediaHistoryV3Presenter) getPresenter()).reload();
            }
        });
    }

    @Override
    public void showErrorStatus() {
        // Only an empty list gets the error view, so if a later page fails, the items already
        // loaded stay on screen.
        if (CollectionUtils.isEmpty(adapter.getItemList())) {
            LogUtil.debug("MediaHistoryV3Activity item list is empty, so show the error view.");
            super.showErrorStatus();
        }
    }

    public void setEmptyInfo(final MediaEmptyBean2 emptyInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When items exist, any empty view is removed instead, so a late empty result
                // never covers loaded rows.
                if (CollectionUtils.isNotEmpty(adapter.getItemList())) {
                    LogUtil.debug("MediaHistoryV3Activity the list is not empty, so do nothing.");
                    adapter.removeEmptyView();
                    return;
                }

                // A null emptyInfo falls back to a default MediaEmptyBean2 rather than being
                // passed on.
                MediaListV3Empty empty = new MediaListV3Empty(emptyInfo == null ? new MediaEmptyBean2() : emptyInfo);
                adapter.setEmptyView(empty);
            }
        });
    }

    public void setMediaList(List<MediaItem> items) {
        LogUtil.debug("setOrAddCategoryList is called ");
        // Items are wrapped on the caller's thread and only the adapter change is posted; a null
        // items list throws here before anything is posted.
        final List<MediaInfoPlanAItem> itemList = new ArrayList<>();
        for (MediaItem item : items) {
            itemList.add(new MediaInfoPlanAItem(item));
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first batch replaces the list and later batches are appended: 10 items into
                // an empty adapter are set, and a next page of 10 is added, giving 20 rows.
                if (CollectionUtils.isEmpty(adapter.getItemList())) {
                    adapter.setItemList(itemList);
                } else {
                    adapter.addItemList(itemList);
                }
            }
        });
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
        // Returns true while the adapter is not built yet, so calls made before initData count as
        // empty.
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

    public void addLastItemDecoration() {
        if (lastItemDecoration == null) {
            // The field is set before the Runnable is posted, so the null check on the caller's
            // thread stops a second decoration from being added.
            lastItemDecoration = new ListLastItemDecoration(25);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mediaRv.addItemDecoration(lastItemDecoration);
                }
            });
        }
    }
}
