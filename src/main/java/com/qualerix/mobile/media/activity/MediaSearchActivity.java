/*
 * Media search screen: while the search box is blank it asks the presenter for search history, and
 * any other typed or submitted text starts a presenter search. Results share one BaseRVAdapter
 * split into section 1010 for artist rows and section 1011 for track rows. Each section has an
 * optional header held in artistHead or tracksHead, and removeSection clears a section along with
 * its header so a new header can be added later. Past searches appear as tags in historyLayer,
 * which is shown in turn with the result list. Clicking an artist or a track saves its name to
 * history, then opens the artist page or plays the track, and reports the click.
 */
package com.qualerix.mobile.media.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.base.logger.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.ArtistBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.QueryBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;
import com.qualerix.mobile.media.adapter.decoration.SearchDecoration;
import com.qualerix.mobile.media.adapter.empty.MediaSearchEmpty;
import com.qualerix.mobile.media.adapter.empty.MediaSearchHistoryEmpty;
import com.qualerix.mobile.media.adapter.error.MediaNetworkError;
import com.qualerix.mobile.media.adapter.head.MediaSearchResultHead;
import com.qualerix.mobile.media.adapter.item.MediaArtistItem;
import com.qualerix.mobile.media.adapter.item.MediaSearchTagItem;
import com.qualerix.mobile.media.adapter.item.MediaTrackNewItem;
import com.qualerix.mobile.media.presenter.MediaSearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class MediaSearchActivity extends PlayBarBaseActivity<MediaSearchPresenter> {

    @BindView(R.id.media_search_rv)
    RecyclerView                searchRv;
    @BindView(R.id.media_search_history_layer)
    FlowLayout                  historyLayer;
    @BindView(R.id.media_search_searchView)
    SearchView                  searchView;
    @BindView(R.id.media_search_cancelText)
    TextView                    cancelText;
    @BindView(R.id.media_search_titleBar)
    TitleBar                    titleBar;

    private String              queryHint;
    /**
     * Parcelable from the intent; it is used only by showEmptyHistory, which hands it to
     * MediaSearchHistoryEmpty.
     */
    private QueryBean           query;

    /**
     * True while the box holds empty or whitespace-only text. It is set on every text change,
     * stays false until the first change event, and is read through isQueryEmpty.
     */
    private boolean             queryEmpty;

    /**
     * One adapter holds both result sections and whichever empty or error view is set; it is
     * created in setupRecyclerView.
     */
    BaseRVAdapter               adapter;

    /**
     * A null header field means that header is not in the adapter. addArtistHead and addTracksHead
     * test this field so each header is added at most once.
     */
    MediaSearchResultHead       artistHead;
    MediaSearchResultHead       tracksHead;

    @Override
    protected MediaSearchPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "media";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_activity_search;
    }

    protected MediaSearchPresenter newPresenter() {
        return new MediaSearchPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Both extras may be absent. A null hint leaves the default hint, and with a null query
        // MediaSearchHistoryEmpty leaves its texts empty.
        queryHint = getIntent().getStringExtra("queryHint");
        query = getIntent().getParcelableExtra("query");
        // setupRecyclerView creates the adapter that initListeners dereferences, so initListeners
        // would throw if it ran before this.
        setQueryHint();
        styleSearchView();
        setupRecyclerView();
        setupTitleBar();
    }

    private void setupTitleBar() {
        addSwitchDeviceView(titleBar);
    }

    private void setQueryHint() {
        if (!TextUtils.isEmpty(queryHint)) {
            searchView.setQueryHint(queryHint);
        }
    }

    /***
     * 设置SearchView样式
     */
    private void styleSearchView() {
        // Looks up SearchView's internal text field and icon by their appcompat ids; either may be
        // absent, hence the null checks below.
        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        ImageView searchImg = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        if (editText != null) {
            Logger.error("serchView editText not find ...setTextSize failed ");
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP , 15);
            editText.setTextColor(parseColor("#0B0F1B"));
            editText.setHintTextColor(parseColor("#4D000000"));
            editText.setPadding(0 , 0 , 0 , 0);
        }
        if (searchImg != null) {
            searchImg.setImageResource(R.drawable.media_search);
            // The cast assumes the icon's parent is a LinearLayout; the icon's left margin and
            // padding are both set to zero.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchImg.getLayoutParams();
            layoutParams.leftMargin = 0;
            searchImg.setLayoutParams(layoutParams);
            searchImg.setPadding(0 , 0 , 0 , 0);
        }
        SoftKeyBoardUtil.showSoftKeyboard(this , searchView);
    }

    @Override
    protected void initListeners() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                getPresenter().search(query);
                SoftKeyBoardUtil.hideSoftKeyboard(MediaSearchActivity.this , searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The first isEmpty check guards against null before trim. Text such as "  "
                // counts as empty and loads history, while any other change searches at once, so
                // each keystroke starts a search.
                if (TextUtils.isEmpty(newText) || TextUtils.isEmpty(newText.trim())) {
                    queryEmpty = true;
                    getPresenter().loadSearchHistory();
                } else {
                    queryEmpty = false;
                    getPresenter().search(newText);
                }
                return true;
            }
        });

        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object itemData, int sectionType, int position) {
                // Only section 1010 reacts here; taps in other sections match no case. Track taps
                // go through trackItemListener instead.
                switch (sectionType) {
                    case 1010:
                        MediaArtistItem artistItem = (MediaArtistItem) itemData;
                        ArtistBean artistBean = artistItem.getData();
                        if (artistBean == null) {
                            Logger.error("click singer musicSingerBean is null");
                            return;
                        }
                        getPresenter().saveSearchHistory(artistBean.getArtistName());
                        // Opens the artist page through the router, passing the presenter's app
                        // ids and domain together with the artist's id and target.
                        startRouter("qualerix://media/artistInfo")
                                .putExtra("nativeAppId", getPresenter().getNativeAppId())
                                .putExtra("cloudAppId", getPresenter().getCloudAppId())
                                .putExtra("requestDomain", getPresenter().getRequestDomain())
                                .putExtra("artistId", artistBean.getArtistId())
                                .putExtra("target", artistBean.getTarget())
                                .start();
                        // Reports the click as "singer", using the position the adapter passed to
                        // this callback.
                        MediaStatReporter.reportSearchClick(getUriSite(),
                                getPresenter().getNativeAppId() + '|' + getPresenter().getCloudAppId(),
                                "singer",
                                String.valueOf(position));
                        break;
                }
            }
        });
        searchRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the keyboard; returning false leaves the event to
                // the RecyclerView, so scrolling and item clicks still work.
                hideKeyboard();
                return false;
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) MediaSearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the service exists and reports itself active; flag 0
        // requests no extra hide options.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            Logger.debug("hideSoftKeyboard is called ");
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    public void clearResults() {
        // Does nothing if the adapter has not been created yet.
        if (adapter != null) {
            adapter.clearAllItems();
        }
    }

    /**
     * 搜索框内容是否为空
     */
    public boolean isQueryEmpty() {
        return queryEmpty;
    }

    private void setupRecyclerView() {
        adapter = new BaseRVAdapter();
        searchRv.setLayoutManager(new LinearLayoutManager(this));
        searchRv.setAdapter(adapter);
        searchRv.addItemDecoration(new SearchDecoration());
    }

    /***
     * 添加结果头部-曲目
     */
    public void addTracksHead(String title) {
        if (tracksHead == null) {
            // A header is added only once: while tracksHead is set, later calls do nothing, even
            // with a different title. An empty title leaves tracksHead null, so a later call can
            // still add the header.
            if (TextUtils.isEmpty(title)) {
                Logger.warn("addTracksHead title is empty");
                return;
            }
            tracksHead = new MediaSearchResultHead(title);
            adapter.setSectionHead(1011 , tracksHead);
        }
    }

    /***
     * 添加结果头部-歌手
     */
    public void addArtistHead(String title) {
        if (artistHead == null) {
            // Same rules as addTracksHead, applied to section 1010.
            if (TextUtils.isEmpty(title)) {
                Logger.warn("addArtistHead title is empty");
                return;
            }
            artistHead = new MediaSearchResultHead(title);
            adapter.setSectionHead(1010 , artistHead);
        }
    }

    /***
     * 删除分区及头部
     */
    public void removeSection(int type) {
        if (adapter == null) {
            Logger.error("removeAllView mAdapter is null");
            return;
        }
        // Items are cleared before the header is detached. Nulling the field lets the next
        // addArtistHead or addTracksHead add a fresh header; any other type value is only logged.
        switch (type) {
            case 1010:
                adapter.clearSection(1010);
                if (artistHead != null) {
                    Logger.error("singerHead is remove to be null");
                    adapter.removeSectionHead(1010 , artistHead);
                    artistHead = null;
                }
                break;
            case 1011:
                adapter.clearSection(1011);
                if (tracksHead != null) {
                    Logger.error("trackHead is remove to be null");
                    adapter.removeSectionHead(1011 , tracksHead);
                    tracksHead = null;
                }
                break;
            default:
                Logger.error("removeAllView section is no such");
                break;
        }

    }

    /**
     * One listener shared by every track row built in setTrackList.
     */
    MediaTrackNewItem.TrackItemListener trackItemListener = new MediaTrackNewItem.TrackItemListener() {
        @Override
        public void onContentClick(MediaTrackNewItem trackItem) {
            TrackBean trackBean = trackItem.getTrackBean();
            if (trackBean == null) {
                Logger.error("click singer musicSingerBean is null");
                return;
            }
            getPresenter().saveSearchHistory(trackBean.getTrackName());
            // The play position is the row's index within section 1011's item list, so artist rows
            // do not shift it; indexOf yields -1 if the row is no longer in that section.
            int position = adapter.getItems(1011).indexOf(trackItem);
            getPresenter().playTrack(position);
            MediaStatReporter.reportSearchClick(getUriSite(),
                    getPresenter().getNativeAppId() + '|' + getPresenter().getCloudAppId(),
                    "song",
                    String.valueOf(position));
        }

        @Override
        public void onMoreClick(MediaTrackNewItem trackItem) {

        }
    };

    /***
     * 添加曲目
     */
    public void setTrackList(List<TrackBean> list, String swipeMode) {
        // A null or empty list returns without touching section 1011, so any tracks already shown
        // stay.
        if (CollectionUtils.isEmpty(list)) {
            Logger.error("setTrackList trackList is empty");
            return;
        }
        List<MediaTrackNewItem> itemList = new ArrayList<>();
        for (TrackBean bean : list) {
            MediaTrackNewItem trackItem = new MediaTrackNewItem(bean);
            // Each row gets the shared listener and the same swipe mode.
            trackItem.setTrackItemListener(trackItemListener);
            trackItem.setSwipeMode(swipeMode);
            itemList.add(trackItem);
        }
        adapter.setSectionItems(1011 , itemList);
    }

    /**
     * show歌手列表
     */
    public void setArtistList(List<ArtistBean> list, String swipeMode) {
        if (CollectionUtils.isEmpty(list)) {
            Logger.error("setTrackList artistList is empty");
            return;
        }
        List<MediaArtistItem> itemList = new ArrayList<>();
        for (ArtistBean bean : list) {
            MediaArtistItem artistItem = new MediaArtistItem(bean);
            // The swipe mode string is passed to setShape for each artist row.
            artistItem.setShape(swipeMode);
            itemList.add(artistItem);
        }
        adapter.setSectionItems(1010 , itemList);
    }

    /***
     * 没有任何搜索历史
     */
    public void showEmptyHistory() {
        Logger.info("showEmptyTips is called ");
        // Each empty or error state first hides the history layer and shows the list, because the
        // adapter draws the empty view inside searchRv.
        showResultList();
        adapter.setEmptyView(new MediaSearchHistoryEmpty(query));
    }

    /***
     * 查询结果为空
     */
    public void showEmptyResult() {
        Logger.info("showEmptyResultTips is called ");
        showResultList();
        adapter.setEmptyView(new MediaSearchEmpty());
    }

    /***
     * 网络错误
     */
    public void showNetworkError() {
        Logger.debug("showErrorResult is called ");
        showResultList();
        MediaNetworkError networkError = new MediaNetworkError();
        networkError.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-runs the search with whatever text is in the box now, which may differ
                // from the query that failed.
                getPresenter().search(searchView.getQuery().toString());
            }
        });

        adapter.setEmptyView(networkError);
    }

    /***
     * 显示历史搜索
     */
    public void showHistoryLayer() {
        // historyLayer and searchRv are shown one at a time; showResultList does the reverse.
        historyLayer.setVisibility(View.VISIBLE);
        searchRv.setVisibility(View.GONE);
    }

    /**
     * 显示搜索结果列表
     */
    public void showResultList() {
        historyLayer.setVisibility(View.GONE);
        searchRv.setVisibility(View.VISIBLE);
    }

    /***
     * 添加历史搜索
     */
    public void addHistoryTag(String searchKey, boolean isNeedLast) {
        Logger.debug("aaddHistorySearchView  searchKey=" + searchKey);
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        //处理重复项
        for (int i = 0; i < historyLayer.getChildCount(); i++) {
            String historyKey = (String) historyLayer.getChildAt(i).getTag();
            if (!TextUtils.isEmpty(historyKey) && historyKey.equals(searchKey)) {
                Logger.warn("history layer have same item remove and add");
                historyLayer.removeViewAt(i);
                break;
            }
        }
        MediaSearchTagItem tagView = new MediaSearchTagItem(this);
        tagView.setTag(searchKey);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().saveSearchHistory(searchKey);
                searchView.setQuery(searchKey , false);
            }
        });
        tagView.setTagText(searchKey);
        // When isNeedLast is true the tag is inserted first; otherwise it is appended at the end.
        if (isNeedLast) {
            historyLayer.addView(tagView , 0);
        } else {
            historyLayer.addView(tagView);
        }
        // Removes the child at index 10, one view per call. With 10 tags and a new one added at
        // index 0, the former tenth tag is dropped; when a tag is appended to 10 existing tags,
        // the appended tag itself sits at index 10 and is the one removed.
        if (historyLayer.getChildCount() > 10) {
            historyLayer.removeViewAt(10);
        }
    }
}
