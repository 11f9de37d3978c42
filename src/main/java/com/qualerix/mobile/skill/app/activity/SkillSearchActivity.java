/*
 * Runs a skill search screen with two stacked lists: a history list, which shows hot words in
 * group 0 and saved past keywords in group 1, and a result list that shows matches. Only one of
 * the two lists is visible at a time. The presenter loads data and calls back into the public
 * show, hide, clear and set methods here. A search can start from the keyboard's search action, a
 * hot-word tap or a history tap, and each one ends in startToSearch. That method switches to the
 * result list, asks the presenter to search and to save the keyword, then hides the keyboard.
 * lastSearchKey holds the last submitted query so the keyboard action does not resend the same
 * text, and clearing the field resets it and reloads history.
 */
package com.qualerix.mobile.skill.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.RecycleViewLastItemDecoration;
import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.appbase.widget.component.CommonSearchEmptyComponent;
import com.qualerix.mobile.appbase.widget.component.CommonSearchNetworkError;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;
import com.qualerix.mobile.skill.app.adapter.head.SkillSearchResultHead;
import com.qualerix.mobile.skill.app.adapter.item.SkillCommonItem;
import com.qualerix.mobile.skill.app.adapter.item.SkillSearchHistoryItem;
import com.qualerix.mobile.skill.app.adapter.item.SkillSearchHotItem;
import com.qualerix.mobile.skill.app.presenter.SkillSearchPresenter;
import com.qualerix.mobile.skill.media.model.CommonEmptyBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter-driven activity: initPresenter supplies a SkillSearchPresenter bound to this view, and
 * the base class handles layout inflation through getLayoutId.
 */
public class SkillSearchActivity extends QualerixActivity<SkillSearchPresenter> {

    @BindView(R2.id.skill_activity_searchView)
    SearchView searchView;

    @BindView(R2.id.skill_activity_cancelText)
    TextView cancelText;

    @BindView(R2.id.skill_activity_search_rv)
    RecyclerView searchHistoryRv;

    @BindView(R2.id.skill_activity_search_result_rv)
    RecyclerView searchResultRv;
    /**
     * Internal text field of the SearchView, looked up in initSearchView; initListeners registers
     * the editor-action listener on it and the keyboard helper hides input through it.
     */
    private EditText searchEditText;
    /**
     * Last query that started a search, or empty when none; the editor-action listener compares
     * against it to skip repeating a search.
     */
    private String lastSearchKey = "";

    /**
     * History adapter uses group 0 for the hot-word head and item and group 1 for the history head
     * and per-keyword items.
     */
    BaseRVAdapter<BaseItem> mHistoryRvAdapter;
    BaseRVAdapter<SkillCommonItem> mResultRvAdapter;
    /**
     * Decorations are created once on first use so repeated show calls do not stack several
     * decorations on the same list.
     */
    private RecycleViewLastItemDecoration mHistoryDecoration;
    private RecycleViewLastItemDecoration mResultDecoration;

    @Override
    protected boolean ignoreStatusViewBg() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_search;
    }

    @Override
    protected SkillSearchPresenter initPresenter() {
        return new SkillSearchPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // initSearchView has to run before initListeners, because the listeners register on
        // searchEditText and on both adapters.
        initSearchView();
        initAdapter();
    }

    @Override
    protected void initListeners() {
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; the search
                // request itself is started only from the editor-action listener below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Whitespace-only text counts as empty ("  " trims to ""), so the result list is
                // hidden and history is reloaded; non-empty edits start nothing until the search
                // key is pressed.
                if (TextUtils.isEmpty(newText) || TextUtils.isEmpty(newText.trim())) {
                    lastSearchKey = "";
                    hideSearchResultView();
                    getPresenter().getHistorySearchData();
                }
                return true;
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Only the search IME action is handled; any other action returns false so the
                // editor treats it normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query, or the same text as the last search, returns false without a
                    // request; e.g. pressing search twice on "java" sends only one query.
                    if (TextUtils.isEmpty(searchView.getQuery().toString())) {
                        return false;
                    } else if (!TextUtils.isEmpty(lastSearchKey)
                            && lastSearchKey.equals(searchView.getQuery().toString())) {
                        return false;
                    }
                    lastSearchKey = searchView.getQuery().toString();
                    startToSearch(searchView.getQuery().toString());
                    isSearch = true;
                }
                return isSearch;
            }
        });

        mHistoryRvAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem data, int index, int viewType) {
            }
        });

        // Any touch on the history list hides the soft keyboard; returning false lets scrolling
        // and item clicks still proceed.
        searchHistoryRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SoftKeyBoardUtil.hideSoftKeyboard(getContext(), searchEditText);
                return false;
            }
        });

        mResultRvAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SkillCommonItem>() {
            @Override
            public void onItemViewClick(SkillCommonItem data, int index, int viewType) {
                // Opens the detail screen through the router, passing the tapped item's skill id
                // as a URI parameter.
                Router("qualerix://discovery/skillDetail")
                        .putUriParameter("skillId", data.getData().getId())
                        .start();
            }
        });
    }

    private void initSearchView() {
        // setting text size, text color, padding.
        searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        // search_src_text and search_mag_icon are the support SearchView's own internal view ids,
        // so either lookup can return null, which the checks below handle.
        ImageView magIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);

        if (searchEditText != null) {
            Logger.e("searchView searchEditText not find ...setTextSize failed ");
            searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            searchEditText.setTextColor(getCompatColor(R.color.common_text_black_color));
            searchEditText.setHintTextColor(getCompatColor(R.color.common_hint_color));
            searchEditText.setPadding(0, 0, 0, 0);
            // Sets TextView's private cursor-drawable field by reflection; any exception is
            // swallowed, so the custom cursor is applied when possible and otherwise skipped.
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(searchEditText, R.drawable.common_edittext_cursor_shape);
            } catch (Exception ignored) {
            }
        }
        if (magIcon != null) {
            magIcon.setImageResource(R.drawable.common_icon_search);
            // The cast requires the icon's layout params to be LinearLayout params; zeroing the
            // left margin and padding pulls the icon to the field's edge.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) magIcon.getLayoutParams();
            params.leftMargin = 0;
            magIcon.setLayoutParams(params);
            magIcon.setPadding(0, 0, 0, 0);
        }
    }

    private void initAdapter() {
        // Both lists use a vertical LinearLayoutManager and start with empty adapters that the
        // presenter fills later.
        mHistoryRvAdapter = new BaseRVAdapter<>();
        searchHistoryRv.setLayoutManager(new LinearLayoutManager(this));
        searchHistoryRv.setAdapter(mHistoryRvAdapter);

        mResultRvAdapter = new BaseRVAdapter<>();
        searchResultRv.setLayoutManager(new LinearLayoutManager(this));
        searchResultRv.setAdapter(mResultRvAdapter);
    }

    /**
     * 显示数据。以head和一组item的形式显示。
     *
     * @param hotList : 页面需要显示的数据
     */
    public void showHotWordsView(List<String> hotList) {
        // A null or empty list logs and returns, so the hot-word head and item are never added.
        if (CollectionUtils.isEmpty(hotList)) {
            Logger.e("Skill SearchActivity hotwords is empty");
            return;
        }

        // The subtitle is empty, so the hot head shows only a title and no clear action.
        SkillSearchResultHead hotHeadView = new SkillSearchResultHead(new Pair<>(getString(R.string.skill_search_hot_search), ""));
        mHistoryRvAdapter.addHeadView(0, hotHeadView);

        SkillSearchHotItem hotItem = new SkillSearchHotItem(hotList);
        hotItem.hotClickListener(new SkillSearchHotItem.SearchHotClickListener() {
            @Override
            public void hotWordClick(String key) {
                // setQuery with submit false fills the field without triggering the SearchView's
                // own submit, and startToSearch then runs the search directly.
                searchView.setQuery(key, false);
                lastSearchKey = key;
                startToSearch(key);
                getPresenter().saveSearchData(key);
            }
        });
        // All hot words go into one item at group 0, rather than one item per word.
        mHistoryRvAdapter.addItemView(0, hotItem);
    }

    public void hideSearchHistoryView() {
        // Clears only group 1, the history head and items, after checking that each exists; the
        // hot words in group 0 stay.
        if (mHistoryRvAdapter.getHeadView(1, 0) != null) {
            mHistoryRvAdapter.clearAllHeadView(1);
        }
        if (mHistoryRvAdapter.getItemView(1) != null) {
            mHistoryRvAdapter.clearAllItemView(1);
        }
    }

    public void showSearchHistoryHeadView() {
        // Head title plus a clickable "clear" subtitle; the click deletes all stored history
        // through the presenter and then removes group 1 from the list.
        SkillSearchResultHead headView = new SkillSearchResultHead(new Pair<>(getString(R.string.skill_search_search_history_title), getString(R.string.skill_search_search_history_clear)));
        headView.subtitleClickListener(new SkillSearchResultHead.SubtitleClickListener() {
            @Override
            public void subtitleClick() {
                getPresenter().deleteAllSearchData();
                hideSearchHistoryView();
            }
        });
        mHistoryRvAdapter.addHeadView(1, headView);
    }

    /**
     * 展示一条历史记录的view
     *
     * @param historyWord
     */
    public void showSearchHistoryView(String historyWord) {
        // Each call adds one keyword as its own item at the end of group 1.
        final SkillSearchHistoryItem item = new SkillSearchHistoryItem(historyWord);
        item.historyItemClickListener(new SkillSearchHistoryItem.SearchHistoryItemClickListener() {
            @Override
            public void itemClick() {
                // Reads the keyword from the item, sets it in the field without submitting and
                // records it as lastSearchKey before searching.
                String clickString = item.getData();
                searchView.setQuery(clickString, false);
                lastSearchKey = item.getData();
                startToSearch(item.getData());
            }

            @Override
            public void deleteHistoryItem() {
                // Removes the entry from the list and from storage; once group 1 has no items
                // left, the history head is hidden too.
                mHistoryRvAdapter.removeItemView(1, item);
                getPresenter().deleteSearchData(historyWord);
                if (mHistoryRvAdapter.getItemList(1).size() == 0) {
                    hideSearchHistoryView();
                }
            }
        });
        mHistoryRvAdapter.addItemView(1, item);
        // Added only on the first history item; later calls reuse the same decoration.
        if (mHistoryDecoration == null) {
            mHistoryDecoration = new RecycleViewLastItemDecoration(20);
            searchHistoryRv.addItemDecoration(mHistoryDecoration);
        }
    }

    public void clearHistoryAllItem() {
        mHistoryRvAdapter.clearAllItemView(1);
    }

    /**
     * Does nothing if the result adapter has not been created; otherwise drops all items and any
     * empty or error view so a new search starts blank.
     */
    public void clearResultItem() {
        if (mResultRvAdapter != null) {
            mResultRvAdapter.clearAllItemView();
            mResultRvAdapter.hideEmptyView();
            mResultRvAdapter.hideErrorView();
        }
    }

    /**
     * Switches to the results view first so the request's answer lands in the visible list, then
     * requests, saves, hides the keyboard and logs an analytics event with the keyword.
     */
    private void startToSearch(String query) {
        showSearchResultView();
        getPresenter().searchSkillInfo(query);
        getPresenter().saveSearchData(query);
        SoftKeyBoardUtil.hideSoftKeyboard(getContext(), searchEditText);

        Map<String, String> map = new HashMap<>();
        map.put("searchKeyWord", query);
        RKUTCenter.cloudEvent("mobile.discovery.search.keyword", "发现搜索内容", map);
    }

    /**
     * Shows results, hides history and clears the result list's child views.
     */
    public void showSearchResultView() {
        searchHistoryRv.setVisibility(View.GONE);
        searchResultRv.setVisibility(View.VISIBLE);
        searchResultRv.removeAllViews();
    }

    public void hideSearchResultView() {
        searchHistoryRv.setVisibility(View.VISIBLE);
        searchResultRv.setVisibility(View.GONE);
        searchResultRv.removeAllViews();
    }

    public void showEmptyResultTips() {
        Logger.i("showEmptyResultTips is called ");

        CommonEmptyBean emptyBean = new CommonEmptyBean();
        emptyBean.setTitle(getString(R.string.common_search_empty_toptips));
        emptyBean.setSubtitle(getString(R.string.common_search_empty_bottomtips));
        // Refresh is forced after setting the empty view so the empty component is drawn even with
        // no item changes.
        mResultRvAdapter.showEmptyView(new CommonSearchEmptyComponent(emptyBean));
        mResultRvAdapter.notifyDataSetChanged();
    }

    /**
     * Retry shows the loading view and searches again for the same word captured when the error
     * appeared.
     */
    public void showErrorResult(final String searchWord) {
        Logger.d("showErrorResult is called ");
        CommonSearchNetworkError errorComponent = new CommonSearchNetworkError();
        errorComponent.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkillSearchActivity.this.showLoadingView();
                getPresenter().searchSkillInfo(searchWord);
            }
        });
        mResultRvAdapter.showErrorView(errorComponent);
    }

    public void showErrorHistory() {
        Logger.d("showErrorHistory is called ");
        CommonSearchNetworkError errorComponent = new CommonSearchNetworkError();
        errorComponent.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry removes the history error view, shows loading and refetches hot words
                // through the presenter.
                mHistoryRvAdapter.hideErrorView();
                SkillSearchActivity.this.showLoadingView();
                getPresenter().getHotSearch();
            }
        });
        mHistoryRvAdapter.showErrorView(errorComponent);
    }

    public void setSkillListData(List<SkillCommonItem> skillList) {
        // The first batch replaces the list and later batches append; e.g. 10 items then 10 more
        // leaves 20 items.
        if (CollectionUtils.isEmpty(mResultRvAdapter.getItemList())) {
            mResultRvAdapter.setItemViewList(skillList);
        } else {
            mResultRvAdapter.addItemViewList(skillList);
        }
        if (mResultDecoration == null) {
            mResultDecoration = new RecycleViewLastItemDecoration(20);
            searchResultRv.addItemDecoration(mResultDecoration);
        }
    }

    public boolean isResultRvFirstLoad() {
        // True when the adapter is missing or holds no items, meaning the next batch from
        // setSkillListData replaces the list rather than appending.
        return mResultRvAdapter == null || CollectionUtils.isEmpty(mResultRvAdapter.getItemList());
    }

    @Override
    public String moduleTag() {
        return "app";
    }

}
