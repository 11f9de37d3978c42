/*
 * Screen showing one paged list of tracks. initData builds the adapter with load-more switched on,
 * and the load-more and retry listeners ask the presenter for more of the list. The public
 * methods, which are not called in this class, fill the list: the first non-empty page replaces
 * the list and later pages are appended. removeTrack and addTrack edit the rows and keep the
 * presenter's list and total count in step. Tapping a row plays it by its list index, and the more
 * button opens a popup whose unlike action removes the track.
 */
package com.qualerix.mobile.media.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.base.logger.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaEmptyBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;
import com.qualerix.mobile.media.adapter.decoration.TrackListDecoration;
import com.qualerix.mobile.media.adapter.empty.MediaListEmpty;
import com.qualerix.mobile.media.adapter.item.MediaTrackNewItem;
import com.qualerix.mobile.media.presenter.TrackListPresenter;
import com.qualerix.mobile.media.view.MusicMorePopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackListNewActivity extends PlayBarBaseActivity<TrackListPresenter> {

    @BindView(R.id.media_main_rv)
    RecyclerView                    mediaRv;
    @BindView(R.id.media_titleBar)
    TitleBar                        titleBar;

    /**
     * Holds the rows in the default section; the empty, error and load-more decisions below all
     * depend on getItemList.
     */
    BaseRVAdapter<MediaTrackNewItem> adapter;
    /**
     * One popup is reused for every row; onMoreClick reconfigures it on each open.
     */
    private MusicMorePopupWindow morePopup;

    @Override
    protected TrackListPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "media";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_activity_common;
    }

    protected TrackListPresenter newPresenter() {
        return new TrackListPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        showLoading();
        adapter = new BaseRVAdapter();
        mediaRv.setLayoutManager(new LinearLayoutManager(this));
        mediaRv.setAdapter(adapter);
        // Load-more is on from the start; closeLoadMore and openLoadMore switch it later.
        adapter.enableLoadMore();
        mediaRv.addItemDecoration(new TrackListDecoration());
        morePopup = new MusicMorePopupWindow(this);
        // The title comes from the "name" query parameter of the launching URI.
        titleBar.setTitle(getIntentUri().getQueryParameter("name"));
        addSwitchDeviceView(titleBar);
    }

    @Override
    protected void initListeners() {
        adapter.setOnLoadMoreListener(new BaseRVAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Does nothing if no presenter is available.
                if (getPresenter() != null) {
                    getPresenter().loadTrackList();
                }
            }
        });
        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading state again before reloading.
                showLoading();
                getPresenter().loadTrackList();
            }
        });
    }


    MediaTrackNewItem.TrackItemListener trackItemListener = new MediaTrackNewItem.TrackItemListener() {
        @Override
        public void onContentClick(MediaTrackNewItem trackItem) {
            TrackBean trackBean = trackItem.getTrackBean();
            // The position is the row's index in the whole item list and is used both to play and
            // to report; indexOf gives -1 if the row is not found.
            int position = adapter.getItemList().indexOf(trackItem);
            getPresenter().playTrack(position);
            MediaStatReporter.reportTrackClick(getUriSite(),
                    getPresenter().getNativeAppId() + '|' + getPresenter().getCloudAppId(),
                    trackBean.getTrackName(),
                    getPresenter().getListName(),
                    String.valueOf(position));
        }

        @Override
        public void onMoreClick(MediaTrackNewItem trackItem) {
            // The popup is reconfigured for this row each time. Its unlike listener is replaced on
            // every open and removes that track from this list.
            morePopup.setTrackItem(trackItem);
            morePopup.setContextId(getPresenter().getNativeAppId());
            morePopup.setContextType(getPresenter().getNativeAppId());
            morePopup.setContextName(getPresenter().getRequestDomain());
            morePopup.setCancelLikeListener(new MusicMorePopupWindow.CancelLikeListener() {
                @Override
                public void onCancelLiked(TrackBean trackBean) {
                    removeTrack(trackBean);
                }
            });
            morePopup.show();
        }
    };

    /**
     * set或添加数据到item列表中
     */
    public void setTrackList(List<TrackBean> list, String swipeMode) {
        // Null or empty input changes nothing, so earlier pages stay shown.
        if (CollectionUtils.isEmpty(list)) {
            Logger.error("setOrAndAdapterDate trackList is empty ");
        } else {
            List<MediaTrackNewItem> itemList = new ArrayList<>();
            for (TrackBean bean : list) {
                MediaTrackNewItem trackItem = new MediaTrackNewItem(bean);
                trackItem.setTrackItemListener(trackItemListener);
                trackItem.setSwipeMode(swipeMode);
                itemList.add(trackItem);
            }
            // An empty adapter takes the page as its whole list; otherwise the page is appended.
            // For example, a second page of 20 after 20 rows gives 40 rows.
            if (CollectionUtils.isEmpty(adapter.getItemList())) {
                Logger.debug("The item list is empty, so set data to it.");
                adapter.setItemList(itemList);
            } else {
                Logger.debug("The item list is empty, so add data to it.");
                adapter.addItems(itemList);
            }
        }
    }

    /**
     * 添加空视图
     */
    public void showEmptyView(MediaEmptyBean emptyBean) {
        // The empty view is set only while no rows are shown. A null bean is replaced by a default
        // MediaEmptyBean, so MediaListEmpty gets non-null data.
        if (!CollectionUtils.isNotEmpty(adapter.getItemList())) {
            Logger.warn("TrackListActivity showEmptyView is called");
            MediaEmptyBean emptyData = emptyBean == null ? new MediaEmptyBean() : emptyBean;
            MediaListEmpty emptyView = new MediaListEmpty(emptyData);
            adapter.setEmptyView(emptyView);
        } else {
            Logger.debug("This list is not empty, so do nothing.");
        }
    }

    /**
     * 当该item列表为空的时候，展示错误view
     */
    @Override
    public void showErrorStatus() {
        // While rows are shown the error is ignored so the loaded tracks stay visible; only an
        // empty list gets the base error status.
        if (CollectionUtils.isEmpty(adapter.getItemList())) {
            Logger.debug("The item list is empty, so show the error view.");
            super.showErrorStatus();
        }
    }

    /**
     * 开启加载更多
     */
    public void openLoadMore() {
        Logger.debug("Open the load more view.");
        adapter.enableLoadMore();
    }

    /**
     * 当该item列表不为空的时候，隐藏加载更多
     */
    public void hideLoadMore() {
        // Does nothing while the list is empty.
        if (CollectionUtils.isNotEmpty(adapter.getItemList())) {
            Logger.debug("Hide the load more view.");
            adapter.hideLoadMore();
        }
    }

    /**
     * 无更多加载更多数据
     */
    public void closeLoadMore() {
        Logger.debug("Close the load more view.");
        adapter.disableLoadMore();
    }

    /**
     * 在item列表中移除一个trackItem，并按需加载更多
     */
    public void removeTrack(TrackBean trackBean) {
        if (trackBean == null) {
            Logger.warn("removeMediaItem trackBean is null");
            return;
        }
        // Rows are matched by track id, not by object identity, so a separate bean such as the one
        // from the popup still finds its row.
        MediaTrackNewItem trackItem = findTrackItem(trackBean);
        if (trackItem == null) {
            Logger.debug("The mediaItem list does not contain this track: " + trackBean.getTrackName());
            return;
        }
        Logger.debug("Start to remove the track item: " + trackBean.getTrackName());
        // The adapter, the presenter's list and the total count are updated together; leaving one
        // out would put them out of step.
        adapter.removeItem(trackItem);
        getPresenter().removeTrack(trackBean);
        getPresenter().updateTotalCount(-1);
        // With 10 or fewer rows left and more pages available, the next page is fetched: removing
        // one of 11 rows leaves 10 and loads more. The else branch reloads from the first page
        // only when the list is now empty and the presenter reports no more pages.
        if (adapter.getItemList().size() <= 10 && getPresenter().hasMore()) {
            Logger.debug("removeMediaItem <= 10 auto load more");
            getPresenter().loadTrackList();
        } else {
            if (CollectionUtils.isEmpty(adapter.getItemList())) {
                Logger.debug("removeMediaItem itemList is empty so getDetailList");
                getPresenter().resetPage();
                getPresenter().loadTrackList();
            }
        }
    }

    /**
     * 在列表头部添加一个trackItem
     */
    public void addTrack(TrackBean trackBean, String swipeMode) {
        if (trackBean == null) {
            Logger.warn("addMediaItem trackBean is null");
            return;
        }
        // A track already present by id is rejected, so neither the list nor the total count
        // changes.
        if (findTrackItem(trackBean) != null) {
            Logger.warn("The mediaItem list contains the same track, trackName:" + trackBean.getTrackName());
            return;
        }
        Logger.debug("addMediaItem add track item =" + trackBean.getTrackName());
        MediaTrackNewItem trackItem = new MediaTrackNewItem(trackBean);
        trackItem.setTrackItemListener(trackItemListener);
        trackItem.setSwipeMode(swipeMode);
        // Inserted at index 0 of the default section, so the new track shows first.
        adapter.addSectionItems(BaseRVAdapter.DEFAULT_SECTION, 0, Collections.singletonList(trackItem));
        getPresenter().addTrack(trackBean);
        getPresenter().updateTotalCount(1);
    }

    /**
     * item列表中搜索一个目标trackItem
     */
    private MediaTrackNewItem findTrackItem(TrackBean trackBean) {
        List<MediaTrackNewItem> itemList = adapter.getItemList();
        if (CollectionUtils.isEmpty(itemList)) {
            Logger.warn("The mediaItemList is empty.");
            return null;
        }
        Logger.debug("Start to find the trackItem: " + trackBean.getTrackName());
        // Null rows and rows without a bean are skipped. A searched bean with an empty id matches
        // no row, so the method returns null for it.
        for (MediaTrackNewItem trackItem : itemList) {
            if (trackItem == null || trackItem.getTrackBean() == null) {
                continue;
            }
            String trackId = trackBean.getTrackId();
            if (!TextUtils.isEmpty(trackId) && trackId.equals(trackItem.getTrackBean().getTrackId())) {
                Logger.debug("Find the trackItem succeed.");
                return trackItem;
            }
        }
        Logger.warn("Can't find trackItem.");
        return null;
    }

    /**
     * 当前列表结果数据是否为空
     */
    public boolean isListEmpty() {
        // Also true before initData has created the adapter.
        return adapter == null || CollectionUtils.isEmpty(adapter.getItemList());
    }
}
