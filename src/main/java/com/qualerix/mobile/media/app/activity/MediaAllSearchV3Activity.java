/*
 * Runs a media search screen with two layers. The history layer is a sectioned list: section 0
 * holds hot words and section 1 holds past searches. The result layer is a tab strip over a
 * ViewPager, with one result fragment per media app. Clearing the query returns to the history
 * layer and asks the presenter to reload history. A search can start from the keyboard action, a
 * hot-word tap or a history tap, and each of these goes through startToSearch: it rebuilds the
 * result layer, passes the key to every fragment and saves the search. The fragmentIndex field is
 * shared between these paths and decides which tab opens and which fragment is told it is current.
 */
package com.qualerix.mobile.media.app.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.adapter.decoration.ListLastItemDecoration;
import com.qualerix.mobile.media.app.adapter.decoration.SearchV3Decoration;
import com.qualerix.mobile.media.app.adapter.head.MediaSearchResultHead;
import com.qualerix.mobile.media.app.adapter.item.MediaAllSearchHistoryItem;
import com.qualerix.mobile.media.app.adapter.item.MediaSearchHotItem;
import com.qualerix.mobile.media.app.adapter.item.SearchResultViewPagerAdapter;
import com.qualerix.mobile.media.app.fragment.MediaSearchResultFragment;
import com.qualerix.mobile.media.app.presenter.MediaAllSearchV3Presenter;
import com.qualerix.mobile.media.app.view.MediaViewHolder;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.model.allin.HotWordsBean;
import com.qualerix.mobile.skill.media.model.allin.MediaAllInSearch;
import com.qualerix.mobile.skill.media.model.allin.MediaAppInfoBean;
import com.qualerix.mobile.skill.ui.activity.ThirdAuthActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MediaAllSearchV3Activity extends ThirdAuthActivity<MediaAllSearchV3Presenter>  {

    @BindView(R.id.rv_history)
    RecyclerView      historyRv;
    @BindView(R.id.ll_new_search_history_layer)
    LinearLayout      historyLayer;
    @BindView(R.id.ll_new_search_result_layer)
    LinearLayout      searchResultLayer;
    @BindView(R.id.txt_cancel)
    TextView          cancelText;
    @BindView(R.id.search)
    SearchView        searchView;

    /** 滑动时tab改变 */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /** 搜索后 */
    @BindView(R.id.tab_new_search_result)
    TabLayout searchResultTab;
    @BindView(R.id.vp_new_search_result)
    ViewPager searchResultVP;

    /**
     * Filled only on the first initFragment call, so later rebuilds reuse the same fragment
     * instances with a new pager adapter.
     */
    private List<SearchResultViewPagerAdapter.Node> mFragmentList = new ArrayList<>();
    /**
     * Holds the same fragments as mFragmentList, kept as plain Fragment entries so they can be
     * cleared and given the search key by index.
     */
    private List<Fragment> mFragments     = new ArrayList<>();
    private EditText       searchEditText;
    /**
     * Replaced on every tab callback, so it only ever points at the tab view touched last.
     */
    private MediaViewHolder   holder;

    private MediaAllInSearch allInSearch;
    /**
     * Section 0 of this adapter holds the hot-word head and item, and section 1 holds the history
     * head and entries.
     */
    BaseRVAdapter<BaseItem> mHistoryRvAdapter;

    /**
     * Stays null until the first history entry is shown, so the spacing decoration is added to the
     * list at most once.
     */
    private ListLastItemDecoration mLastItemDecoration;
    public  boolean                isSearchTxtEmpty  = false;
    /** 默认显示第一个fragment */
    private int                    fragmentIndex     = 0;
    /**
     * An empty value means no search has run since the query was last cleared. The keyboard
     * handler uses it to skip a repeated search of the same text.
     */
    private String lastSearchKey = "";


    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_activity_allsearch;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // The intent extra must be read before initSearchView, which takes its hint from it.
        // initAdapter must run before any show method adds items to mHistoryRvAdapter.
        allInSearch = getIntent().getParcelableExtra("hotSearchData");
        initSearchView();
        initAdapter();
        initTabLayout();
        initFragment();
    }

    @Override
    protected void initListeners() {
        cancelText.setOnClickListener(v -> finish());

        /* 搜索内容清空时回到历史界面 */
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the submit to SearchView's own handling; the actual
                // search is started from the editor action listener instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Text made only of whitespace counts as empty; for example, "  " trims to "" and
                // sends the screen back to the history layer with the history reloaded.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
                    isSearchTxtEmpty = true;
                    lastSearchKey = "";
                    hideSearchResultView();
                    getPresenter().getHistorySearchData();
                } else {
                    isSearchTxtEmpty = false;
                    // A non-empty change only logs the typed text through RKUTCenter; no search
                    // starts until the keyboard action or a tap on a hot word or history entry.
                    RKUTCenter.mediaAllSearch(getPresenter().getAppId(), searchView.getQuery().toString());
                }
                return true;
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning false for an empty query, or for the same text as the last search,
                // leaves the action unconsumed. For example, pressing search twice on "jazz" runs
                // only one search.
                if (TextUtils.isEmpty(searchView.getQuery().toString())) {
                    return false;
                }
                if (!TextUtils.isEmpty(lastSearchKey) && lastSearchKey.equals(searchView.getQuery().toString())) {
                    return false;
                }
                lastSearchKey = searchView.getQuery().toString();
                HotWordsBean hotWordsBean = new HotWordsBean();
                hotWordsBean.setTitle(searchView.getQuery().toString());
                hotWordsBean.setAppId(getPresenter().getAppId());
                startToSearch(hotWordsBean);

                return true;
            }
            return false;
        });
        /* 改变fragment */
        searchResultVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page the user swipes to, so the next showSearchResultView reopens
                // that same page after rebuilding the pager.
                SoftKeyBoardUtil.hideSoftKeyboard(MediaAllSearchV3Activity.this,searchResultVP);
                fragmentIndex = position;
                Logger.d("fragmentIndex = " + position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        // Hides the keyboard on any touch of the history list; returning false lets the touch
        // still reach the list for scrolling and item clicks.
        historyRv.setOnTouchListener((v, event) -> {
            SoftKeyBoardUtil.hideSoftKeyboard(MediaAllSearchV3Activity.this, historyRv);
            return false;
        });

    }

    /**
     * 修改系统SearchView搜索框样式
     */
    private void initSearchView() {
        // search_src_text and search_mag_icon are looked up by id inside the SearchView's layout,
        // and each lookup can come back null, so each view is styled only when found.
        searchEditText = searchView.findViewById(R.id.search_src_text);
        ImageView search_mag_icon = searchView.findViewById(R.id.search_mag_icon);
        if (searchEditText != null) {
            Logger.e("searchView searchEditText not find ...setTextSize failed ");
            searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            searchEditText.setTextColor(getCompatColor(R.color.common_text_black_color));
            searchEditText.setHintTextColor(getCompatColor(R.color.common_hint_color));
            searchEditText.setPadding(0, 0, 0, 0);
            if (allInSearch != null) {
                searchEditText.setHint(allInSearch.getHint());
            }
            // Sets the cursor drawable through TextView's private mCursorDrawableRes field by
            // reflection. Any exception is swallowed, so the cursor keeps its default look if the
            // field cannot be set.
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(searchEditText, R.drawable.common_edittext_cursor_shape);
            } catch (Exception ignore) {

            }
        }
        if (search_mag_icon != null) {
            search_mag_icon.setImageResource(R.drawable.common_icon_search);
            // The cast requires the icon's parent to lay it out with LinearLayout params; it is
            // needed to zero the left margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) search_mag_icon.getLayoutParams();
            layoutParams.leftMargin = 0;
            search_mag_icon.setLayoutParams(layoutParams);
            search_mag_icon.setPadding(0, 0, 0, 0);
        }
    }

    private void initAdapter() {
        mHistoryRvAdapter =  new BaseRVAdapter<>();
        historyRv.setLayoutManager(new LinearLayoutManager(this));
        historyRv.setAdapter(mHistoryRvAdapter);
        historyRv.addItemDecoration(new SearchV3Decoration());
    }

    private void initTabLayout() {
        searchResultTab.setSelectedTabIndicatorColor(getCompatColor(R.color.qualerix_main_color));
        searchResultTab.setSelectedTabIndicatorHeight(SizeUtils.dp2px(3));
        searchResultTab.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    private void initFragment() {
        // Builds one fragment per media app, in list order, so an app's position in this list is
        // its tab index and its fragmentIndex.
        List<MediaAppInfoBean> appInfoList = RKMediaCenterExt.getMediaAppInfoList(RKMediaCenter.Companion.getInstance());
        if (CollectionUtils.isEmpty(appInfoList)) {
            Logger.d("MediaAllSearchV3Activity mediaType list is empty");
            return;
        }
        if (CollectionUtils.isEmpty(mFragmentList)) {
            for (MediaAppInfoBean info : appInfoList) {
                MediaSearchResultFragment fragment = MediaSearchResultFragment.newInstance(info);
                mFragmentList.add(new SearchResultViewPagerAdapter.Node("", fragment));
                mFragments.add(fragment);
            }
        }
        // A new pager adapter is made on every call, including rebuilds from showSearchResultView,
        // which start by removing the old tabs.
        SearchResultViewPagerAdapter mSearchResultAdapter = new SearchResultViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        searchResultVP.setAdapter(mSearchResultAdapter);
        searchResultVP.setCurrentItem(0);
        // setupWithViewPager creates one tab per adapter page, so setTabItemView has to run after
        // it for getTabAt to return those tabs.
        searchResultTab.setupWithViewPager(searchResultVP);
        setTabItemView(appInfoList);
    }

    /**
     * tab的item样式
     */
    private void setTabItemView(List<MediaAppInfoBean> appInfoList) {
        holder = null;
        // Tab titles come from appInfoList at the same index i, which requires that list to have
        // at least as many entries as mFragmentList. The first tab starts in bold because the
        // pager has just been set to page 0.
        for (int i = 0; i < mFragmentList.size(); i++) {
            TabLayout.Tab tab = searchResultTab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.media_v3_all_search_item_tab);
            }
            holder = new MediaViewHolder(tab.getCustomView());
            holder.tabTitle.setText(appInfoList.get(i).getTitle());
            if (i == 0) {
                holder.tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        // A new listener is created on each rebuild; showSearchResultView removes the previous one
        // first, so only one is attached at a time. It bolds the selected tab's title and sets the
        // unselected one back to normal weight.
        tabSelectedListener =  new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new MediaViewHolder(tab.getCustomView());
                holder.tabTitle.setSelected(true);
                holder.tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new MediaViewHolder(tab.getCustomView());
                holder.tabTitle.setSelected(false);
                holder.tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        };

        searchResultTab.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Adds the hot words as a head plus one item holding the whole list in section 0; an empty
     * list adds nothing, so section 0 stays empty.
     */
    public void showHotWordsView(List<HotWordsBean> hotWordsList) {
        if (CollectionUtils.isEmpty(hotWordsList)){
            Logger.e("MediaAllSearchV3Activity hotwords is empty");
            return;
        }
        MediaSearchResultHead mediaSearchResult = new MediaSearchResultHead(new Pair<>(getString(R.string.media_search_hot_words_title), ""));
        // 分区 0：热词
        mHistoryRvAdapter.addHeadView(0, mediaSearchResult);
        MediaSearchHotItem mediaSearchHot = new MediaSearchHotItem(hotWordsList);
        mediaSearchHot.hotClickListener(hotWordsBean -> {
            // The tab only follows the word's app when the presenter has no appId. When the screen
            // is limited to one app, the current fragmentIndex is kept.
            if (TextUtils.isEmpty(getPresenter().getAppId())){
                setFragmentIndexByAppId(hotWordsBean.getAppId());
            }
            // The query is set with submit false so the SearchView does not submit it.
            // lastSearchKey is set so that a following keyboard search of the same word is
            // skipped.
            searchView.setQuery(hotWordsBean.getTitle(),false);
            lastSearchKey = hotWordsBean.getTitle();

            startToSearch(hotWordsBean);
            RKUTCenter.mediaAllSearchHot(hotWordsBean.getAppId(), hotWordsBean.getTitle());
        });
        mHistoryRvAdapter.addItemView(0, mediaSearchHot);
    }

    public void showSearchHistoryHeadView() {
        // The head's subtitle action deletes all stored history through the presenter and then
        // removes section 1, head and entries, from the list.
        MediaSearchResultHead mediaSearchHistory = new MediaSearchResultHead(new Pair<>(getString(R.string.media_search_history_title), getString(R.string.media_search_clear_title)));
        mediaSearchHistory.subtitleClickListener(() -> {
            getPresenter().deleteAllSearchData();
            hideSearchHistoryView();
        });
        // 分区 1：搜索历史
        mHistoryRvAdapter.addHeadView(1, mediaSearchHistory);
    }

    /**
     * Appends one entry to section 1 per call, so the presenter calls this once for each stored
     * search.
     */
    public void showSearchHistoryView(HotWordsBean hotwordsBean) {
        MediaAllSearchHistoryItem item = new MediaAllSearchHistoryItem(hotwordsBean);
        item.historyItemClickListener(new MediaAllSearchHistoryItem.SearchHistoryItemClickListener() {
            @Override
            public void itemClick() {
                HotWordsBean searchBean = item.getData();
                // Unlike a hot-word tap, a history tap always moves the tab to the entry's app; an
                // empty appId sets fragmentIndex to 0.
                setFragmentIndexByAppId(searchBean.getAppId());
                searchView.setQuery(searchBean.getTitle(),false);
                lastSearchKey = item.getData().getTitle();
                startToSearch(item.getData());
                RKUTCenter.mediaAllSearchHistory(searchBean.getAppId(), searchBean.getTitle());
            }

            @Override
            public void deleteHistoryItem() {
                // Removes the entry from the list before deleting it from storage. When section 1
                // has no entries left, its head is removed too.
                mHistoryRvAdapter.removeItemView(1, item);
                getPresenter().deleteSearchData(hotwordsBean);
                if (mHistoryRvAdapter.getItemList(1).size() == 0) {
                    hideSearchHistoryView();
                }
            }
        });
        mHistoryRvAdapter.addItemView(1, item);
        /* 添加底部间距20的装饰 */
        if (mLastItemDecoration == null) {
            mLastItemDecoration = new ListLastItemDecoration(20);
            historyRv.addItemDecoration(mLastItemDecoration);
        }
    }

    /**
     * 隐藏历史记录页面
     */
    public void hideSearchHistoryView() {
        // Clears section 1 only when it holds a head or items.
        if (mHistoryRvAdapter.getHeadView(1,0)!=null){
            mHistoryRvAdapter.clearAllHeadView(1);
        }
        if (mHistoryRvAdapter.getItemView(1)!=null){
            mHistoryRvAdapter.clearAllItemView(1);
        }
    }

    /**
     * Removes the history entries but leaves the section 1 head in place.
     */
    public void clearHistoryAllItem(){
        mHistoryRvAdapter.clearAllItemView(1);
    }


    /**
     * 隐藏历史界面，显示搜索结果界面
     */
    public void showSearchResultView() {
        // Clears the old pager views and tabs and detaches the old tab listener before
        // initFragment attaches a new one, so tab callbacks do not fire twice.
        historyLayer.setVisibility(View.GONE);
        searchResultLayer.setVisibility(View.VISIBLE);
        Logger.d("fragmentIndex = " + fragmentIndex);
        if (searchResultVP.getChildCount()>0) {
            searchResultVP.removeAllViews();
        }
        if (searchResultTab.getTabCount()>0) {
            searchResultTab.removeAllTabs();
            searchResultTab.removeOnTabSelectedListener(tabSelectedListener);
        }
        initFragment();
        // Runs after the rebuild, because initFragment always moves the pager back to page 0.
        searchResultVP.setCurrentItem(fragmentIndex);
    }

    /**
     * 隐藏搜索结果界面，显示历史记录界面
     */
    public void hideSearchResultView() {
        historyLayer.setVisibility(View.VISIBLE);
        searchResultLayer.setVisibility(View.GONE);
        // Every fragment's results are cleared and its onDetach is called directly. The cast holds
        // because initFragment is the only place that fills mFragments.
        for (Fragment f : mFragments) {
            ((MediaSearchResultFragment) f).clearAllItem();
            f.onDetach();
        }
        // fragmentIndex goes back to 0 only when no app is set in the presenter; an app-limited
        // screen keeps its tab.
        if (TextUtils.isEmpty(getPresenter().getAppId())){
            fragmentIndex = 0;
        }
        searchResultVP.removeAllViews();
    }

    private void searchNewResultWhenSearchKeyChanged() {
        // Every fragment receives the key, and only the one at fragmentIndex gets true. For
        // example, with fragmentIndex 2 and four fragments the flags are false, false, true,
        // false.
        for (int i = 0; i < mFragments.size(); i++) {
            ((MediaSearchResultFragment) mFragments.get(i)).setSearchKey(searchView.getQuery().toString(), fragmentIndex == i);
        }
    }

    /**
     * Returns the SearchView's current text, which can differ from lastSearchKey while the user is
     * still typing.
     */
    public String getSearchKey() {
        return searchView.getQuery().toString();
    }

    public void saveSearchHistory(HotWordsBean hotWordsBean) {
        getPresenter().saveSearchData(hotWordsBean);
    }

    /**
     * Finds the app's position with a linear scan. If no app matches, fragmentIndex is left
     * unchanged. An empty app list finishes the activity.
     */
    public void setFragmentIndexByAppId(String appId) {
        if (TextUtils.isEmpty(appId)){
            Logger.d("media appId is empty ");
            fragmentIndex = 0;
            return;
        }
        List<MediaAppInfoBean> appInfoList = RKMediaCenterExt.getMediaAppInfoList(RKMediaCenter.Companion.getInstance());
        if (CollectionUtils.isEmpty(appInfoList)) {
            Logger.d("mediaTypeList is empty, so finish this activity");
            finish();
            return;
        }

        for (int i = 0; i < appInfoList.size(); i++) {
            if (appId.equals(appInfoList.get(i).getAppId())){
                Logger.d("media appId = " + appId + ", index = " + i);
                fragmentIndex = i;
                return;
            }
        }

    }
    @Override
    protected MediaAllSearchV3Presenter initPresenter() {
        return new MediaAllSearchV3Presenter(this);
    }
    /**
     * The result layer is rebuilt before the key is passed on, so the fragments already sit in the
     * new pager. Saving the search and hiding the keyboard come after that.
     */
    private void startToSearch(HotWordsBean hotWordsBean) {
        /** 搜索逻辑 */
        showSearchResultView();
        searchNewResultWhenSearchKeyChanged();
        getPresenter().saveSearchData(hotWordsBean);

        SoftKeyBoardUtil.hideSoftKeyboard(getContext(), searchEditText);
    }

    @Override
    public String moduleTag() {
        return "media";
    }
}
