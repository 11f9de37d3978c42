/*
 * Runs a search screen with two panels: a flow of history chips and a grouped result list, shown
 * one at a time. Each text change is sent to the presenter: blank or whitespace-only text reloads
 * history and sets the queryEmpty flag read through isQueryEmpty, and any other text runs a
 * search. Result groups arrive through setGroupData, where each media entry is wrapped in a row
 * whose class depends on the group's item style. Empty, no-result and error states are set on the
 * same adapter. initViews creates that adapter, so initListeners depends on initViews having run
 * first.
 */
package com.qualerix.mobile.media.v3.activity;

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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.BaseRVItem;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.util.SoftKeyboardUtil;
import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.cloud.QueryBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaEmptyBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaSearchV3Data;
import com.qualerix.mobile.lib.xbase.track.EventTracker;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.activity.MediaBaseActivity;
import com.qualerix.mobile.media.v3.presenter.MediaSearchV3Presenter;
import com.qualerix.mobile.media.v3.adapter.decoration.ListLastItemDecoration;
import com.qualerix.mobile.media.v3.adapter.decoration.SearchV3Decoration;
import com.qualerix.mobile.media.v3.adapter.empty.MediaSearchHistoryEmpty;
import com.qualerix.mobile.media.v3.adapter.empty.MediaSearchV3Empty;
import com.qualerix.mobile.media.v3.adapter.error.MediaNetworkError;
import com.qualerix.mobile.media.v3.adapter.head.MediaSearchResultHead;
import com.qualerix.mobile.media.v3.adapter.item.MediaIndexItem2;
import com.qualerix.mobile.media.v3.adapter.item.MediaInfoCommonItem;
import com.qualerix.mobile.media.v3.adapter.item.MediaInfoPlanAItem;
import com.qualerix.mobile.media.v3.adapter.item.MediaSearchTagItem;

import java.util.ArrayList;
import java.util.List;

public class MediaSearchV3Activity extends MediaBaseActivity {

    @BindView(R.id.media_search_rv) RecyclerView searchRv;
    @BindView(R.id.media_search_history_layer) FlowLayout historyLayer;
    @BindView(R.id.media_search_history_scroller) ScrollView historyScroller;

    @BindView(R.id.media_search_searchView) SearchView searchView;
    @BindView(R.id.media_search_cancelText) TextView cancelText;
    @BindView(R.id.media_search_titleBar) TitleBar titleBar;

    /**
     * Rows are addressed by group index and position within the group, and position 0 of a group
     * may hold a head row.
     */
    BaseRVAdapter<RecyclerItem> adapter ;
    /**
     * Created lazily and only once, so repeated addLastItemDecoration calls never stack extra
     * decorations on the list.
     */
    private ListLastItemDecoration lastItemDecoration;

    //搜索框默认提示词
    private String searchHint;
    //是否是空字符搜索
    private boolean queryEmpty;
    //搜索建议词
    private QueryBean searchTip;

    /**
     * Every getPresenter() cast to MediaSearchV3Presenter in this class depends on this method, or
     * a subclass override of it, returning that type.
     */
    protected MediaSearchV3Presenter buildPresenter() {
        return new MediaSearchV3Presenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_activity_search;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Either value may be null: an empty hint leaves the SearchView's own hint in place, and
        // the tip is passed as is to the history empty view.
        searchHint = getUri().getQueryParameter("searchHint");
        searchTip = getIntent().getParcelableExtra("searchTipKey");
        initSearchHint();
        // Besides restyling, this step opens the soft keyboard on the search box.
        initSearchViewStyle();
        initRecyclerView();
        initTitleBar();
    }

    @Override
    protected void initListeners() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // finish() does not stop this method, so the cancel event is still tracked after
                // it.
                finish();
                EventTracker.trackSearchCancel(((MediaSearchV3Presenter) getPresenter()).getTrackerPage(),
                        ((MediaSearchV3Presenter) getPresenter()).getTrackerSource());
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((MediaSearchV3Presenter) getPresenter()).search(query);
                // Returning true marks the submit as handled, so SearchView does not run its
                // default submit action.
                SoftKeyboardUtil.hideSoftKeyboard(MediaSearchV3Activity.this,searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The trim check makes input like "   " count as empty, which loads history
                // instead of searching. Every other change runs a search, so results update while
                // typing.
                if (TextUtils.isEmpty(newText) || TextUtils.isEmpty(newText.trim())) {
                    queryEmpty = true;
                    ((MediaSearchV3Presenter) getPresenter()).loadHistory();
                }else{
                    queryEmpty = false;
                    ((MediaSearchV3Presenter) getPresenter()).search(newText);
                }
                return true;
            }
        });

        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(RecyclerItem item, int groupIndex, int posIndex) {
                // 125 and 134 are the media item view types
                if(125 == item.getViewType() || 134 == item.getViewType()){
                    // Position 0 of the clicked row's group is checked for the head view type. Its
                    // title becomes the tracking context, otherwise an empty string is sent.
                    BaseRVItem head = adapter.getItem(groupIndex,0);
                    String headTitle = "";
                    // 11 is the search result head view type
                    if(head != null && head.getViewType() == 11){
                        MediaSearchResultHead searchHead = (MediaSearchResultHead) head;
                        headTitle = searchHead.getTitle();
                    }

                    // The cast relies on rows of these two view types being MediaIndexItem2
                    // instances, which createItem always produces.
                    MediaIndexItem2 mediaIndexItem = (MediaIndexItem2) item;
                    MediaItem mediaItem = (MediaItem) mediaIndexItem.getData();
                    if(mediaItem == null){
                        LogUtil.error("MediaSearchV3Activity mediaItem  is null");
                        return;
                    }

                    ((MediaSearchV3Presenter) getPresenter()).addSearchHistory(mediaItem.getTitle());

                    // The title is saved to history first, then the keyboard is hidden and the
                    // item is opened with its position and the group's media rows gathered by
                    // getGroupItems.
                    SoftKeyboardUtil.hideSoftKeyboard(MediaSearchV3Activity.this,searchView);
                    ((MediaSearchV3Presenter) getPresenter()).openMediaItem("",mediaItem,posIndex,getGroupItems(groupIndex));

                    EventTracker.trackSearchResultClick(((MediaSearchV3Presenter) getPresenter()).getTrackerPage(),
                            ((MediaSearchV3Presenter) getPresenter()).getTrackerSource(),
                            String.valueOf(posIndex),mediaItem.getTitle(),headTitle);
                }else{
                    LogUtil.info("MediaSearchV3Activity Item is not media Item so click do nothing");
                }
            }
        });
        // Returning false leaves the touch unconsumed, so scrolling and row clicks still work
        // after the keyboard is hidden.
        searchRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                return false;
            }
        });
    }

    /**
     * searchTip may be null when the launching intent carried no tip extra.
     */
    public void showEmptyTips(){
        LogUtil.info("showEmptyTips is called ");
        showResultView();
        adapter.setEmptyView(new MediaSearchHistoryEmpty(searchTip));
    }

    public void showEmptyResultTips(MediaEmptyBean data) {
        LogUtil.info("showEmptyResultTips is called ");
        showResultView();
        adapter.setEmptyView(new MediaSearchV3Empty(data));
    }


    /**
     * The retry button searches again with whatever text is in the box when it is tapped, not the
     * text that failed.
     */
    public void showErrorResult(){
        LogUtil.debug("showErrorResult is called ");
        showResultView();

        MediaNetworkError netWorkError = new MediaNetworkError();
        netWorkError.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MediaSearchV3Presenter) getPresenter()).search(searchView.getQuery().toString());
            }
        });
        adapter.setErrorView(netWorkError);
    }

    public boolean isQueryEmpty() {
        return queryEmpty ;
    }

    /**
     * showHistoryView and showResultView each set both visibilities, so exactly one panel is
     * shown.
     */
    public void showHistoryView() {
        historyScroller.setVisibility(View.VISIBLE);
        searchRv.setVisibility(View.GONE);
    }

    public void showResultView() {
        historyScroller.setVisibility(View.GONE);
        searchRv.setVisibility(View.VISIBLE);
    }

    public void clearSearchResult() {
        if (adapter != null) {
            adapter.clearAllItems();
        }
    }

    /**
     * A group with no items is skipped entirely, head included. A head row is added only for a
     * non-empty title, so row 0 may be a media row, which is why the click handler checks its view
     * type.
     */
    public void setGroupData(int groupIndex, MediaSearchV3Data.GroupsBean group) {
        String headTitle = group.getTitle();
        List<MediaItem> items = group.getItems();
        if (CollectionUtils.isEmpty(items)) {
            LogUtil.error("MediaSearchV3Activity setGroupData items empty ");
            return;
        }
        if (!TextUtils.isEmpty(headTitle)) {
            MediaSearchResultHead head = new MediaSearchResultHead(headTitle);
            adapter.setHeadItem(groupIndex, head);
        }
        List<RecyclerItem> recyclerItems = convertItems(items, group.getItemStyle());
        if (!CollectionUtils.isEmpty(recyclerItems)) {
            adapter.setItemList(groupIndex, recyclerItems);
        }
    }

    /**
     * Returns null for an empty input list. Null entries are skipped, so the result can be an
     * empty list when every entry is null.
     */
    private List<RecyclerItem> convertItems(List<MediaItem> items,
                                            String itemStyle) {
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }
        List<RecyclerItem> data = new ArrayList<>();
        for (MediaItem item : items) {
            if (item == null) {
                continue;
            }
            MediaIndexItem2 mediaIndexItem = createItem(itemStyle, item);
            if(mediaIndexItem != null){
                data.add(mediaIndexItem);
            }
        }
        return data;
    }

    private MediaIndexItem2 createItem(String itemStyle, MediaItem item){
        if(item == null){
            return null;
        }
        // This replacement also keeps the String switch below from getting a null value.
        if(TextUtils.isEmpty(itemStyle)){
            itemStyle = "default";
        }
        MediaIndexItem2 mediaIndexItem = null;
        // Only "planA" selects the plan A row. "default", a null or empty style and any unknown
        // value such as "planB" all fall through to the common row.
        switch (itemStyle) {
            case "planA":
                mediaIndexItem = new MediaInfoPlanAItem(item);
                break;
            case "default":
            default:
                mediaIndexItem = new MediaInfoCommonItem(item);
        }
        return mediaIndexItem;
    }


    /**
     * Must run after initViews, since it adds the decoration to searchRv.
     */
    public void addLastItemDecoration() {
        if (lastItemDecoration == null) {
            lastItemDecoration = new ListLastItemDecoration(25);
            searchRv.addItemDecoration(lastItemDecoration);
        }
    }

    /**
     * Each chip stores its text as its View tag, and an existing chip with the same text is
     * removed first, so a key appears once. add=true inserts at the front and add=false appends.
     * The panel is then cut to 10 chips by removing index 10. Example: with 10 chips and add=true,
     * the new chip goes to index 0 and the old last chip, now at index 10, is dropped. With
     * add=false the appended chip itself sits at index 10 and is removed.
     */
    public void addHistorySearchView(final String searchKey, boolean add) {
        LogUtil.debug("aaddHistorySearchView  searchKey="+searchKey);
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        for(int i=0;i<historyLayer.getChildCount();i++){
            View childView = historyLayer.getChildAt(i);
            String tagName = (String) childView.getTag();
            if(!TextUtils.isEmpty(tagName) && tagName.equals(searchKey)){
                LogUtil.warn("history layer have same item remove and add");
                historyLayer.removeViewAt(i);
                break;
            }
        }

        MediaSearchTagItem mediaSearchTagItem = new MediaSearchTagItem(this);
        //使用View的tag来保存当前的Tag文本内容
        mediaSearchTagItem.setTag(searchKey);
        mediaSearchTagItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MediaSearchV3Presenter) getPresenter()).addSearchHistory(searchKey);
                // With submit=false the text is only placed in the box. SearchView's text change
                // callback then runs onQueryTextChange, which searches for any non-blank key.
                searchView.setQuery(searchKey,false);
                EventTracker.trackSearchHistoryClick(((MediaSearchV3Presenter) getPresenter()).getTrackerPage(),
                        ((MediaSearchV3Presenter) getPresenter()).getTrackerSource(),searchKey);
            }
        });
        mediaSearchTagItem.setTagText(searchKey);
        if(add){
            historyLayer.addView(mediaSearchTagItem, 0);
        }else {
            historyLayer.addView(mediaSearchTagItem);
        }
        if (historyLayer.getChildCount() > 10) {
            historyLayer.removeViewAt(10);
        }
    }


    /**
     * The keyboard is hidden only when an input method is active, using the search box's window
     * token.
     */
    private void hideSoftKeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            if (inputManager.isActive()) {
                LogUtil.debug("hideSoftKeyboard is called ");
                inputManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Keeps only rows of the two media view types with non-null data, in list order, so head rows
     * and rows without data are left out.
     */
    private List<MediaItem> getGroupItems(int groupIndex) {
        List<RecyclerItem> items = adapter.getItemList(groupIndex);
        List<MediaItem> mediaItems = new ArrayList<>();
        for (RecyclerItem item : items) {
            if(item != null && (125 == item.getViewType() || 134 == item.getViewType())){
                if(item.getData() != null){
                    mediaItems.add((MediaItem) item.getData());
                }
            }
        }
        return mediaItems;
    }

    private void initSearchHint() {
        if (!TextUtils.isEmpty(searchHint)) {
            searchView.setQueryHint(searchHint);
        }
    }

    //修改输入框样式
    private void initSearchViewStyle() {
        // Reaches the SearchView's inner text field and icon by their ids and null-checks each
        // one. The icon branch casts its layout params to LinearLayout.LayoutParams.
        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        ImageView icon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        if (editText != null) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            editText.setTextColor(parseColor("#0B0F1B"));
            editText.setHintTextColor(parseColor("#4D000000"));
            editText.setPadding(0, 0, 0, 0);
        } else {
            LogUtil.error("serchView editText not find ...setTextSize failed ");
        }
        if(icon != null){
            icon.setImageResource(R.drawable.media_search);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
            params.leftMargin = 0 ;
            icon.setLayoutParams(params);
            icon.setPadding(0,0,0,0);
        }
        SoftKeyboardUtil.showSoftKeyboard(this,searchView);
    }

    /**
     * The click listener set in initListeners is attached to the adapter created here.
     */
    private void initRecyclerView() {
        adapter = new BaseRVAdapter<>();
        searchRv.setLayoutManager(new LinearLayoutManager(this));
        searchRv.setAdapter(adapter);
        searchRv.addItemDecoration(new SearchV3Decoration());
    }

    private void initTitleBar() {
        addSwitchDeviceView(titleBar);
    }
}
